/*
 * Inflates the status view that reports processing results and fills its parts on request. These
 * are the processed and not-processed texts, an error message, a slot for a caller-built view of
 * failed images, and a count bar that can be hidden. Each method looks its child up by id when
 * called, so all of them work only after the constructor has inflated the layout.
 */
package app.exif.status;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZenneZo.photoexifeditor.R;

import java.lang.ref.WeakReference;

public class ImageStatusLayout extends LinearLayout implements ImageStatusView {
    /**
     * A null context or presenter throws a RuntimeException before anything is inflated.
     */
    public ImageStatusLayout(Context context, ImageStatusContract presenter) {
        super(context);
        if (context != null) {
            WeakReference<Context> contextRef = new WeakReference<>(context);
        } else {
            throw new RuntimeException("Context cannot be null");
        }
        if (presenter != null) {
            WeakReference<ImageStatusContract> statusCallback = new WeakReference<>(presenter);
        } else {
            throw new RuntimeException("Presenter Cannot Be null");
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.image_status_view, this, true);
    }

    @Override
    public void hideCountBar() {
        LinearLayout countBar = findViewById(R.id.countBar_linearLayout);
        // GONE also frees the bar's space in the layout, unlike INVISIBLE.
        countBar.setVisibility(View.GONE);
    }

    @Override
    public void setDisplayNotProcessedView(View errorView) {
        LinearLayout failedImageLayout = findViewById(R.id.failed_image_linearLayout);
        // Each call appends another child, so calling it twice shows both views; nothing here
        // removes an earlier one.
        failedImageLayout.addView(errorView);
    }

    @Override
    public void setErrorText(String text) {
        TextView errorTextView = findViewById(R.id.error_messege_textView);
        errorTextView.setText(text);
    }

    @Override
    public void setHeaderTextFont(Typeface textTypeface) {
        // Only the result header gets this font; setSimpleTextFont covers the processed,
        // not-processed and error texts.
        TextView header=findViewById(R.id.result_textView);
        header.setTypeface(textTypeface);
    }

    @Override
    public void setNotProcessedText(String text) {
        TextView failedTextView = findViewById(R.id.not_processed_textView);
        failedTextView.setText(text);
    }

    @Override
    public void setProcessedText(String text) {
        TextView processedTextView = findViewById(R.id.processed_textView);
        processedTextView.setText(text);
    }

    @Override
    public void setSimpleTextFont(Typeface simpleTextTypeface) {
        TextView processedTextView = findViewById(R.id.processed_textView);
        processedTextView.setTypeface(simpleTextTypeface);

        TextView failedTextView = findViewById(R.id.not_processed_textView);
        failedTextView.setTypeface(simpleTextTypeface);

        TextView errorTextView = findViewById(R.id.error_messege_textView);
        errorTextView.setTypeface(simpleTextTypeface);
    }
}
