/*
 * Forwards a tap on txt_restorePurchase to restore() on the layout's weakly held PremiumView;
 * ignored once that reference is cleared.
 */
package premium.view;

import android.view.View;

public class RestoreClickListener implements View.OnClickListener
{
    public final PremiumPageLayout layout;

    public RestoreClickListener(PremiumPageLayout pageLayout)
    {
        layout = pageLayout;
    }

    @Override
    public void onClick(View v)
    {
        if (layout.listenerRef.get() != null)
            layout.listenerRef.get().restore();
    }
}
