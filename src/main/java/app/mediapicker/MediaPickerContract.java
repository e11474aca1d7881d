/*
 * Declares an empty interface that MediaPickerPresenter implements, adding no methods.
 */
package app.mediapicker;

public interface MediaPickerContract {
}
