/*
 * Contract for a view that shows one permission: separate colour, typeface and size setters for
 * the name and description text, plus an image resource and a background colour.
 */
package app.permission;

import android.graphics.Typeface;

public interface PermissionView {
     void setPermissionName(String permission);
     void setPermissionDescription(String description);
     void setPermissionNameTextColor(int color);
     void setPermissionDescriptionTextColor(int color);
     void setPermissionNameTypeFace(Typeface typeFace);
     void setPermissionDescriptionTypeFace(Typeface typeFace);
     void setPermissionNameTextSize(int size);
     void setPermissionDescriptionTextSize(int size);
     void setDrawableImageResId(int drawable);
     void setBackgroundColor(int color);
}
