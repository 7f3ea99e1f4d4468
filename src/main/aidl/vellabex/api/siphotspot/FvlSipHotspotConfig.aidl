package vellabex.api.siphotspot;
parcelable FvlSipHotspotConfig;
