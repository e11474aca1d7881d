/*
 * Checks the feedback view's rating choices. Picking excellent, good or bad hides the
 * instructions, shows that choice's layout and highlights its icon and label. The tab that follows
 * calls the listener's positive or negative method, and only excellent counts as positive.
 */
package app.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZenneZo.photoexifeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPresenterImplTest {
  /**
   * Counts the calls of the listener's two methods; each test gets a fresh instance, so both start
   * at zero.
   */
  private int positive, negative;
  // held strongly here: the presenter keeps its listener only weakly
  private final FeedbackPresenter.Listener listener = new FeedbackPresenter.Listener() {
    @Override public void onNegativeTab() { negative++; }
    @Override public void onPositiveTab() { positive++; }
  };
  private FeedbackPresenter presenter;
  private View view;

  @Before public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    presenter = new FeedbackPresenterImpl(new FeedbackPresenterImpl.Builder(activity, listener));
    view = presenter.getView();
  }

  private void click(int id) {
    view.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private int icon(int id) {
    // Reads back which drawable resource the image was made from, so the tests can tell the plain
    // icon from its highlighted _2 variant.
    return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
  }

  private int visibility(int id) {
    return view.findViewById(id).getVisibility();
  }

  @Test public void excellentLeadsToThePositiveTab() {
    assertEquals(R.drawable.helpandfeedback_excellent_icon, icon(ResourceIds.helpAndfeedBack_excellentHide_imageView));

    click(ResourceIds.lay_excellent_Hide);
    assertEquals(View.GONE, visibility(ResourceIds.lay_instructions));
    assertEquals(View.VISIBLE, visibility(ResourceIds.lay_feedback));
    assertEquals(View.VISIBLE, visibility(ResourceIds.lay_UseExcellent));
    assertEquals(View.GONE, visibility(ResourceIds.lay_UseBad));
    assertEquals(R.drawable.helpandfeedback_excellent_2_icon, icon(ResourceIds.img_e));
    // The chosen label turns green.
    assertEquals(Color.GREEN, ((TextView) view.findViewById(ResourceIds.txt_e)).getCurrentTextColor());

    click(ResourceIds.lay_TabExcelent);
    assertEquals(1, positive);
    assertEquals(0, negative);
  }

  @Test public void badAndGoodLeadToTheNegativeTab() {
    click(ResourceIds.lay_bad_Hide);
    assertEquals(View.VISIBLE, visibility(ResourceIds.lay_UseBad));
    assertEquals(R.drawable.helpandfeedback_bad_2_icon, icon(ResourceIds.img_b));
    click(ResourceIds.lay_TabBad);

    // Picking good after bad moves the selection: the bad layout hides, and its icon and label
    // return to the plain resource and black.
    click(ResourceIds.lay_good);
    assertEquals(View.VISIBLE, visibility(ResourceIds.lay_UseGood));
    assertEquals(View.GONE, visibility(ResourceIds.lay_UseBad));
    assertEquals(R.drawable.helpandfeedback_bad_icon, icon(ResourceIds.img_b));
    assertEquals(Color.BLACK, ((TextView) view.findViewById(ResourceIds.txt_b)).getCurrentTextColor());
    click(ResourceIds.lay_TabGood);

    // Both bad and good lead to the negative method, once per tab.
    assertEquals(2, negative);
    assertEquals(0, positive);
  }
}
