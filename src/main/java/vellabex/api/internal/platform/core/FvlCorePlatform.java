/*
 * Adds a root-directory query to the common platform lifecycle contract.
 */
package vellabex.api.internal.platform.core;

public interface FvlCorePlatform extends FvlPlatformBase {
    public String getRootPath();
}
