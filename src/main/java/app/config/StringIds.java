/*
 * Gives the media picker its string resource ids from the generated R. Fields follow code-point
 * order, so uppercase sorts first.
 */
package app.config;

import app.R;

/**
 * String ids of the media picker, taken from the generated R.
 */
public final class StringIds {
    public static final int choose = R.string.choose;
    public static final int maxImageSelected = R.string.maxImageSelected;
    public static final int maxVideoSelected = R.string.maxVideoSelected;
    public static final int outOfLimit = R.string.outOfLimit;
    public static final int permission_not_granted = R.string.permission_not_granted;
    public static final int pictures = R.string.pictures;
    /**
     * For example, txt_MaxNum comes before txt_allowed because 'M' has a lower code point than
     * 'a'.
     */
    public static final int txt_MaxNum = R.string.txt_MaxNum;
    public static final int txt_allowed = R.string.txt_allowed;
    public static final int txt_date = R.string.txt_date;
    public static final int txt_name = R.string.txt_name;
    public static final int video = R.string.video;
}
