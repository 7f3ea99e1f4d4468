/*
 * Declares the AP service type with no methods beyond FvlServiceBase.
 */
package vellabex.api.internal.services.ap;

import vellabex.api.internal.services.core.FvlServiceBase;

public interface FvlAPService extends FvlServiceBase{

}
