package vellabex.api.internal.base.dnd.impl.binder;

/** Told when the phone's or a line's DND changes. */
oneway interface IFvlDndConfigChanged {
    void onDndConfigChanged();
}
