/*
 * Builds a list of EXIF attribute rows and reports which of them were changed. The constructor
 * checks the builder, picks the editable or the read-only layout, and applies any asset fonts. It
 * then creates one ExifAttributeController per model and adds its view to the general or the
 * advanced section. Afterwards, a row's edit request passes through onAttributeEdit to the owner's
 * ModelListener. getChangedModels walks the same controllers, in the same order, to collect the
 * models whose values were changed.
 */
package exif.catalogue;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import app.exif.attribute.ExifAttributeController;
import app.exif.attribute.ExifAttributePresenter;
import com.ZenneZo.photoexifeditor.model.ExifDataModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CataloguePresenter implements CataloguePresenterInterface, ExifAttributePresenter.Listener {

    /**
     * Context and listener are held weakly, so every later use checks get() for null before
     * acting.
     */
    public WeakReference<Context> contextRef;
    public WeakReference<CataloguePresenterInterface.ModelListener> listenerRef;
    /**
     * One controller per model, in the builder's model order; getChangedModels reads this list.
     */
    public ArrayList<ExifAttributePresenter> items = new ArrayList<>();
    public CatalogueViewInterface view;
    /**
     * Set by onAttributeEdit to the row whose edit was last requested; nothing in this class
     * clears it.
     */
    public ExifAttributePresenter currentItem;

    public CataloguePresenter(CatalogueBuilder builder) {

        if (builder.context == null) {
            throw new RuntimeException("Context Cannot Be Null");
        }
        contextRef = new WeakReference<>(builder.context);


        if (builder.listener == null) {
            throw new RuntimeException("ExifAttributeCatalogueListenerInterfaceWeakReference cannot be null");
        }
        listenerRef = new WeakReference<>(builder.listener);


        // Editable catalogues get the two-section layout; read-only ones get the single-list
        // layout.
        if (builder.editable){
            view = new FullCatalogueView(builder.context, this);
        }
        else {
            view = new SimpleCatalogueView(builder.context, this);
        }

        // A null or empty path means no font is loaded; otherwise the path is read from the app's
        // assets.
        if (builder.headerFontPath != null && !builder.headerFontPath.equals("")) {

            Typeface tf = Typeface.createFromAsset(contextRef.get().getAssets(), builder.headerFontPath);
            view.setHeaderTextFont(tf);
        }
        if (builder.simpleFontPath != null && !builder.simpleFontPath.equals("")) {
            Typeface tf = Typeface.createFromAsset(contextRef.get().getAssets(), builder.simpleFontPath);
            view.setSimpleTextFont(tf);
        }
        ArrayList<ExifDataModel> models = builder.models;
        boolean editable = builder.editable;




        // If the context is already gone or models is null, no rows are built and getChangedModels
        // returns an empty list.
        if (contextRef.get() != null && models != null) {
            for (int i = 0; i < models.size(); i++) {
                ExifDataModel model = models.get(i);

                // Disable edit of exif attribute if not editable by default

                boolean editButtonVisible = editable;
                // The result is editable && model.isEditable(): a read-only catalogue hides every
                // edit button, and an editable one shows it only where the model allows.
                if (editable){
                    editButtonVisible= model.isEditable();
                }

                ExifAttributeController.Builder attributeBuilder = new ExifAttributeController.Builder(contextRef.get(), model, this);
                // Row fonts are fixed asset names, set whatever font paths the catalogue builder
                // was given.
                attributeBuilder.headerFontPath = "ROBOTO-MEDIUM_0.TTF";
                attributeBuilder.simpleFontPath = "ROBOTO-REGULAR_0.TTF";
                attributeBuilder.editButtonVisible = editButtonVisible;
                ExifAttributeController attribute = new ExifAttributeController(attributeBuilder);

                items.add(attribute);

                View itemView = (View) attribute.view;
                // Only GENERAL models go to the general section; every other category goes to the
                // advanced one, and in the read-only layout both lead to the same list.
                if (model.getAttributeCategory() == ExifDataModel.AttributeCategory.GENERAL) {
                    view.addGeneralView(itemView);
                } else {
                    view.addAdvancedView(itemView);
                }

            }
        }


    }

    /**
     * Records which row asked, then hands its model to the owner, which may open an editor; the
     * request is dropped if the listener was collected.
     */
    @Override
    public void onAttributeEdit(ExifAttributePresenter attribute, ExifDataModel model) {
        currentItem = attribute;
        if (listenerRef.get() != null) {
            listenerRef.get().onEditRequested(model);
        }
    }

    /**
     * Returns a fresh list of the models whose value changed, in row order. Rows with a null model
     * are skipped, and the list is empty once the context is gone.
     */
    public ArrayList<ExifDataModel> getChangedModels() {
        ArrayList<ExifDataModel> changedModels = new ArrayList<>();
        if (contextRef.get() != null) {
            for (int j = 0; j < items.size(); j++) {
                ExifAttributePresenter item = items.get(j);
                ExifDataModel model = item.getModel();
                if (model != null) {
                    if (model.isValueChanged()) {
                        changedModels.add(model);
                    }
                }
            }
        }
        return changedModels;
    }

    public static final class CatalogueBuilder {
        public final Context context;
        public final ArrayList<ExifDataModel> models;
        public final CataloguePresenterInterface.ModelListener listener;
        /**
         * Catalogues are editable unless the caller sets this to false before constructing the
         * presenter.
         */
        public boolean editable = true;

        public String headerFontPath = "";
        public String simpleFontPath = "";


        public CatalogueBuilder(Context context, ArrayList models, CataloguePresenterInterface.ModelListener listener) {
            this.context = context;
            this.listener = listener;
            this.models = models;
        }
    }
}
