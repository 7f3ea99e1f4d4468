package vellabex.api.internal.services.dnd;

import vellabex.api.internal.services.core.FvlServiceBase;

/*
 * Public part of the dnd service.
 * @see FvlServiceBase
 */
public interface FvlDndService extends FvlServiceBase {

}
