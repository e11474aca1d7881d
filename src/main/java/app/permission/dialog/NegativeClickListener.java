/*
 * Relays any click on the view it is attached to into onNegativeClick of the object that
 * presenter.listener.get() returns.
 */
package app.permission.dialog;

import android.view.View;

public class NegativeClickListener implements View.OnClickListener {

  public final PermissionLayoutView presenter;

  public NegativeClickListener(PermissionLayoutView presenter) {
    this.presenter = presenter;
  }

  @Override public void onClick(View v) {
    this.presenter.listener.get().onNegativeClick();
  }
}
