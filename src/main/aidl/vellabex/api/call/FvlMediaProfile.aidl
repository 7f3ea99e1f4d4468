package vellabex.api.call;
parcelable FvlMediaProfile;
