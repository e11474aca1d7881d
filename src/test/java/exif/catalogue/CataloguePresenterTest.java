/*
 * Robolectric tests for CataloguePresenter, which lays out EXIF rows in a general and a
 * professional section. catalogue() builds three models and a presenter whose edit callback
 * records the requested model in requested. The tests check how the rows are placed, their values
 * and edit-button drawables, and the edit round trip. They also check the simple, non-editable
 * layout. A shadowed Geocoder lets a location row be seen switching from raw coordinates to an
 * address filled in from the background.
 */
package exif.catalogue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZenneZo.photoexifeditor.R;
import com.ZenneZo.photoexifeditor.model.ExifDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CataloguePresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by the edit callback to the model whose edit button was clicked; null until a click.
     */
    private ExifDataModel requested;

    private CataloguePresenter catalogue(boolean editable) {
        ArrayList<ExifDataModel> models = new ArrayList<>();
        models.add(new ExifDataModel("Make", "Canon", 3, 0, 1, 0, null));
        models.add(new ExifDataModel("ISO", "100", 4, 1, 1, 0, null));
        // Only WhiteBalance gets a list of choices; the expected layout puts it second in the
        // professional section, without an edit button.
        models.add(new ExifDataModel("WhiteBalance", "Auto", 2, 2, 0, 0, new ArrayList<>(Arrays.asList("Auto", "Manual"))));
        CataloguePresenter.CatalogueBuilder builder = new CataloguePresenter.CatalogueBuilder(context, models, model -> requested = model);
        builder.editable = editable;
        return new CataloguePresenter(builder);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View row) {
        // Reads the resource id that the edit button's background drawable was created from, so
        // the edit and lock icons can be told apart.
        return shadowOf(row.findViewById(R.id.buttonEdit).getBackground()).getCreatedFromResId();
    }

    @Test
    public void fullViewSectionsRowsLocksPaidOnesAndEditsARow() {
        CataloguePresenter catalogue = catalogue(true);
        View view = (View) catalogue.view;
        LinearLayout general = view.findViewById(R.id.exifattribute_catalogue_parent);
        LinearLayout professional = view.findViewById(R.id.exifattribute_advancedcatalogue_parent);
        // With editing on, the expected split is one general row, Make, and two professional rows,
        // ISO and WhiteBalance.
        assertEquals(1, general.getChildCount());
        assertEquals(2, professional.getChildCount());
        View make = general.getChildAt(0);
        assertEquals("Make", text(make, R.id.text_ViewTitle));
        assertEquals("Canon", text(make, R.id.text_ViewValue));
        assertEquals(R.drawable.edit, background(make));
        // The first professional row, ISO, shows the lock drawable instead of the edit drawable.
        assertEquals(R.drawable.lock, background(professional.getChildAt(0)));
        assertEquals(View.GONE, professional.getChildAt(1).findViewById(R.id.buttonEdit).getVisibility());

        // Two seconds of main-looper time pass before the click, the same wait that EditorsTest
        // calls waitPastDebounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        make.findViewById(R.id.buttonEdit).performClick();
        assertEquals("Make", requested.getTag());
        // Updating the current item rewrites the row's value text, and the changed list then holds
        // the edited model alone.
        catalogue.currentItem.updateValue("Make", "Nikon");
        assertEquals("Nikon", text(make, R.id.text_ViewValue));
        assertEquals(Collections.singletonList(requested), catalogue.getChangedModels());
    }

    @Test
    public void simpleViewListsEveryRowWithoutEditButtons() {
        LinearLayout rows = ((View) catalogue(false).view).findViewById(R.id.exifattribute_catalogue_parent);
        // Without editing, all three rows go into the one general container, and none of them
        // shows an edit button.
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, rows.getChildAt(i).findViewById(R.id.buttonEdit).getVisibility());
        }
    }

    /** A geocoder that knows one address for every point. */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address place = new Address(Locale.US);
            place.setAddressLine(0, "1 Main Street");
            return Collections.singletonList(place);
        }
    }

    @Test
    @Config(shadows = OneAddressGeocoder.class)
    public void aLocationRowShowsItsPointUntilTheAddressLookedUpInTheBackgroundComes() throws Exception {
        ArrayList<ExifDataModel> models = new ArrayList<>();
        models.add(new ExifDataModel("Geolocation", "12.5,45.25", 1, 0, 1, 0, null));
        LinearLayout rows = ((View) new CataloguePresenter(new CataloguePresenter.CatalogueBuilder(context, models, model -> { })).view)
                .findViewById(R.id.exifattribute_catalogue_parent);
        // The row first shows the stored "lat,lng" text, before any look-up result has arrived.
        assertEquals("12.5,45.25", text(rows.getChildAt(0), R.id.text_ViewValue));
        // Polls for up to 100 rounds of 20 ms, draining the main looper, so the background
        // look-up's result can be posted to the row.
        for (int i = 0; i < 100 && !text(rows.getChildAt(0), R.id.text_ViewValue).equals("1 Main Street"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("1 Main Street", text(rows.getChildAt(0), R.id.text_ViewValue));
    }
}
