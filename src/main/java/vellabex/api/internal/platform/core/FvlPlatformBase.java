/*
 * Lifecycle contract that each platform module implements, reporting success as a boolean.
 */
package vellabex.api.internal.platform.core;

public interface FvlPlatformBase {
    public boolean init();

    public boolean start();

    public boolean stop();

    public boolean uninit();

    public boolean dump();
}
