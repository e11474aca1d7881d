/*
 * Declares an empty host interface with an empty nested PresenterListener type.
 */
package app.premium;

public interface PresenterHost
{
    public interface PresenterListener
    {
    }
}
