package vellabex.api.siphotspot;
parcelable FvlSipHotspotLineConfig;
