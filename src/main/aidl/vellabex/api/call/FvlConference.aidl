package vellabex.api.call;
parcelable FvlConference;
