/*
 * Defines the presenter operations a premium page triggers from its buttons, plus success and
 * dismiss callbacks.
 */
package app.premium;

import android.view.View;

import java.util.List;

public interface PremiumView {

    interface ViewListener {
        void onSuccess();
        void onDismiss();
    }

    void setFeatures(List<String> features);

    void purchase();

    void purchaseMonthly();

    void purchaseYearly();

    void restore();

    void close();

    View getView();

}
