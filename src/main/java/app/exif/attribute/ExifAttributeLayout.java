/*
 * Inflates the row view for one EXIF attribute and carries out the presenter's display calls:
 * title and value text, a font for each, and the edit button's image and visibility. The presenter
 * is held weakly and is reached by EditClickListener on a tap and by getExifDataModelForThisView.
 * Every method looks its child view up by id at call time.
 */
package app.exif.attribute;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZenneZo.photoexifeditor.R;
import com.ZenneZo.photoexifeditor.model.ExifDataModel;

import java.lang.ref.WeakReference;

public class ExifAttributeLayout extends LinearLayout implements ExifAttributeView {
    public WeakReference<ExifAttributePresenter> presenterRef;

    /**
     * A null context or presenter throws before inflation; the inflated layout is attached to this
     * view, so the ids looked up below resolve among its children.
     */
    public ExifAttributeLayout(Context context, ExifAttributePresenter presenter) {
        super(context);
        if (context != null) {
            WeakReference<Context> contextRef = new WeakReference<>(context);
        } else {
            throw new RuntimeException("Context cannot be null");
        }
        if (presenter != null) {
            this.presenterRef = new WeakReference<>(presenter);
        } else {
            throw new RuntimeException("Presenter Cannot Be null");
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.exifattribute_display_view, this, true);

        ImageButton imageButton = findViewById(R.id.buttonEdit);
        // The listener keeps this layout, not the presenter, and reads the presenter only when
        // tapped.
        imageButton.setOnClickListener(new EditClickListener(this));
    }

    @Override
    public void setTitleAndValue(String title, String value) {
        TextView titleTextView = findViewById(R.id.text_ViewTitle);
        titleTextView.setText(title);

        TextView valueTextView = findViewById(R.id.text_ViewValue);
        valueTextView.setText(value);
    }

    @Override
    public void showLockIcon() {
        ImageButton imageButton = findViewById(R.id.buttonEdit);
        // The icon is set as the button's background, so showEditIcon uses the same call to
        // replace it.
        imageButton.setBackgroundResource(R.drawable.lock);
    }

    @Override
    public void showEditIcon() {
        ImageButton imageButton = findViewById(R.id.buttonEdit);
        imageButton.setBackgroundResource(R.drawable.edit);
    }

    /**
     * Returns whatever model the presenter holds now, which bindModel may have replaced since this
     * view was built.
     */
    public ExifDataModel getExifDataModelForThisView() {
        ExifDataModel exifDataModel = presenterRef.get().getModel();
        return exifDataModel;
    }

    @Override
    public void setHeaderTextFont(Typeface textTypeface) {
        TextView titleTextView = findViewById(R.id.text_ViewTitle);
        titleTextView.setTypeface(textTypeface);
    }

    @Override
    public void setSimpleTextFont(Typeface textTypeface) {
        TextView valueTextView = findViewById(R.id.text_ViewValue);
        valueTextView.setTypeface(textTypeface);
    }

    @Override
    public void hideEditButton() {
        ImageButton imageButton = findViewById(R.id.buttonEdit);
        imageButton.setVisibility(View.GONE);
    }
}
