/*
 * Callbacks for the share screen; the controller requires its context to implement them.
 */
package app.share;

import android.view.View;

public interface ShareView
{

   void onFeedbackDone();

   void showRecyclerGridLayoutView(View v);

   void showExifAttributeCatalogueView(View v);

   void showViewInDialog(View view);

}
