/*
 * Immutable holder for one call-log entry's number, timing, call types and optional contact data,
 * plus two mutable blacklist and whitelist flags. The short constructor delegates to the full one
 * and fills the contact fields with an empty name and label, zero number type and source type, and
 * null URIs. The flags start false and only change when updateBlocklistState runs. They are a
 * snapshot taken at that moment and are not refreshed when the lists change afterwards.
 */
package com.android.calllog.detail;

import android.content.Context;
import android.net.Uri;

import vellabex.api.storage.VellaBexBlacklist;
import vellabex.api.storage.VellaBexWhitelist;

/**
 * Details for a phone call.
 */
public class PhoneCallDetails {
    public final CharSequence number;
    public final int numberPresentation;
    public final CharSequence formattedNumber;
    public final String countryIso;
    public final String geocode;
    /**
     * The array reference is stored as passed, so a caller that changes its elements also changes
     * what this object reports.
     */
    public final int[] callTypes;
    public final long date;
    public final long duration;
    public final CharSequence name;
    public final int numberType;
    public final CharSequence numberLabel;
    public final Uri contactUri;
    public final Uri photoUri;
    public final int sourceType;
    public final int line;
    public final boolean isVideo;
    public final boolean isTel;

    /**
     * Both flags stay false until updateBlocklistState is called.
     */
    private boolean mInBlacklist;
    private boolean mInWhitelist;

    /**
     * Create a new instance with only number-related details included.
     *
     * @param number The phone number to show.
     * @param numberPresentation Number presentation for a single call.
     * @param geocode The geocode for the call.
     */
    public PhoneCallDetails(CharSequence number, int line, boolean isVideo, boolean isTel,
            int numberPresentation, CharSequence formattedNumber, String countryIso, String geocode,
            int[] callTypes, long date, long duration) {
        this(number, line, isVideo, isTel, numberPresentation, formattedNumber, countryIso, geocode,
                callTypes, date,
                duration, /* name */ "", /* numberType */ 0, /* numberLabel */ "",
                /* contactUri */ null, /* photoUri */ null, /* sourceType */ 0);
    }

    public PhoneCallDetails(CharSequence number, int line, boolean isVideo, boolean isTel,
            int numberPresentation, CharSequence formattedNumber, String countryIso, String geocode,
            int[] callTypes, long date, long duration, CharSequence name,
            int numberType, CharSequence numberLabel, Uri contactUri, Uri photoUri, int sourceType) {
        this.number = number;
        this.numberPresentation = numberPresentation;
        this.formattedNumber = formattedNumber;
        this.countryIso = countryIso;
        this.geocode = geocode;
        this.callTypes = callTypes;
        this.date = date;
        this.duration = duration;
        this.name = name;
        this.numberType = numberType;
        this.numberLabel = numberLabel;
        this.contactUri = contactUri;
        this.photoUri = photoUri;
        this.sourceType = sourceType;
        this.line = line;
        this.isVideo = isVideo;
        this.isTel = isTel;
    }

    /**
     * Looks up number together with line in both stores and overwrites both flags each time it
     * runs. The results depend on the current storage contents, so call it again after either list
     * changes.
     */
    public void updateBlocklistState(Context context) {
        mInBlacklist = VellaBexBlacklist.isBlacklistNumber(context, number, line);
        mInWhitelist = VellaBexWhitelist.isWhitelistNumber(context, number, line);
    }

    public boolean inBlacklist() {
        return mInBlacklist;
    }

    public boolean inWhitelist() {
        return mInWhitelist;
    }
}
