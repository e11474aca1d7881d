/*
 * Editable catalogue layout. It inflates a layout with separate general and advanced containers,
 * and the presenter appends attribute rows to them by category. The simple font is applied to the
 * two section header labels.
 */
package exif.catalogue;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZenneZo.photoexifeditor.R;

import java.lang.ref.WeakReference;

public class FullCatalogueView extends LinearLayout implements CatalogueViewInterface {

    public FullCatalogueView(Context context, CataloguePresenterInterface presenter) {
        super(context);
        if (context == null) {
            throw new RuntimeException("Context cannot be null");
        }
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        if (presenter == null) {
            throw new RuntimeException("ExifAttributeCataloguePresenterInterface cannot be null");
        }
        WeakReference<CataloguePresenterInterface> presenterInterfaceWeakReference = new WeakReference<>(presenter);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this LinearLayout makes the inflated containers its children, so the later
        // findViewById calls can find them.
        inflater.inflate(R.layout.exifattributecatalogue, this, true);
    }

    @Override
    public void addAdvancedView(View view) {
        // The container is looked up again on each call, and rows appear in the order they are
        // added.
        LinearLayout linearLayout = findViewById(R.id.exifattribute_advancedcatalogue_parent);
        linearLayout.addView(view);
    }

    @Override
    public void addGeneralView(View view) {
        LinearLayout linearLayout = findViewById(R.id.exifattribute_catalogue_parent);
        linearLayout.addView(view);
    }

    @Override
    public void setHeaderTextFont(Typeface tf) {

    }

    /**
     * Both section headers, General and Professional, take this font.
     */
    @Override
    public void setSimpleTextFont(Typeface tf){
        TextView headerGeneral= findViewById(R.id.text_General);
        TextView headerProfessional= findViewById(R.id.text_Professional);
        headerGeneral.setTypeface(tf);
        headerProfessional.setTypeface(tf);

    }
}
