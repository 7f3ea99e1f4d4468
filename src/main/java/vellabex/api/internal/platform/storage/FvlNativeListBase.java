/*
 * Common fields for number list entries: row id, contact id, line and number, each with a plain
 * getter and setter; FvlNativeBlackList and FvlNativeWhiteList extend it without additions.
 */
package vellabex.api.internal.platform.storage;

public class FvlNativeListBase {
	private int mId;
	private int mContactId;
	private int mLine;
	private String mNumber;
	
	public int getLine() {
		return mLine;
	}
	
	public void setLine(int line) {
		mLine = line;
	}
	
	public void setId(int id) {
		mId = id;
	}
	public int getId() {
		return mId;
	}
	public void setContactId(int id) {
		mContactId = id;
	}
	public int getContactId() {
		return mContactId;
	}
	public void setNumber(String number) {
		mNumber = number;
	}
	public String getNumber() {
		return mNumber;
	}
}
