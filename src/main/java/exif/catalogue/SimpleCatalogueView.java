/*
 * Read-only catalogue layout with a single container under one details header. Rows of either
 * category are appended to that one list in the order they are added.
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

public class SimpleCatalogueView extends LinearLayout implements CatalogueViewInterface {

    public SimpleCatalogueView(Context context, CataloguePresenterInterface presenter) {
        super(context);
        if (context == null) {
            throw new RuntimeException("Context cannot be null");
        }
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        // Unlike the full layout, a null presenter is accepted here without error.
        if (presenter != null) {
            WeakReference<CataloguePresenterInterface> presenterInterfaceWeakReference = new WeakReference<>(presenter);
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.exifattributecatalogue_without_general_advanced, this, true);
    }

    @Override
    public void addAdvancedView(View view) {
        // Advanced and general rows share one parent, so the category has no effect on placement
        // here.
        LinearLayout linearLayout = findViewById(R.id.exifattribute_catalogue_parent);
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

    @Override
    public void setSimpleTextFont(Typeface tf) {
        // Only the single details header takes the simple font.
        TextView headerDetails = findViewById(R.id.text_Details);
        headerDetails.setTypeface(tf);
    }
}
