/*
 * Media service contract: attach local preview and remote display objects to a call, and switch
 * camera.
 */
package vellabex.api.internal.services.media;

import vellabex.api.call.FvlCall;
import vellabex.api.internal.services.core.FvlServiceBase;

public interface FvlMediaService extends FvlServiceBase{
	
	public boolean setPreviewDisplay(FvlCall call,Object obj);
	
	public boolean setRemoteDisplay(FvlCall call,Object obj);

	public boolean switchCamera();

}
