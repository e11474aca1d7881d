/*
 * Declares no methods, and ShareController implements it only as a type.
 */
package app.share;

public interface ShareTarget
{
}
