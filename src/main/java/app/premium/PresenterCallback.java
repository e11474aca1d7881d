/*
 * Handles restore-dialog results for a PremiumPresenterImpl. Completion does nothing, and
 * cancellation dismisses the presenter's restoreDialog if one is set when the callback fires.
 */
package app.premium;

import app.generaldialog.DialogPresenter;

public class PresenterCallback implements DialogPresenter.PresenterListener
{
    public final PremiumPresenterImpl presenter;

    public PresenterCallback(PremiumPresenterImpl premiumPresenter)
    {
        this.presenter = premiumPresenter;
    }

    @Override
    public void onDone()
    {

    }

    @Override
    public void onCancel()
    {
        if(presenter.restoreDialog != null){
            presenter.restoreDialog.dismiss();
        }

    }
}
