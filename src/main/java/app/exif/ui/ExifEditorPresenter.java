/*
 * Built from the screen's intent, it turns the "imageUriList" URIs into the images array; start
 * then fills a three-column photo grid and a catalogue of the merged EXIF rows. When the catalogue
 * reports an edit request, the presenter launches the premium page, opens the map picker or builds
 * the editor matching the row's type, keeping it in editor until a result or reset arrives.
 * Answers from other activities and from the permission dialog come back through onActivityResult
 * and onRequestPermissionsResult, which the screen must forward. save writes the changed rows
 * through ExifCore, and the per-image success flags it leaves drive both the failure report and
 * share.
 */
package app.exif.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ZenneZo.photoexifeditor.R;
import com.ZenneZo.photoexifeditor.exifCore.ExifCoreImpl;
import com.ZenneZo.photoexifeditor.exifCore.ImagesToProcessDataModel;
import com.ZenneZo.photoexifeditor.model.ExifDataModel;
import com.ZenneZo.photoexifeditor.share.ShareImageActivity;
import com.simple.geolocationfinder.GeoLocationActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.billing.premium.PremiumPageData;
import app.datetime.editor.DateTimeEditorContract;
import app.datetime.editor.DateTimePresenter;
import app.editor.EditorPresenter;
import app.editor.EditorPresenterImpl;
import app.exif.EditCallback;
import app.exif.attribute.ExifAttributePresenter;
import app.exif.core.ExifCore;
import app.exif.status.ImageStatusPresenter;
import app.exif.status.ProcessingCallback;
import app.imagetext.recycler.ColorValue;
import app.imagetext.recycler.ImageTextPresenter;
import app.imagetext.recycler.ImageTextRecyclerPresenter;
import app.util.AdPolicy;
import c.h.a.model.ImageItem;
import exif.catalogue.CataloguePresenter;
import exif.catalogue.CataloguePresenterInterface;
import exif.editor.DoubleIntEditorPresenter;
import ui.listeditor.ListEditorContract;
import ui.listeditor.ListEditorPresenter;

/**
 * The editor screen's presenter: shows the photos and their merged EXIF rows, opens the editor of
 * a row's type, saves the changed rows to copies or to the originals, and hands the saved photos
 * to the share screen.
 */
