package vellabex.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import vellabex.api.util.FvlLogger;

/**
 * Audio Video Call Information
 */

public final class FvlCallProfile implements Parcelable,
        Comparable<FvlCallProfile>
{
    /* channel information */
    public final static int INVALID_CHAN = -1;
    /**
     * Channel number that identifies the call. It holds INVALID_CHAN until setChan is called, and
     * equals() compares only this field.
     */
    private int mChan;

    /* direction */
    private int mDirection;

    /* called number */
    private FvlNumberProfile mDialedNumberProfile;

    /* remote party */
    private String mRemoteNumber;

    /* display name */
    private String mDisplayName;

    /* call state */
    private int mCallState;

    /* previous call state */
    private int mPreCallState;

    /* video call */
    private int mVideoState;

    /* video layout mode */
    public final static int INVALID_VIDEO_LAYOUT = -1;
    /**
     * Holds INVALID_VIDEO_LAYOUT until a mode is set. Other values are passed through unchecked.
     */
    private int mVideoLayoutMode;

    /* auto answer */
    private int mAutoAnswerAfterTime;

    /**
     * Always set together with mChan by setChan. It is read only by compareTo and copyFrom.
     */
    private int mID;
    private FvlCallTime mCallTime;

    /** join chan */
    private int mJoinChan;

    /** appearance index */
    private int mAppearanceIndex;
    /**
     * The HD flags, device modes, auto-answer time, join channel and appearance fields are not
     * written to a Parcel. An instance built from a Parcel has 0 or false in them.
     */
    private int mAppearanceIndexSeizeState;

    // transfer bind channel
    private int mXferBindChan;
    /**
     * Written to and read from the Parcel and copied by copyFrom, but never compared.
     */
    private boolean mIsXferor;

    // Conf bind channel
    private int mConfBindChan;

    /** diversion number */
    private String mDiversionNumber;

    /** conf ids */
    private int[] mConfIds;

    /**
     * A constructed instance starts with a one-element array holding -1. An instance read from a
     * Parcel gets whatever length was written.
     */
    private int[] mStreamIds;
    /* audio mode */
    private int mAudioDeviceMode;

    /* video mode */
    private int mVideoDeviceMode;

    /* call record information */
    private FvlRecordProfile mRecordProfile;

    /* call alert info */
    private String mAlertInfo;

    /* latest reason while call end */
    private int mEndReason;

    /* is srtp enable */
    private boolean mIsSRTP;

    /* HD audio / HD video */
    private boolean mIsHDAudio;
    private boolean mIsHDVideo;

    /* is this ivr call */
    private boolean mIsIVR;

    /* inactive */
    private boolean mIsInactive;

    /**
     * Can be null after readFromParcel, so getDeviceInfo substitutes NONE.
     */
    private FvlCallDeviceInfo mDeviceInfo;
    private static FvlLogger logger = FvlLogger.getLogger(FvlCallProfile.class.getSimpleName(), 3);

    /**
     * Every field gets a non-null or sentinel default, so toString and the getters that map state
     * ints back to enums work on a fresh instance.
     */
    public FvlCallProfile() {
        mChan = INVALID_CHAN;
        mDirection = FvlCall.Direction.INVALID.value();
        mDialedNumberProfile = new FvlNumberProfile();
        mRemoteNumber = "";
        mDisplayName = "";
        mCallTime = new FvlCallTime();
        mCallState = FvlCall.State.INVALID.value();
        mPreCallState = FvlCall.State.INVALID.value();
        mVideoState = FvlCall.VideoState.INVALID.value();
        mVideoLayoutMode = INVALID_VIDEO_LAYOUT;
        mDiversionNumber = "";
        mConfIds = new int[] { -1 };
        mStreamIds = new int[] { -1 };
        mRecordProfile = new FvlRecordProfile();
        mAlertInfo = "";
        mEndReason = -1;
        mIsSRTP = false;
        mIsIVR = false;
        mDeviceInfo = FvlCallDeviceInfo.NONE;
    }

    /**
     * Skips the field defaults and takes every parceled field from the source, in the order
     * writeToParcel wrote them.
     */
    public FvlCallProfile(final Parcel source) {
        readFromParcel(source);
    }

    /**
     * Also skips the defaults, so mConfIds and mStreamIds are still null when copyFrom runs. The
     * copy therefore keeps null arrays.
     */
    public FvlCallProfile(final FvlCallProfile info) {
        copyFrom(info);
    }

    /**
     * Nested profiles are cloned, but a null source keeps this side's value. Strings and
     * mDeviceInfo are shared by reference.
     */
    public void copyFrom(final FvlCallProfile src) {
        mChan = src.mChan;
        mDirection = src.mDirection;
        if (src.mDialedNumberProfile != null) {
            mDialedNumberProfile = src.mDialedNumberProfile.clone();
        }
        mRemoteNumber = src.mRemoteNumber;
        mDisplayName = src.mDisplayName;
        if (src.mCallTime != null) {
            mCallTime = src.mCallTime.clone();
        }
        mCallState = src.mCallState;
        mPreCallState = src.mPreCallState;

        mVideoState = src.mVideoState;
        mVideoLayoutMode = src.mVideoLayoutMode;
        mAutoAnswerAfterTime = src.mAutoAnswerAfterTime;
        mID = src.mID;
        mJoinChan = src.mJoinChan;
        mAppearanceIndex = src.mAppearanceIndex;
        mAppearanceIndexSeizeState = src.mAppearanceIndexSeizeState;
        mXferBindChan = src.mXferBindChan;
        mIsXferor = src.mIsXferor;
        mConfBindChan = src.mConfBindChan;

        mDiversionNumber = src.mDiversionNumber;

        // Copies element by element, up to this array's length. It needs both arrays non-null, and
        // the source must be at least as long as this array or indexing throws.
        if (mConfIds != null && src.mConfIds != null) {
            for (int i = 0; i < mConfIds.length; i++) {
                mConfIds[i] = src.mConfIds[i];
            }
        }
        if (mStreamIds != null && src.mStreamIds != null) {
            for (int i = 0; i < mStreamIds.length; i++) {
                mStreamIds[i] = src.mStreamIds[i];
            }
        }

        mAudioDeviceMode = src.mAudioDeviceMode;
        mVideoDeviceMode = src.mVideoDeviceMode;

        if (src.mRecordProfile != null) {
            mRecordProfile = src.mRecordProfile.clone();
        }

        mAlertInfo = src.mAlertInfo;
        mEndReason = src.mEndReason;

        mIsSRTP = src.mIsSRTP;
        mIsHDAudio = src.mIsHDAudio;
        mIsHDVideo = src.mIsHDVideo;
        mIsIVR = src.mIsIVR;
        mIsInactive = src.mIsInactive;
        mDeviceInfo = src.mDeviceInfo;
    }

    /**
     * Same as {@link #getChan}
     */
    public int getId() {
        // Returns the channel. It does not return mID, although setChan keeps the two equal.
        return getChan();
    }

    /**
     * Get Channel
     * @return Returns Channel of the call
     */
    public int getChan() {
        return mChan;
    }

    public void setChan(final int chan) {
        // mID mirrors the channel so that compareTo can report both values when they change.
        mChan = chan;
        mID = chan;
    }

    /**
     * Set Call direction
     * @param direction Call direction
     */
    public void setCallDirection(final FvlCall.Direction direction) {
        mDirection = direction.value();
    }

    /**
     * Get Call direction
     * @return Returns direction of the call
     */
    public FvlCall.Direction getCallDirection() {
        // Direction is stored as an int, so that values read from a Parcel map back through
        // valueOf.
        return FvlCall.Direction.valueOf(mDirection);
    }

    /**
     * Get dialed number profile
     * @return Returns dialed number profile
     */
    public FvlNumberProfile getNumberProfile() {
        return mDialedNumberProfile;
    }

    public void setNumberProfile(final FvlNumberProfile numberProfile) {
        mDialedNumberProfile = numberProfile;
    }

    /**
     * Set remote number
     */
    public void setRemoteNumber(final String remoteNumber) {
        mRemoteNumber = remoteNumber;
    }

    /**
     * Get remote number
     * @return Returns remote number
     */
    public String getRemoteNumber() {
        return mRemoteNumber;
    }

    /**
     * Set display name
     */
    public void setDisplayName(final String name) {
        mDisplayName = name;
    }

    /**
     * Get display name
     * @return Returns display name
     */
    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Get call time
     * @return Returns call time
     */
    public FvlCallTime getCallTime() {
        return mCallTime;
    }

    /**
     * Set call state
     * @param state Call state
     */
    public void setCallState(final FvlCall.State state) {
        mCallState = state.value();
    }

    /**
     * Get call state
     * @return Returns state of the call
     */
    public FvlCall.State getCallState() {
        // Getters that call valueOf on a stored int may return null for unknown codes. toString
        // guards against that for the state getters.
        return FvlCall.State.valueOf(mCallState);
    }

    public void setPreCallState(final FvlCall.State state) {
        mPreCallState = state.value();
    }

    /**
     * Get pre call state
     * @return Returns pre state of the call
     */
    public FvlCall.State getPreCallState() {
        return FvlCall.State.valueOf(mPreCallState);
    }

    /**
     * Set video state
     * @param state Video state
     */
    public void setVideoState(final FvlCall.VideoState state) {
        this.mVideoState = state.value();
    }

    /**
     * Get video state
     * @return Returns video state of the call
     */
    public FvlCall.VideoState getVideoState() {
        return FvlCall.VideoState.valueOf(mVideoState);
    }

    /**
     * Set video layout mode
     * @param i Video layout mode
     */
    public void setVideoLayoutMode(final int i) {
        mVideoLayoutMode = i;
    }

    /**
     * Get video layout mode
     * @return Returns video layout mode
     */
    public int getVideoLayoutMode() {
        return mVideoLayoutMode;
    }

    /**
     * Set auto answer after time
     * @param dwTime Auto answer after this time
     */
    public void setAutoAnswerAfterTime(final int dwTime) {
        mAutoAnswerAfterTime = dwTime;
    }

    public int getAutoAnswerAfterTime() {
        return mAutoAnswerAfterTime;
    }

    public void setJoinChan(final int i) {
        mJoinChan = i;
    }

    public int getJoinChan() {
        return mJoinChan;
    }

    /**
     * Set Appearance Index
     * @param i Appearance Index
     */
    public void setAppearanceIndex(final int i) {
        mAppearanceIndex = i;
    }

    /**
     * Get Appearance Index
     * @return Appearance Index
     */
    public int getAppearanceIndex() {
        return mAppearanceIndex;
    }

    /**
     * Get Appearance Index seize state
     * @return Appearance Index seize state
     */
    public int getAppearanceIndexSeizeState() {
        return mAppearanceIndexSeizeState;
    }

    /**
     * Set Appearance Index seize state
     * @param state Appearance Index seize state
     */
    public void setAppearanceIndexSeizeState(final int state) {
        mAppearanceIndexSeizeState = state;
    }

    /**
     * Get diversion number
     * @return Returns diversion number
     */
    public String getDiversionNumber() {
        return mDiversionNumber;
    }

    /**
     * Get conf profiles
     *
     * @return always null
     */
    public FvlConference[] getConfs() {
        // Always returns null, whatever mConfIds holds.
        return null;
    }

    /**
     * Get audio mode
     * @return Returns audio mode
     */
    public int getAudioMode() {
        return mAudioDeviceMode;
    }

    /**
     * Get video mode
     * @return Returns video mode
     */
    public int getVideoMode() {
        return mVideoDeviceMode;
    }

    /**
     * Get call record profile
     * @return Returns call record profile
     */
    public FvlRecordProfile getRecordProfile() {
        return mRecordProfile;
    }

    /**
     * Get alert info
     * @return Returns alert info
     */
    public String getAlertInfo() {
        return mAlertInfo;
    }

    /**
     * Get end reason
     * @return Returns end reason
     */
    public int getEndReason() {
        return mEndReason;
    }

    /**
     * Get call device info
     * @return Returns device info
     */
    public FvlCallDeviceInfo getDeviceInfo() {
        // Never returns null. A missing value maps to NONE.
        return mDeviceInfo != null ? mDeviceInfo : FvlCallDeviceInfo.NONE;
    }

    /**
     * Get SRTP status
     * @return Returns SRTP status
     */
    public boolean isSRTP() {
        return mIsSRTP;
    }

    /**
     * Get HD audio status
     * @return Returns HD audio status
     */
    public boolean isHDAudio() {
        return mIsHDAudio;
    }

    /**
     * Get HD video status
     * @return Returns HD video status
     */
    public boolean isHDVideo() {
        return mIsHDVideo;
    }

    /**
     * Get ivr call status
     * @return Returns ivr call status
     */
    public boolean isIVR() {
        return mIsIVR;
    }

    /**
     * Indicate whether the call is been in trying state.
     *
     * @return true means the call is trying and its previous state was idle, false otherwise.
     */
    public boolean isTrying() {
        // True only on the first trying step out of idle. The same trying state reached from
        // another state does not count.
        return FvlCall.State.valueOf(mCallState).isTrying()
                && FvlCall.State.valueOf(mPreCallState).isIdle();
    }

    /**
     * Indicate whether the call is dialing.
     *
     * @return true means the call is dialing now, false otherwise.
     */
    public boolean isDialing() {
        return FvlCall.State.valueOf(mCallState).isDialing();
    }

    /**
     * Indicate whether the call is incoming.
     *
     * @return true means the call is incoming now, false otherwise.
     */
    public boolean isIncoming() {
        // Like isRing, this requires the previous state to be idle, so re-entering the incoming
        // state from another state returns false.
        return FvlCall.State.valueOf(mCallState).isIncoming() && FvlCall.State.valueOf(mPreCallState).isIdle();
    }

    /**
     * Indicate whether the call is ringing.
     *
     * @return true means the call is ringing now, false otherwise.
     */
    public boolean isRing() {
        return FvlCall.State.valueOf(mCallState).isRinging()
                && FvlCall.State.valueOf(mPreCallState).isIdle();
    }

    /**
     * Get call information in formatted string.
     *
     * @return String Returns call information in formatted string.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("\nFvlCallProfile {\n");

        sb.append("\tChan: ").append(mChan);
        // getCallDirection is dereferenced without a null check, so an unknown direction code
        // throws here.
        sb.append(" Direction: ").append(getCallDirection().toString());
        sb.append(" RemoteNumber: ").append(mRemoteNumber);
        sb.append(" DisplayName: ").append(mDisplayName);
        sb.append("\n");

        sb.append("\tCallState: ")
                .append(getCallState() != null ? getCallState().toString() : null);
        sb.append(" PreCallState: ")
                .append(getPreCallState() != null ? getPreCallState().toString() : null);
        sb.append(" VideoState: ")
                .append(getVideoState() != null ? getVideoState().toString() : null);
        sb.append(" DiversionNumber: ").append(mDiversionNumber);
        sb.append("\n");

        sb.append("\tAlertInfo: ").append(mAlertInfo);
        sb.append(" EndReason: ").append(mEndReason);
        sb.append(" IsSRTP: ").append(mIsSRTP);
        sb.append(" IsHDAudio: ").append(mIsHDAudio);
        sb.append(" IsHDVideo: ").append(mIsHDVideo);
        sb.append(" IsIVR: ").append(mIsIVR);
        sb.append("\n");

        // A null array prints a placeholder instead of throwing. This happens after the copy
        // constructor or after a Parcel that held a null array.
        if (mConfIds != null) {
            for (int i = 0; i < mConfIds.length; i++) {
                sb.append(" ConfId[")
                        .append(i).append("] =")
                        .append(mConfIds[i]).append("\n");
            }
        } else {
            sb.append("\tConfIds: (null)").append("\n");
        }

        if (mStreamIds != null) {
            for (int i = 0; i < mStreamIds.length; i++) {
                sb.append(" StreamId[")
                        .append(i).append("] =")
                        .append(mStreamIds[i]).append("\n");
            }
        }else {
            sb.append("\tStreamIds: (null)").append("\n");
        }

        if (null != mDialedNumberProfile) {
            sb.append(mDialedNumberProfile.toString());
        } else {
            sb.append("\tFvlNumberProfile: (null)").append("\n");
        }
        if (null != mCallTime) {
            sb.append(mCallTime.toString());
        } else {
            sb.append("\tFvlCallTime: (null)").append("\n");
        }
        if (null != mRecordProfile) {
            sb.append(mRecordProfile.toString());
        } else {
            sb.append("\tFvlRecordProfile: (null)").append("\n");
        }

        sb.append("}\n");

        return sb.toString();
    }

    /**
     * Indicate whether this call information equals to another call information
     *
     * @param obj Call information
     * @return true means equals, false otherwise.
     */

    public boolean equals(final Object obj) {
        // Equality uses only the channel. Two profiles on the same channel are equal even if every
        // other field differs.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FvlCallProfile)) {
            return false;
        }
        final FvlCallProfile info = (FvlCallProfile) obj;
        return (getChan() == info.getChan());
    }

    @Override
    public int hashCode() {
        return mChan;
    }

    public FvlCallProfile clone() {
        // Uses the copy constructor, so the arrays are not carried over; see the constructor above.
        return new FvlCallProfile(this);
    }

    public boolean isChanEquals(final FvlCallProfile rhs) {
        return rhs != null && mChan == rhs.mChan;
    }

    public boolean isCallStateEquals(final FvlCallProfile rhs) {
        return rhs != null && mCallState == rhs.mCallState;
    }

    public boolean isVideoStateEquals(final FvlCallProfile rhs) {
        return rhs != null && mVideoState == rhs.mVideoState;
    }

    /**
     * This is a change detector, not an ordering. It returns 1 when every compared field matches,
     * 0 when any differs, and -1 for a null argument. Each difference is logged, and checking
     * continues so that all changes appear in the log.
     */
    public int compareTo(final FvlCallProfile rhs) {
        if (rhs == null) {
            return -1;
        }
        boolean isChanged = true;

        if (this.mID != rhs.mID) {
            logger.w("compareTo: ID changed: " + this.mID + " ==> " + rhs.mID);
            isChanged = false;
        }

        if (!isChanEquals(rhs)) {
            logger.w("compareTo: Chan changed: " + this.mChan + " ==> " + rhs.mChan);
            isChanged = false;
        }

        if (this.mDirection != rhs.mDirection) {
            logger.w("compareTo: Direction changed: " + this.mDirection + " ==> "
                    + rhs.mDirection);
            isChanged = false;
        }

        // Nested compareTo follows the same convention, where 1 means unchanged. Any other result
        // counts as a change.
        if (null == mDialedNumberProfile) {
            if (null != rhs.mDialedNumberProfile) {
                isChanged = false;
            }
        } else if (mDialedNumberProfile.compareTo(rhs.mDialedNumberProfile) != 1) {
            isChanged = false;
        }

        if (null == mRemoteNumber) {
            if (null != rhs.mRemoteNumber) {
                logger.w("compareTo: RemoteNumber changed: " + this.mRemoteNumber + " ==> "
                        + rhs.mRemoteNumber);
                isChanged = false;
            }
        } else if (!mRemoteNumber.equals(rhs.mRemoteNumber)) {
            logger.w("compareTo: RemoteNumber changed: " + this.mRemoteNumber + " ==> "
                    +  rhs.mRemoteNumber);
            isChanged = false;
        }

        if (null == mDisplayName) {
            if (null != rhs.mDisplayName) {
                logger.w("compareTo: DisplayName changed: " + this.mDisplayName + " ==> "
                        +  rhs.mDisplayName);
                isChanged = false;
            }
        } else if (!mDisplayName.equals(rhs.mDisplayName)) {
            logger.w("compareTo: DisplayName changed: " + this.mDisplayName + " ==> "
                    + rhs.mDisplayName);
            isChanged = false;
        }

        if (null == mCallTime) {
            if (null != rhs.mCallTime) {
                isChanged = false;
            }
        } else if (mCallTime.compareTo(rhs.mCallTime) != 1) {
            isChanged = false;
        }

        if (!isCallStateEquals(rhs)) {
            logger.w("compareTo: CallState changed: "
                    + FvlCall.State.valueOf(mCallState).toString() + " ==> "
                    + FvlCall.State.valueOf(rhs.mCallState).toString());
            isChanged = false;
        }

        if (this.mPreCallState != rhs.mPreCallState) {
            logger.w("compareTo: PreCallState changed: "
                    + FvlCall.State.valueOf(mPreCallState).toString() + " ==> "
                    + FvlCall.State.valueOf(rhs.mPreCallState).toString());
            isChanged = false;
        }

        if (!isVideoStateEquals(rhs)) {
            logger.w("compareTo: VideoState changed: "
                    + FvlCall.VideoState.valueOf(mVideoState).toString() + " ==> "
                    + FvlCall.VideoState.valueOf(rhs.mVideoState).toString());
            isChanged = false;
        }

        if (this.mVideoLayoutMode != rhs.mVideoLayoutMode) {
            logger.w("compareTo: VideoLayoutMode changed: "
                    + this.mVideoLayoutMode + " ==> " + rhs.mVideoLayoutMode);
            isChanged = false;
        }

        if (this.mAutoAnswerAfterTime != rhs.mAutoAnswerAfterTime) {
            logger.w("compareTo: AutoAnswerAfterTime changed: "
                    + this.mAutoAnswerAfterTime + " ==> " + rhs.mAutoAnswerAfterTime);
            isChanged = false;
        }

        if (this.mJoinChan != rhs.mJoinChan) {
            logger.w("compareTo: JoinChan changed: " + this.mJoinChan + " ==> "
                    + rhs.mJoinChan);
            isChanged = false;
        }

        if (this.mAppearanceIndex != rhs.mAppearanceIndex) {
            logger.w("compareTo: mAppearanceIndex changed: "
                    + this.mAppearanceIndex + " ==> " + rhs.mAppearanceIndex);
            isChanged = false;
        }

        if (this.mAppearanceIndexSeizeState != rhs.mAppearanceIndexSeizeState) {
            logger.w("compareTo: mAppearanceIndexSeizeState changed: "
                    + this.mAppearanceIndexSeizeState + " ==> "
                    + rhs.mAppearanceIndexSeizeState);
            isChanged = false;
        }

        if (null == this.mDiversionNumber) {
            if (null != rhs.mDiversionNumber) {
                logger.w("compareTo: DiversionNumber changed: "
                        + this.mDiversionNumber + " ==> " + rhs.mDiversionNumber);
                isChanged = false;
            }
        } else if (!this.mDiversionNumber.equals(rhs.mDiversionNumber)) {
            logger.w("compareTo: DiversionNumber changed: "
                    + this.mDiversionNumber + " ==> " + rhs.mDiversionNumber);
            isChanged = false;
        }

        if (this.mAudioDeviceMode != rhs.mAudioDeviceMode) {
            logger.w("compareTo: AudioMode changed: " + this.mAudioDeviceMode + " ==> "
                    + rhs.mAudioDeviceMode);
            isChanged = false;
        }

        if (this.mVideoDeviceMode != rhs.mVideoDeviceMode) {
            logger.w("compareTo: VideoMode changed: " + this.mVideoDeviceMode + " ==> "
                    + rhs.mVideoDeviceMode);
            isChanged = false;
        }

        // Only the second record-profile check below affects the result. Here the nested
        // comparison runs just for its logging.
        if ((null != mRecordProfile) && (null != rhs.mRecordProfile)) {
            mRecordProfile.compareTo(rhs.mRecordProfile);
        }

        if (null == this.mAlertInfo) {
            if (null != rhs.mAlertInfo) {
                logger.w("compareTo: AlertInfo changed: " + this.mAlertInfo + " ==> "
                        + rhs.mAlertInfo);
                isChanged = false;
            }
        } else if (!this.mAlertInfo.equals(rhs.mAlertInfo)) {
            logger.w("compareTo: AlertInfo changed: " + this.mAlertInfo + " ==> "
                    + rhs.mAlertInfo);
            isChanged = false;
        }

        if (this.mEndReason != rhs.mEndReason) {
            logger.w("compareTo: EndReason changed: " + this.mEndReason + " ==> "
                    + rhs.mEndReason);
            isChanged = false;
        }

        if (this.mIsSRTP != rhs.mIsSRTP) {
            logger.w("compareTo: IsSRTP changed: " + this.mIsSRTP + " ==> " + rhs.mIsSRTP);
            isChanged = false;
        }

        if (this.mIsHDAudio != rhs.mIsHDAudio) {
            logger.w("compareTo: IsHDAudio changed: " + this.mIsHDAudio + " ==> "
                    + rhs.mIsHDAudio);
            isChanged = false;
        }

        if (this.mIsHDVideo != rhs.mIsHDVideo) {
            logger.w("compareTo: IsHDVideo changed: " + this.mIsHDVideo + " ==> "
                    + rhs.mIsHDVideo);
            isChanged = false;
        }

        if (this.mIsIVR != rhs.mIsIVR) {
            logger.w("compareTo: mIsIVR changed: " + this.mIsIVR + " ==> " + rhs.mIsIVR);
            isChanged = false;
        }

        // A nested result of 0 means the record profile differs. A null on either side skips the
        // check.
        if ((null != this.mRecordProfile) && (null != rhs.mRecordProfile)) {
            if (this.mRecordProfile.compareTo(rhs.mRecordProfile) == 0)
            isChanged = false;
        }

        // 1 means unchanged and 0 means changed. This is the opposite of the usual Comparable
        // meaning of 0.
        return isChanged ? 1 : 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order here must match readFromParcel field for field. Adding, removing or
        // reordering a write shifts every later read.
        dest.writeInt(this.mChan);
        dest.writeInt(this.mDirection);
        dest.writeParcelable(this.mDialedNumberProfile, 0);
        dest.writeString(this.mRemoteNumber);
        dest.writeString(this.mDisplayName);
        dest.writeParcelable(this.mCallTime, 0);
        dest.writeInt(this.mCallState);
        dest.writeInt(this.mPreCallState);
        dest.writeInt(this.mVideoState);
        dest.writeInt(this.mVideoLayoutMode);
        dest.writeString(this.mDiversionNumber);
        dest.writeIntArray(this.mConfIds);
        dest.writeIntArray(this.mStreamIds);
        /* call record information */
        dest.writeParcelable(this.mRecordProfile, 0);

        dest.writeString(this.mAlertInfo);
        dest.writeInt(this.mEndReason);
        // Booleans are sent as ints, with 1 for true and 0 for false. The reader treats any
        // nonzero value as true.
        dest.writeInt(mIsSRTP ? 1 : 0);
        dest.writeInt(mIsIVR ? 1 : 0);
        dest.writeInt(mIsInactive ? 1 : 0);

        dest.writeInt(this.mXferBindChan);
        dest.writeInt(this.mIsXferor ? 1 : 0);
        dest.writeInt(this.mConfBindChan);
        // Uses the caller's flags, unlike the other nested parcelables, which are written with 0.
        dest.writeParcelable(mDeviceInfo, flags);
    }

    public void readFromParcel(final Parcel src) {
        mChan = src.readInt();
        mDirection = src.readInt();
        // A null class loader means the framework loader is used to find the nested Parcelable's
        // creator. A null written value comes back as null.
        mDialedNumberProfile = src.readParcelable(null);
        mRemoteNumber = src.readString();
        mDisplayName = src.readString();
        mCallTime = src.readParcelable(null);
        mCallState = src.readInt();
        mPreCallState = src.readInt();
        mVideoState = src.readInt();
        mVideoLayoutMode = src.readInt();
        mDiversionNumber = src.readString();
        // arrays are not allocated when constructed from a Parcel
        mConfIds = src.createIntArray();
        mStreamIds = src.createIntArray();
        /* call record information */
        mRecordProfile = src.readParcelable(null);

        mAlertInfo = src.readString();
        mEndReason = src.readInt();
        // Reads must follow writeToParcel exactly, including the mIsInactive int, even though this
        // class has no getter for it.
        mIsSRTP = (src.readInt() == 0 ? false : true);
        mIsIVR = (src.readInt() == 0 ? false : true);
        mIsInactive = (src.readInt() == 0 ? false : true);
        
        this.mXferBindChan = src.readInt();
        this.mIsXferor = src.readInt() == 0 ? false : true;
        this.mConfBindChan = src.readInt();
        mDeviceInfo = src.readParcelable(null);
    }

    /**
     * Required by Parcelable. It rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<FvlCallProfile> CREATOR = new Parcelable.Creator<FvlCallProfile>() {

        public FvlCallProfile createFromParcel(final Parcel source) {
            return new FvlCallProfile(source);
        }

        public FvlCallProfile[] newArray(final int size) {
            return new FvlCallProfile[size];
        }
    };

}
