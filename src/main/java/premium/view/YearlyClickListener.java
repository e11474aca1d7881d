/*
 * Forwards a tap on annual_plan_lay to purchaseYearly() on the layout's weakly held PremiumView;
 * ignored once cleared.
 */
package premium.view;

import android.view.View;

public class YearlyClickListener implements View.OnClickListener
{
    public final PremiumPageLayout layout;

    public YearlyClickListener(PremiumPageLayout pageLayout)
    {
        layout = pageLayout;
    }

    @Override
    public void onClick(View v)
    {
        if (layout.listenerRef.get() != null)
            layout.listenerRef.get().purchaseYearly();
    }
}
