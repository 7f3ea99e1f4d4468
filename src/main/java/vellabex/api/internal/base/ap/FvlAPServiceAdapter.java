/*
 * Declares an empty adapter interface for the AP service, with no methods.
 */
package vellabex.api.internal.base.ap;

public interface FvlAPServiceAdapter {
}
