/*
 * Holds the IFvlAPService passed to the constructor and logs construction at verbose level when
 * enabled. It implements the empty AP adapter interface directly rather than extending the
 * abstract base.
 */
package vellabex.api.internal.base.ap.impl.binder;

import vellabex.api.internal.base.ap.FvlAPServiceAdapter;
import vellabex.api.util.FvlLogger;

public class FvlAPServiceAdapterImpl implements FvlAPServiceAdapter {
	private static FvlLogger logger = FvlLogger.getLogger(FvlAPServiceAdapterImpl.class.getSimpleName(), 3);

	private IFvlAPService mService;
	
	public FvlAPServiceAdapterImpl(IFvlAPService service) {
		if (logger.isLoggable()) {
			logger.v("Constructor");
		}
		mService = service;
	}
}
