/*
 * Contract between the dialog's buttons and its owner: show, dismiss, set texts, and receive done
 * and cancel clicks. PresenterListener is the callback the owner implements.
 */
package app.generaldialog;

public interface DialogPresenter {

    void onDone();

    void show();

    void dismiss();

    void setTexts(DialogText dialogText);

    void onCancel();

    interface PresenterListener {

        void onCancel();

        void onDone();
    }
}
