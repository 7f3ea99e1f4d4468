/*
 * Declares an empty marker interface with no methods for implementers to provide.
 */
package vellabex.api.internal.platform.config;

public interface FvlConfigPlatformListener
{

}
