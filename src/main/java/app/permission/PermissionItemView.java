/*
 * Inflates the permission_descriptive layout into this row, attaching its views as children, and
 * exposes setters for the row's name text, description text and icon. Each setter looks its child
 * view up by id on every call rather than keeping a reference, so the setters only work once the
 * constructor's inflate has run.
 */
package app.permission;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZenneZo.photoexifeditor.R;

import app.permission.dialog.ResourceIds;

/**
 * One row of the permission dialog: icon, permission name and its description.
 */
public class PermissionItemView extends LinearLayout implements PermissionView {

  /**
   * The inflate must run here, before any setter, because every setter finds its view by id among
   * the inflated children.
   */
  public PermissionItemView(Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.permission_descriptive, this, true);
  }

  /**
   * "Name" means the header text view and "description" the descriptive text view.
   */
  private TextView name() {
    return findViewById(ResourceIds.permissionDescriptive_headerTextView);
  }

  private TextView description() {
    return findViewById(ResourceIds.permissionDescriptive_descriptiveTextView);
  }

  @Override public void setPermissionName(String permission) {
    name().setText(permission);
  }

  @Override public void setPermissionDescription(String description) {
    description().setText(description);
  }

  @Override public void setPermissionNameTextColor(int color) {
    name().setTextColor(color);
  }

  @Override public void setPermissionDescriptionTextColor(int color) {
    description().setTextColor(color);
  }

  @Override public void setPermissionNameTypeFace(Typeface typeFace) {
    name().setTypeface(typeFace);
  }

  @Override public void setPermissionDescriptionTypeFace(Typeface typeFace) {
    description().setTypeface(typeFace);
  }

  /**
   * TextView.setTextSize(float) reads the int as scaled sp, not pixels.
   */
  @Override public void setPermissionNameTextSize(int size) {
    name().setTextSize(size);
  }

  @Override public void setPermissionDescriptionTextSize(int size) {
    description().setTextSize(size);
  }

  /**
   * The int is a drawable resource id.
   */
  @Override public void setDrawableImageResId(int drawable) {
    ((ImageView) findViewById(ResourceIds.permissionDescriptive_imageView)).setImageResource(drawable);
  }
}
