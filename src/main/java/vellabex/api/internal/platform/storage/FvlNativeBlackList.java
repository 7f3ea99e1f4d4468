/*
 * Blacklist entry holding only the id, contact, line and number of its base.
 */
package vellabex.api.internal.platform.storage;

public class FvlNativeBlackList extends FvlNativeListBase {

}
