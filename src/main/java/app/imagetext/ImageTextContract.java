package app.imagetext;

import android.view.View;

import c.h.a.model.ImageItem;

/**
 * One image-and-text tile: what its presenter does, what its view reports to it, and the
 * listeners that hear about its clicks and selection.
 */
public interface ImageTextContract {

    View getView();

    int getPosition();

    void bind(ImageItem item);

    void reload();

    void detach();

    void onItemClick();

    void onItemLongClick();

    void onCheckClick();

    void onActionClick();

    void onSelectClick();

    void playAnimation(boolean status);

    interface OnCheckedChangeListener {
        void onCheckedChanged(int position, boolean checked);
    }

    interface OnSelectionListener {
        void onSelectionChanged(int position, boolean selected);
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    interface OnItemActionListener {
        void onAction(int position);
    }
}
