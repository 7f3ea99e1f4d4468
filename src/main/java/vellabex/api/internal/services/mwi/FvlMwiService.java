/*
 * MWI service contract; adds nothing beyond the common service lifecycle.
 */
package vellabex.api.internal.services.mwi;

import vellabex.api.internal.services.core.FvlServiceBase;

public interface FvlMwiService extends FvlServiceBase{
}
