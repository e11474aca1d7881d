/*
 * Relays any click on the view it is attached to into onPositiveClick of the object that
 * presenter.listener.get() returns.
 */
package app.permission.dialog;

import android.view.View;

public class PositiveClickListener implements View.OnClickListener {

  public final PermissionLayoutView presenter;

  public PositiveClickListener(PermissionLayoutView presenter) {
    this.presenter = presenter;
  }

  @Override public void onClick(View v) {
    this.presenter.listener.get().onPositiveClick();
  }
}
