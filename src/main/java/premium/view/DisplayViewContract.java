/*
 * Declares an empty marker type implemented by DisplayView and held by PageConfig.
 */
package premium.view;

public interface DisplayViewContract
{
}
