/*
 * Adds no members; storage platforms take their whole contract from FvlPlatformBase.
 */
package vellabex.api.internal.platform.storage;

import vellabex.api.internal.platform.core.FvlPlatformBase;

public interface FvlStoragePlatform extends FvlPlatformBase {
    
}
