/*
 * Lets a host receive a premium page view to display.
 */
package premium.view;

import android.view.View;

public interface PremiumPageHost {
    void showPremiumView(View v);
}
