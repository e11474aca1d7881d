/*
 * Forwards a tap on monthly_plan_lay to purchaseMonthly() on the layout's weakly held PremiumView;
 * ignored once cleared.
 */
package premium.view;

import android.view.View;

public class MonthlyClickListener implements View.OnClickListener
{
    public final PremiumPageLayout layout;

    public MonthlyClickListener(PremiumPageLayout pageLayout)
    {
        layout = pageLayout;
    }

    @Override
    public void onClick(View v)
    {
        if (layout.listenerRef.get() != null)
            layout.listenerRef.get().purchaseMonthly();
    }
}
