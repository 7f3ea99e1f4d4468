package vellabex.api.call;
parcelable FvlCall;
