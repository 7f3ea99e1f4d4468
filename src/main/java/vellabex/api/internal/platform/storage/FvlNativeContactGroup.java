/*
 * Plain holder linking a contact id to a group id, both kept as strings, under an integer row id.
 */
package vellabex.api.internal.platform.storage;

public class FvlNativeContactGroup {
	private int mId;
	private String mContactId;
	private String mGroupId;

	public void setId(int id) {
		mId = id;
	}
	public int getId() {
		return mId;
	}

	public void setContactId(String id) {
		mContactId = id;
	}
	public String getContactId() {
		return mContactId;
	}

	public void setGroupId(String groupId) {
		mGroupId = groupId;
	}
	public String getGroupId() {
		return mGroupId;
	}

}
