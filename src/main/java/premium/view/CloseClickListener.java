/*
 * Forwards a tap to close() on the layout's weakly held PremiumView, doing nothing once that
 * reference is cleared.
 */
package premium.view;

import android.view.View;

public class CloseClickListener implements View.OnClickListener
{
    public final PremiumPageLayout layout;

    public CloseClickListener(PremiumPageLayout pageLayout)
    {
        layout = pageLayout;
    }

    @Override
    public void onClick(View v) {
        if (layout.listenerRef.get() != null)
            layout.listenerRef.get().close();
    }
}
