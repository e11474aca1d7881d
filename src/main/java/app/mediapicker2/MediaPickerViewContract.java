/*
 * Operations a presenter uses to drive the media picker screen: adding the folder, media, selected
 * and sort-popup lists, showing or hiding each region, and styling the header, buttons, counts and
 * message. MediaPickerView implements every method here. Its setSelectedHeaderTextGravity can only
 * be reached through the concrete class.
 */
package app.mediapicker2;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public interface MediaPickerViewContract {

    void hideBackButton();

    void setIconTint(int color);

    /**
     * drawable is a resource id, width and height are raw layout pixels, and margin applies to all
     * four sides.
     */
    void setSpinnerIconStyle(int drawable, int width, int height, int margin);

    void setDoneButtonStyle(int color, GradientDrawable gd);

    void setMessageFont(Typeface type);

    void addFolderView(View folderList);

    /**
     * Takes a boxed Integer, unlike the other colour setters; the implementation unboxes it, so
     * null fails.
     */
    void setMessageColor(Integer color);

    void setPanelCountText(String total);

    void hideSpinnerPopup();

    void setTitleText(String text);

    void setBackButtonStyle(int drawable, int width, int height, int margin);

    void addSpinnerPopupView(View spinnerPopupView);

    void showFolders();

    void addSelectedView(View selectedRecyclerView);

    void hideFolders();

    void addImageView(View imageView);

    void hideSelectedRecycler();

    void showPanelCount();

    void hideMessage();

    void hideSelectedLayout();


    void hideDoneButton();

    void showImages();

    void showSelectedRecycler();

    void hidePanelCount();

    void showBackButton();


    void clearImages();


    void showDoneButton();


    void hideImages();

    void showMessage();

    void hideProgress();

    void showProgress();

    void setBackgroundColor(int color);

    ///BACKGROUND
    void setBackgroundResource(int id);

    ///HEADER
    void setHeaderBackgroundColor(int color);


    void setHeaderBackgroundResource(int id);

    void setHeaderTextAllCaps(boolean bool);

    void setHeaderTextColor(int color);

    void setHeaderTextFont(Typeface type);

    void setHeaderTextSize(int size);

    void setNumberTextFont(Typeface type);

    ///SELECTED
    void setSelectedBackgroundColor(int color);

    void setSelectedHeaderTextFont(Typeface type);


    void setSelectedPanelNumberTextColor(int color);
}
