/*
 * Declares five lifecycle calls for a service, each reporting success as a boolean.
 */
package vellabex.api.internal.services.core;

public interface FvlServiceBase {
    public boolean init();
    public boolean start();
    public boolean stop();
    public boolean uninit();
    public boolean dump();
}
