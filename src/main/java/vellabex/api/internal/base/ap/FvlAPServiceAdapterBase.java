/*
 * Abstract base for the AP adapter that adds nothing to the interface.
 */
package vellabex.api.internal.base.ap;

public abstract class FvlAPServiceAdapterBase
		implements
			FvlAPServiceAdapter {
}
