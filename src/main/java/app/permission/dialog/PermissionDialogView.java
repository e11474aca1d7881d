/*
 * Contract for a permission prompt that binds content, shows and dismisses itself, and reports
 * accept or deny through Callback.
 */
package app.permission.dialog;

public interface PermissionDialogView {

  void onPositiveClick();

  void bindRequest(PermissionModel request);

  void setLeftButtonVisibility(int visibility);

  void onNegativeClick();

  void show();

  void dismiss();

  interface Callback {

    void onAccept();

    void onDeny();
  }
}
