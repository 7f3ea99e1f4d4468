package vellabex.api.internal.base.dnd;

import vellabex.api.internal.base.dnd.impl.binder.IFvlDndConfigChanged;

/**
 * Contract for the DND service adapter. DND values themselves are read from the config; this
 * adapter only carries the change notification.
 */
public interface FvlDndServiceAdapter {
    /**
     * Registers the callback told when the phone's or a line's DND setting changes. The service
     * keeps one callback, so a later call replaces the earlier one.
     *
     * @param callback the binder callback, or null to stop notifications
     */
    public void setFvlDndConfigChanged(IFvlDndConfigChanged callback);
}
