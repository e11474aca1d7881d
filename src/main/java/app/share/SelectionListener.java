/*
 * Passes each grid item-removal event to the controller, which treats it as a selection change by
 * reading the item's current selected flag.
 */
package app.share;

import app.imagetext.recycler.ImageTextPresenter;

public class SelectionListener implements ImageTextPresenter.OnItemRemovedListener
{

   public final ShareController controller;

   public SelectionListener(ShareController controller)
   {
      this.controller = controller;
   }

   @Override
   public void onItemRemoved(int position)
   {
      controller.updateSelection(position);
   }
}
