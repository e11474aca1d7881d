/*
 * Pick modes: SINGLE picks one image, and BATCH picks several but needs premium.
 */
package app.photo.picker;

public enum PickMode {
    SINGLE,
    BATCH
}
