/*
 * Empty type passed to ImageStatusLayout as its required presenter.
 */
package app.exif.status;

public interface ImageStatusContract {
}
