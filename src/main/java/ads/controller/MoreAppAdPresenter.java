package ads.controller;

/**
 * Marker type. MoreAppAdView only requires a non-null instance of it.
 */
public interface MoreAppAdPresenter {
}
