package vellabex.api.call;
parcelable FvlNumberProfile;
