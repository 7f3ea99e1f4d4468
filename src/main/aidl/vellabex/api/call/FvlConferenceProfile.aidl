package vellabex.api.call;
parcelable FvlConferenceProfile;
