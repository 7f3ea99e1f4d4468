package vellabex.api.internal.base.dnd.impl.binder;

import vellabex.api.internal.base.dnd.impl.binder.IFvlDndConfigChanged;

/** Do-not-disturb notices. */
interface IFvlDndService {
    void setFvlDndConfigChanged(IFvlDndConfigChanged callback);
}
