/*
 * Sends a dismiss-area tap to close(), the same call as the close button; ignored once the
 * layout's PremiumView reference is cleared.
 */
package premium.view;

import android.view.View;

public class DismissClickListener implements View.OnClickListener
{
    public final PremiumPageLayout layout;

    public DismissClickListener(PremiumPageLayout pageLayout)
    {
        layout = pageLayout;
    }

    @Override
    public void onClick(View v)
    {
        if (layout.listenerRef.get() != null)
            layout.listenerRef.get().close();
    }
}
