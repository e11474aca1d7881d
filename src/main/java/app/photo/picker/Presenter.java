/*
 * Empty marker interface implemented by PhotoPickerPresenter; it declares no methods.
 */
package app.photo.picker;

public interface Presenter {
}
