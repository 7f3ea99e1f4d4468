/*
 * Holds a group's id and name as a mutable pair; until set, the id is 0 and the name null, with no
 * checks.
 */
package vellabex.api.internal.platform.storage;

public class FvlNativeGroup {

    private int mGroupId;
    private String mGroupName;

    public void setGroupId(int id) {
        mGroupId = id;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public void setGroupName(String name) {
        mGroupName = name;
    }

    public String getGroupName() {
        return mGroupName;
    }

}
