/*
 * Holds one call-log entry as a plain mutable bean. Each private field is read and written only
 * through its own getter and setter, with no validation and no links between fields, and unset
 * fields keep Java's defaults of 0 or null.
 */
package vellabex.api.internal.platform.storage;

public class FvlNativeCallLog {

    private int mId;
    private String mContactName;
    private String mNumber;
    private String mDisplay;
    private long mTime;
    private long mDuration;
    /**
     * mType, mLine and mFlag are raw ints with no constants or range checks here, so whatever a
     * caller passes is stored and returned unchanged.
     */
    private int mType;
    private int mLine;
    private int mFlag;
    /**
     * Kept as an int rather than a boolean, so nothing here limits the value to 0 or 1.
     */
    private int mIsVideo;

    public int getIsVideo() {
        return mIsVideo;
    }

    public void setIsVideo(int mMediaType) {
        this.mIsVideo = mMediaType;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getContactName() {
        return mContactName;
    }

    public void setContactName(String contactName) {
        this.mContactName = contactName;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public String getDisplay() {
        return mDisplay;
    }

    public void setDisplay(String display) {
        this.mDisplay = display;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getLine() {
        return mLine;
    }

    public void setLine(int line) {
        this.mLine = line;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        this.mFlag = flag;
    }
}
