package vellabex.api.call;
parcelable FvlCallProfile;
