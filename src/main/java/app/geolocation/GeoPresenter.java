/*
 * A marker interface with no methods, implemented by GeoLocationPresenter.
 */
package app.geolocation;

public interface GeoPresenter {
}
