/*
 * Plain holder for a permission's display name, description and icon name.
 */
package app.permission;

public class PermissionText {
    public String name, description, iconName;
}
