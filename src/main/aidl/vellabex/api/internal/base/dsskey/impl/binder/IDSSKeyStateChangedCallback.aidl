package vellabex.api.internal.base.dsskey.impl.binder;

import vellabex.api.dsskey.FvlDSSKey;

/** Told when a DSS key's state (a BLF lamp) changes. */
oneway interface IDSSKeyStateChangedCallback {
    void onDSSKeyStateChanged(int index, in FvlDSSKey key);
}
