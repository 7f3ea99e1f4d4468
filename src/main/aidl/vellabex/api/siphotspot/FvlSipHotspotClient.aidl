package vellabex.api.siphotspot;
parcelable FvlSipHotspotClient;
