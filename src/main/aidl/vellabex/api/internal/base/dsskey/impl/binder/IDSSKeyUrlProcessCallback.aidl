package vellabex.api.internal.base.dsskey.impl.binder;

import vellabex.api.dsskey.FvlDSSKey;

/** Told when a DSS key asks for a URL to be processed. */
oneway interface IDSSKeyUrlProcessCallback {
    void onDSSKeyUrlProcess(int index, in FvlDSSKey key, String url);
}
