/*
 * Holds the IFvlAudioService passed to the constructor and logs construction at verbose level when
 * enabled. It extends the abstract audio base, which declares no methods.
 */
package vellabex.api.internal.base.audio.impl.binder;

import vellabex.api.internal.base.audio.FvlAudioServiceAdapterBase;
import vellabex.api.util.FvlLogger;

public class FvlAudioServiceAdapterImpl extends FvlAudioServiceAdapterBase {
	private static FvlLogger logger = FvlLogger.getLogger(FvlAudioServiceAdapterImpl.class.getSimpleName(), 3);

	private IFvlAudioService mService;
	
	public FvlAudioServiceAdapterImpl(IFvlAudioService service) {
		if(logger.isLoggable()) {
			logger.v("Constructor");
		}
		
		mService = service;
	}
}
