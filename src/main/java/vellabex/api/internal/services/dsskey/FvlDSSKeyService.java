package vellabex.api.internal.services.dsskey;

import vellabex.api.internal.services.core.FvlServiceBase;

/*
 * Public part of the dsskey service.
 * @see FvlServiceBase
 */
public interface FvlDSSKeyService extends FvlServiceBase {

}
