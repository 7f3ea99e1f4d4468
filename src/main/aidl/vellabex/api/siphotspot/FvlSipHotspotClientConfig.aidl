package vellabex.api.siphotspot;
parcelable FvlSipHotspotClientConfig;
