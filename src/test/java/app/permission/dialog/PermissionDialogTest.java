/*
 * Tests a permission dialog by binding request models built from string resources, with one
 * descriptive item per icon name. Each test reads back the header, note, button and item texts and
 * the item icons. Clicking the buttons is checked by counting the callback's onAccept and onDeny
 * calls. The counters are instance fields, so every test starts from zero.
 */
package app.permission.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.permission.PermissionText;

import com.ZenneZo.photoexifeditor.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {
  private Activity activity;
  /**
   * Count how many times the callback's onAccept and onDeny have run.
   */
  private int accepted, denied;
  // held strongly here: the dialog keeps its callback only weakly
  private final PermissionDialogView.Callback callback = new PermissionDialogView.Callback() {
    @Override public void onAccept() { accepted++; }
    @Override public void onDeny() { denied++; }
  };

  @Before public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  /**
   * Fills the header, sub-header, note and both button texts from resources. It adds one item per
   * icon name, each with the same name and description, so only the icon differs between items.
   */
  private PermissionModel request(String... icons) {
    PermissionModel model = new PermissionModel();
    model.headerText = activity.getString(R.string.permission_text);
    model.subHeaderText = activity.getString(R.string.permission_sub_text);
    model.noteText = activity.getString(R.string.permission_note);
    model.leftButtonText = activity.getString(R.string.setting);
    model.rightButtonText = activity.getString(R.string.ok);
    model.items = new ArrayList<>();
    for (String icon : icons) {
      PermissionText item = new PermissionText();
      item.name = activity.getString(R.string.file);
      item.description = activity.getString(R.string.file_description);
      item.iconName = icon;
      model.items.add(item);
    }
    return model;
  }

  /**
   * Returns the text of the TextView with the given id in the dialog's window.
   */
  private String text(PermissionDialog dialog, int id) {
    return ((TextView) dialog.dialog.findViewById(id)).getText().toString();
  }

  @Test public void showsItsTextsAndItemsAndRoutesBothButtons() {
    // Font paths are set on the builder before the dialog is constructed from it.
    PermissionDialog.Builder builder = new PermissionDialog.Builder(activity, callback);
    builder.headerFontPath = "ROBOTO-MEDIUM_0.TTF";
    builder.fontPath = "ROBOTO-REGULAR_0.TTF";
    PermissionDialog dialog = new PermissionDialog(builder);
    // The order is: bind the request, hide the left button, then show the dialog.
    dialog.bindRequest(request("gallery"));
    dialog.setLeftButtonVisibility(View.GONE);
    dialog.show();

    assertTrue(dialog.dialog.isShowing());
    // The literal expectations are the values these resources have in the test's default
    // configuration.
    assertEquals("Permission needed", text(dialog, ResourceIds.permission_layout_headerTextView));
    assertEquals(activity.getString(R.string.permission_sub_text),
        text(dialog, ResourceIds.permission_layout_subHeadding_textView));
    assertEquals(activity.getString(R.string.permission_note),
        text(dialog, ResourceIds.permission_layout_note_textView));
    assertEquals("OK", text(dialog, ResourceIds.permission_layout_right_textButton));
    assertEquals("Settings", text(dialog, ResourceIds.permission_layout_left_textButton));
    LinearLayout items = dialog.dialog.findViewById(ResourceIds.permission_layout_discriptive_linearLayout);
    // One icon name was passed, so the dialog holds one item row.
    assertEquals(1, items.getChildCount());
    assertEquals("Storage", text(dialog, ResourceIds.permissionDescriptive_headerTextView));
    assertEquals(activity.getString(R.string.file_description),
        text(dialog, ResourceIds.permissionDescriptive_descriptiveTextView));
    // The known icon name "gallery" gives the item's image view a drawable.
    assertNotNull(((ImageView) dialog.dialog.findViewById(ResourceIds.permissionDescriptive_imageView)).getDrawable());

    View settings = dialog.dialog.findViewById(ResourceIds.permission_layout_left_textButton);
    assertEquals(View.GONE, settings.getVisibility());
    // The right button calls onAccept exactly once and does not call onDeny.
    dialog.dialog.findViewById(ResourceIds.permission_layout_right_textButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, accepted);
    assertEquals(0, denied);

    // after a refusal the Settings button is shown, and it denies
    dialog.setLeftButtonVisibility(View.VISIBLE);
    // setLeftButtonVisibility also takes effect on a dialog that is already showing.
    assertEquals(View.VISIBLE, settings.getVisibility());
    settings.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, denied);
    assertEquals(1, accepted);
  }

  @Test public void bindingAgainReplacesTheItemsAndAnUnknownIconSetsNoImage() {
    // This dialog is built without font paths and is never shown; binding still fills its views.
    PermissionDialog dialog = new PermissionDialog(new PermissionDialog.Builder(activity, callback));
    dialog.bindRequest(request("gallery", "gallery"));
    // The second bind, with one item, replaces the two rows from the first bind instead of adding
    // to them. Its unknown icon name leaves the image view without a drawable.
    dialog.bindRequest(request("no_such_icon"));

    LinearLayout items = dialog.dialog.findViewById(ResourceIds.permission_layout_discriptive_linearLayout);
    assertEquals(1, items.getChildCount());
    assertNull(((ImageView) items.findViewById(ResourceIds.permissionDescriptive_imageView)).getDrawable());
  }
}
