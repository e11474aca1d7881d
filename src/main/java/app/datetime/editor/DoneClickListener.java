/*
 * Forwards a Done button click to the presenter's onDone, and does nothing if the weakly held
 * presenter has been collected.
 */
package app.datetime.editor;

import android.view.View;

public class DoneClickListener implements View.OnClickListener {
    public final DateTimeEditorLayout layout;

    public DoneClickListener(DateTimeEditorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {

        if(layout.presenterRef.get() != null){
            layout.presenterRef.get().onDone();
        }
    }
}
