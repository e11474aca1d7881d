/*
 * Holds one prompt's texts and its list of permission entries, which bindRequest reads to fill the
 * dialog.
 */
package app.permission.dialog;

import app.permission.PermissionText;

import java.util.ArrayList;

public class PermissionModel {

  public String headerText;
  public String subHeaderText;
  public String rightButtonText;
  public String leftButtonText;
  public String noteText;
  public ArrayList<PermissionText> items;
}
