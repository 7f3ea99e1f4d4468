package vellabex.api.dsskey;
parcelable FvlDSSKey;
