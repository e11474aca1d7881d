/*
 * Forwards a tap on purchase_item_layout to purchase() on the layout's weakly held PremiumView;
 * ignored once cleared.
 */
package premium.view;

import android.view.View;

public class PurchaseClickListener implements View.OnClickListener
{
    public final PremiumPageLayout layout;

    public PurchaseClickListener(PremiumPageLayout pageLayout)
    {
        layout = pageLayout;
    }

    @Override
    public void onClick(View v) {
        if (layout.listenerRef.get() != null)
            layout.listenerRef.get().purchase();
    }
}
