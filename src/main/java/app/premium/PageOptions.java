/*
 * Declares an empty marker type that PageConfig implements; it adds no methods.
 */
package app.premium;

public interface PageOptions
{
}
