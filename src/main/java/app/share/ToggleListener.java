/*
 * Passes grid swipe events to updateSelection, so a swipe adds or drops the image according to the
 * item's selected flag.
 */
package app.share;

import app.imagetext.recycler.ImageTextPresenter;

public class ToggleListener implements ImageTextPresenter.OnItemSwipedListener
{

   public final ShareController controller;

   public ToggleListener(ShareController controller)
   {
      this.controller = controller;
   }

   @Override
   public void onItemSwiped(int position)
   {
      controller.updateSelection(position);
   }
}
