/*
 * Holds the video resolutions and frame-rate ranges a media path supports, with built-in defaults
 * that the getters return when no explicit array has been set. Only the explicit arrays cross a
 * Parcel, each as a count followed by its elements, and a count of 0 reads back as null. An empty
 * explicit array therefore arrives as null, and after the round trip the getter returns the
 * default instead. Copying and clone make new arrays but share the element objects.
 */
package vellabex.api.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The capability of media Info.
 */
public class FvlMediaCapabilities implements Parcelable {

    /**
     * The default arrays are set by the no-argument constructor, which the Parcel and copy
     * constructors also run.
     */
    private FvlSize[] mDefaultSupportVideoResolutions = null;
    private FvlRange[] mDefaultSupportVideoFpsRanges = null;
    /**
     * Null means getSupportVideoResolutions falls back to the default array.
     */
    private FvlSize[] mSupportVideoResolutions = null;
    /**
     * Null means getSupportVideoFpsRanges falls back to the default array.
     */
    private FvlRange[] mSupportVideoFpsRanges = null;

    /**
     * Builds the defaults: one 320x240 size and one range with min 3000 and max 15000. The
     * explicit arrays stay null, so the getters return these until a setter or copy fills them.
     */
    public FvlMediaCapabilities() {
        mDefaultSupportVideoResolutions = new FvlSize[1];
        mDefaultSupportVideoResolutions[0] = new FvlSize();
        mDefaultSupportVideoResolutions[0].width = 320;
        mDefaultSupportVideoResolutions[0].height = 240;

        mDefaultSupportVideoFpsRanges = new FvlRange[1];
        mDefaultSupportVideoFpsRanges[0] = new FvlRange();
        mDefaultSupportVideoFpsRanges[0].mMin = 3000;
        mDefaultSupportVideoFpsRanges[0].mMax = 15000;
    }

    public FvlMediaCapabilities(Parcel source) {
        this();
        readFromParcel(source);
    }

    public FvlMediaCapabilities(FvlMediaCapabilities cap) {
        this();
        copyFrom(cap);
    }

    /**
     * Copies element by element into new arrays sized to the source's; when the source's array is
     * null this object's array is kept.
     */
    public void copyFrom(FvlMediaCapabilities cap) {
        // cap must not be null. Elements are copied as references, so this object and cap share
        // the same FvlSize and FvlRange instances.
        if (cap.mSupportVideoResolutions != null) {
            mSupportVideoResolutions = new FvlSize[cap.mSupportVideoResolutions.length];
            for (int i = 0; i < mSupportVideoResolutions.length; i++) {
                mSupportVideoResolutions[i] = cap.mSupportVideoResolutions[i];
            }
        }

        if (cap.mSupportVideoFpsRanges != null) {
            mSupportVideoFpsRanges = new FvlRange[cap.mSupportVideoFpsRanges.length];
            for (int i = 0; i < mSupportVideoFpsRanges.length; i++) {
                mSupportVideoFpsRanges[i] = cap.mSupportVideoFpsRanges[i];
            }
        }
    }

    /**
     * Stores the caller's array itself. Passing null brings back the default on the next get.
     */
    public void setSupportVideoResolutions(FvlSize[] resolutions) {
        mSupportVideoResolutions = resolutions;
    }

    public FvlSize[] getSupportVideoResolutions() {
        // Returns the internal array, not a copy, so changes the caller makes to it change this
        // object.
        return (mSupportVideoResolutions != null) ? mSupportVideoResolutions
                : mDefaultSupportVideoResolutions;
    }

    public void setSupportVideoFpsRanges(FvlRange[] ranges) {
        mSupportVideoFpsRanges = ranges;
    }

    public FvlRange[] getSupportVideoFpsRanges() {
        return (mSupportVideoFpsRanges != null) ? mSupportVideoFpsRanges
                : mDefaultSupportVideoFpsRanges;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Null and a zero-length array both write a count of 0, and the reader cannot tell them
        // apart.
        if (mSupportVideoResolutions != null) {
            dest.writeInt(mSupportVideoResolutions.length);
            for (int i = 0; i < mSupportVideoResolutions.length; i++) {
                // writeParcelable also writes each element's class name, which readParcelable
                // later uses with the given class loader.
                dest.writeParcelable(mSupportVideoResolutions[i], 0);
            }
        } else {
            dest.writeInt(0);
        }

        if (mSupportVideoFpsRanges != null) {
            dest.writeInt(mSupportVideoFpsRanges.length);
            for (int i = 0; i < mSupportVideoFpsRanges.length; i++) {
                dest.writeParcelable(mSupportVideoFpsRanges[i], 0);
            }
        } else {
            dest.writeInt(0);
        }

    }

    /**
     * Must read in the same order writeToParcel wrote: resolutions first, then frame-rate ranges.
     * For example, an explicit empty resolutions array is written as 0, read back here as null,
     * and getSupportVideoResolutions then returns the single 320x240 default.
     */
    public void readFromParcel(Parcel source) {
        int length = source.readInt();
        if (length != 0) {
            mSupportVideoResolutions = new FvlSize[length];
            for (int i = 0; i < length; i++) {
                // The element class's own loader lets readParcelable find these app classes.
                mSupportVideoResolutions[i] = source.readParcelable(FvlSize.class.getClassLoader());
            }
        } else {
            mSupportVideoResolutions = null;
        }

        length = source.readInt();
        if (length != 0) {
            mSupportVideoFpsRanges = new FvlRange[length];
            for (int i = 0; i < length; i++) {
                mSupportVideoFpsRanges[i] = source.readParcelable(FvlRange.class.getClassLoader());
            }
        } else {
            mSupportVideoFpsRanges = null;
        }
    }

    public Object clone() {
        // Does not call Object.clone. The copy constructor builds fresh defaults and new explicit
        // arrays that share their elements with this object.
        return new FvlMediaCapabilities(this);
    }

    /**
     * Used by Parcel to rebuild instances through the Parcel constructor, which sets the defaults
     * before reading.
     */
    public static final Parcelable.Creator<FvlMediaCapabilities> CREATOR = new Parcelable.Creator<FvlMediaCapabilities>() {
        public FvlMediaCapabilities createFromParcel(Parcel in) {
            return new FvlMediaCapabilities(in);
        }

        public FvlMediaCapabilities[] newArray(int size) {
            return new FvlMediaCapabilities[size];
        }
    };

}
