package ads.controller;

/**
 * Marker interface for the interstitial ad presenter.
 */
public interface InterstitialAdPresenter {
}