public class ExifEditorPresenter implements ExifEditorPresenterInterface, CataloguePresenterInterface.ModelListener,
        EditorPresenter.EditorListener, DateTimeEditorContract.DateTimeListener, ListEditorContract.ListEditorListener,
        EditCallback, ImageTextPresenter.OnItemRemovedListener {

    /** Request codes of the geolocation picker, the premium page and the location permission. */
    public static final int RC_GEO = 1925, RC_PREMIUM = 1926, RC_LOCATION = 1927;

    /**
     * Held weakly, so the presenter does not keep a closed activity alive; every entry point
     * returns early once it has been cleared.
     */
    public WeakReference<Context> contextRef;
    /**
     * Points at the same object as contextRef, cast to the view interface in the constructor.
     */
    public WeakReference<ExifEditorView> viewRef;
    public ExifCore exifCore;
    /**
     * One entry per URI from the intent, in intent order; the ids of the grid items in start are
     * indices into this array.
     */
    public ImagesToProcessDataModel[] images;
    public ImageTextRecyclerPresenter imageGrid;
    /**
     * Null until start loads at least one row; save and openGeoLocation return early while it is
     * null, and so do the onActivityResult branches.
     */
    public CataloguePresenter catalogue;
    /** The open editor; the views hold their presenters weakly, so this keeps it alive. */
    public Object editor;
    /**
     * Set on each failed save to the report then shown, and replaced by the next failed save.
     */
    public ImageStatusPresenter statusPresenter;

    public ExifEditorPresenter(IntentArgs args) {
        // The checks run in order: a null context, then a context that is not an ExifEditorView,
        // then a null intent, each stopping construction with a RuntimeException.
        if (args.context == null) {
            throw new RuntimeException("Context Cannot be null");
        }
        contextRef = new WeakReference<>(args.context);
        if (!(args.context instanceof ExifEditorView)) {
            throw new RuntimeException("ExifEditorView not implemented");
        }
        viewRef = new WeakReference<>((ExifEditorView) args.context);
        if (args.intent == null) {
            throw new RuntimeException("Intent value Cannot be null");
        }

        exifCore = new ExifCoreImpl();
        // The intent must carry extras with an "imageUriList" list; share sends its saved URIs
        // under this same key.
        ArrayList<Uri> imageURIList = args.intent.getExtras().getParcelableArrayList("imageUriList");
        images = new ImagesToProcessDataModel[imageURIList.size()];
        // For example, three URIs give images[0] to images[2], each with only its URI set here.
        for (int i = 0; i < imageURIList.size(); i++) {
            images[i] = new ImagesToProcessDataModel();
            images[i].setImageURI(imageURIList.get(i));
        }
    }

    /** Shows the images and loads their exif data. */
    public void start() {
        Context context = contextRef.get();
        ExifEditorView view = viewRef.get();
        if (context == null || view == null) return;

        ArrayList<ImageItem> items = new ArrayList<>();
        // Each ImageItem's id is its index i in images, so a grid position maps straight back to
        // its image.
        for (int i = 0; i < images.length; i++) {
            ImageItem item = new ImageItem(i);
            item.uri = images[i].getImageURI();
            items.add(item);
        }
        // This presenter is the grid's listener, and its onItemRemoved ignores the callbacks.
        imageGrid = ImageTextRecyclerPresenter.builder(context, this).grid(3, new ColorValue(1.0F, 1.0F)).build();
        imageGrid.setItems(items);
        view.showRecyclerGridLayoutView(imageGrid.getView());

        ArrayList<ExifDataModel> models;
        // A thrown exception is treated like an empty result, so both cases reach the same error
        // message.
        try {
            models = exifCore.loadExifData(context, images);
        } catch (Exception e) {
            models = null;
        }
        if (models == null || models.isEmpty()) {
            // Passing true asks the view to close, since there is nothing to edit.
            view.showMessage(context.getString(R.string.exif_load_error), true);
            return;
        }
        // Passing this makes the catalogue report edit requests back here through ModelListener.
        CataloguePresenter.CatalogueBuilder builder = new CataloguePresenter.CatalogueBuilder(context, models, this);
        builder.headerFontPath = "ROBOTO-MEDIUM_0.TTF";
        builder.simpleFontPath = "ROBOTO-REGULAR_0.TTF";
        catalogue = new CataloguePresenter(builder);
        view.showExifAttributeCatalogueView((View) catalogue.view);
    }

    /** A row asks to be edited: locked rows go to the premium page, the others to their editor. */
    @Override
    public void onEditRequested(ExifDataModel model) {
        Context context = contextRef.get();
        ExifEditorView view = viewRef.get();
        if (context == null || view == null) return;

        // A row counts as locked when its category is anything but GENERAL and premium is not
        // unlocked; GENERAL rows are always editable.
        if (model.getAttributeCategory() != ExifDataModel.AttributeCategory.GENERAL && !AdPolicy.isPremiumUnlocked(context)) {
            PremiumPageData.PremiumPageBuilder builder = PremiumPageData.newBuilder();
            builder.subtitle = context.getString(R.string.monthly_subs_sku);
            builder.footer = context.getString(R.string.yearly_subs_sku);
            builder.benefits.add(context.getString(R.string.inapp1));
            builder.benefits.add(context.getString(R.string.inapp2));
            builder.benefits.add(context.getString(R.string.inapp3));
            // RC_PREMIUM routes the answer to onActivityResult, which redraws every row's edit
            // icon after a RESULT_OK return.
            builder.build().launch(context, RC_PREMIUM);
            return;
        }

        String tag = model.getTag();
        String value = model.getValue();
        View editorView;
        switch (model.getAttributeType()) {
            case DATE_TIME:
                DateTimePresenter.Builder dateTime = new DateTimePresenter.Builder(context, tag, value, this);
                dateTime.titleFontPath = "ROBOTO-MEDIUM_0.TTF";
                dateTime.buttonFontPath = "ROBOTO-REGULAR_0.TTF";
                DateTimePresenter dateTimeEditor = new DateTimePresenter(dateTime);
                // Each editor branch stores its presenter in editor before taking its view, so the
                // presenter outlives this call.
                editor = dateTimeEditor;
                editorView = dateTimeEditor.getView();
                break;
            case GEO_LOCATION:
                // The permission is asked for only when neither fine nor coarse location is
                // granted; either one alone skips the dialog.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The context must be an Activity here; the answer arrives in
                    // onRequestPermissionsResult, which opens the picker either way.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, RC_LOCATION);
                } else {
                    openGeoLocation();
                }
                // No editor view is shown for this type: the picker is a separate activity whose
                // result comes back under RC_GEO.
                return;
            case LIST:
                // Besides tag and value, the list editor gets the row's valid values from the
                // model.
                ListEditorPresenter.ListEditorParams params = new ListEditorPresenter.ListEditorParams(context, tag, value, model.getValidValues(), this);
                params.titleFontPath = "ROBOTO-MEDIUM_0.TTF";
                params.buttonFontPath = "ROBOTO-REGULAR_0.TTF";
                ListEditorPresenter listEditor = new ListEditorPresenter(params);
                editor = listEditor;
                editorView = listEditor.getView();
                break;
            case DOUBLE_INT:
                // Unlike the other editors, this one takes the whole model instead of a tag and a
                // value.
                DoubleIntEditorPresenter.EditorBuilder fraction = new DoubleIntEditorPresenter.EditorBuilder(context, model, this);
                fraction.headerFontPath = "ROBOTO-MEDIUM_0.TTF";
                fraction.simpleFontPath = "ROBOTO-REGULAR_0.TTF";
                DoubleIntEditorPresenter fractionEditor = new DoubleIntEditorPresenter(fraction);
                editor = fractionEditor;
                editorView = fractionEditor.getView();
                break;
            default:
                // TEXT and INT share the one-field editor; "Integer" gives it a number keyboard.
                EditorPresenterImpl.Builder text = new EditorPresenterImpl.Builder(context, tag, value,
                        model.getAttributeType() == ExifDataModel.AttributeType.INT ? "Integer" : "Text", this);
                text.titleFontPath = "ROBOTO-MEDIUM_0.TTF";
                text.messageFontPath = "ROBOTO-REGULAR_0.TTF";
                EditorPresenterImpl textEditor = new EditorPresenterImpl(text);
                editor = textEditor;
                editorView = textEditor.getView();
                break;
        }
        // Reached only by the four branches that built an editor; locked rows and GEO_LOCATION
        // rows returned earlier.
        view.displayEditExifAttributeView(editorView);
    }

    /** Opens the map picker on the current row's location. */
    public void openGeoLocation() {
        Context context = contextRef.get();
        // Needs a row the catalogue marks as current; without one the picker does not open.
        if (context == null || catalogue == null || catalogue.currentItem == null) return;
        Intent intent = new Intent(context, GeoLocationActivity.class);
        // The row's current value is passed as the picker's starting location.
        intent.putExtra("geoLocation", catalogue.currentItem.getModel().getValue());
        intent.putExtra("headerFontName", "ROBOTO-MEDIUM_0.TTF");
        intent.putExtra("simpleFontName", "ROBOTO-REGULAR_0.TTF");
        ((Activity) context).startActivityForResult(intent, RC_GEO);
    }

    @Override
    public void onEditApplied(String title, String value) {
        // With no current row, the new value is dropped, but the editor still closes.
        if (catalogue != null && catalogue.currentItem != null) {
            catalogue.currentItem.updateValue(title, value);
        }
        // Applying ends the same way as cancelling: the editor reference is dropped and the view's
        // edit area is cleared.
        onEditReset();
    }

    @Override
    public void onEditReset() {
        // Dropping the only strong reference lets the closed editor's presenter be collected.
        editor = null;
        if (viewRef.get() != null) {
            viewRef.get().clearResults();
        }
    }

    /** Taps on the photo grid need no answer here. */
    @Override
    public void onItemRemoved(int position) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, for every request code.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == RC_GEO && data != null && catalogue != null && catalogue.currentItem != null) {
            // The picker's RESULT_OK intent must carry extras, as getExtras is read without a
            // check.
            double lat = data.getExtras().getDouble("lat");
            double lng = data.getExtras().getDouble("lng");
            // The coordinates are joined as text: lat 48.5 and lng 2.25 give "48.5,2.25", stored
            // under the "Geolocation" title.
            catalogue.currentItem.updateValue("Geolocation", lat + "," + lng);
        } else if (requestCode == RC_PREMIUM && catalogue != null) {
            // After the premium page, each row redraws its edit icon so the icons follow the new
            // premium state.
            for (ExifAttributePresenter item : catalogue.items) {
                item.refreshEditIcon();
            }
        }
    }

    /** The map picker opens with or without the location permission; with it, it can start on the device's place. */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Other request codes are ignored.
        if (requestCode == RC_LOCATION) {
            openGeoLocation();
        }
    }

    /** Writes the changed rows into every image, to copies or to the originals. */
    public void save(boolean saveToOriginal) {
        Context context = contextRef.get();
        ExifEditorView view = viewRef.get();
        if (context == null || view == null || catalogue == null) return;

        ArrayList<ExifDataModel> changed = catalogue.getChangedModels();
        // Passing false keeps the screen open; the user is only told there is nothing to save.
        if (changed.isEmpty()) {
            view.showMessage(context.getString(R.string.no_changes_to_save), false);
            return;
        }
        try {
            // All changed rows go to all images in one call; an exception from it leads to the
            // failure report instead of onSaveSucceeded.
            exifCore.writeExifData(context, images, changed, saveToOriginal);
            for (ExifDataModel model : changed) {
                // The changed flags are cleared only on success, so after a failure the rows stay
                // marked as changed.
                model.setValueChanged(false);
            }
            view.onSaveSucceeded();
        } catch (Exception e) {
            showFailures(context, view);
        }
    }

    /** The failure report: the counts, and the failed images whose error shows on a tap. */
    private void showFailures(Context context, ExifEditorView view) {
        // The report is built with no listener; the ProcessingCallback is attached as
        // selectionListener further down, once it exists.
        ImageStatusPresenter.Builder builder = new ImageStatusPresenter.Builder(context, null);
        builder.headerFontPath = "ROBOTO-MEDIUM_0.TTF";
        builder.simpleFontPath = "ROBOTO-REGULAR_0.TTF";
        statusPresenter = new ImageStatusPresenter(builder);
        int processed = 0;
        // Each image's success flag, as the write left it, decides whether the image counts as
        // saved or joins the failed grid.
        for (ImagesToProcessDataModel image : images) {
            if (image.isDidSucceed()) {
                processed++;
            } else {
                // Failed items are numbered by their place in the failed list, not by their index
                // in images; if images 0 and 2 fail, they get ids 0 and 1.
                ImageItem item = new ImageItem(statusPresenter.failedImages.size());
                item.uri = image.getImageURI();
                statusPresenter.failedImages.add(item);
            }
        }
        // The callback gets the full images array along with the report.
        ProcessingCallback callback = new ProcessingCallback(statusPresenter, images);
        statusPresenter.selectionListener = callback;
        statusPresenter.failedImageGrid = ImageTextRecyclerPresenter.builder(context, callback).grid(3, new ColorValue(1.0F, 1.0F)).build();
        statusPresenter.failedImageGrid.setItems(statusPresenter.failedImages);
        statusPresenter.view.setDisplayNotProcessedView(statusPresenter.failedImageGrid.getView());
        // For example, five images with three saved give a saved count of 3 and a not-saved count
        // of 5 - 3 = 2.
        statusPresenter.view.setProcessedText(context.getString(R.string.saved_count, processed));
        statusPresenter.view.setNotProcessedText(context.getString(R.string.not_saved_count, images.length - processed));
        // The second argument tells the view whether at least one image was saved.
        view.displayResultView((View) statusPresenter.view, processed > 0);
    }

    /** Opens the share screen with the images that were saved. */
    public void share() {
        Context context = contextRef.get();
        if (context == null) return;
        // Only images flagged as succeeded are sent; if none succeeded, the share screen gets an
        // empty list.
        ArrayList<Uri> saved = new ArrayList<>();
        for (ImagesToProcessDataModel image : images) {
            if (image.isDidSucceed()) {
                saved.add(image.getImageURI());
            }
        }
        Intent intent = new Intent(context, ShareImageActivity.class);
        // This is the same "imageUriList" key that this screen's constructor reads.
        intent.putParcelableArrayListExtra("imageUriList", saved);
        context.startActivity(intent);
    }

    /** The screen that is the view, and the intent that started it. */
    public static final class IntentArgs {
        /**
         * Must be both an Activity and an ExifEditorView: the constructor casts it to the view,
         * and the permission and picker calls cast it to Activity.
         */
        public final Context context;
        public final Intent intent;

        public IntentArgs(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }
    }
}
