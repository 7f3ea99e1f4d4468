/*
 * Plain holder for one entrance guard door: a row id, the door's name, number, password and access
 * code, and integer line and door values. Every field has a matching getter and setter with no
 * checks, so unset strings stay null and unset ints stay 0.
 */
package vellabex.api.internal.platform.storage;

public class FvlNativeEntranceGuard {
	private int mId;
	private String mDoorName;
	private String mDoorNumber;
	private String mDoorPassWord;
	private String mDoorAccessCode;
	private int mLine;
	private int mDoor;

	public int getDoor() {
		return mDoor;
	}

	public void setDoor(int door) {
		mDoor = door;
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public String getDoorName() {
		return mDoorName;
	}

	public void setDoorName(String name) {
		mDoorName = name;
	}

	public String getDoorNumber() {
		return mDoorNumber;
	}

	public void setDoorNumber(String number) {
		mDoorNumber = number;
	}

	public String getDoorPassWord() {
		return mDoorPassWord;
	}

	public void setDoorPassWord(String passWord) {
		mDoorPassWord = passWord;
	}

	public String getDoorAccessCode() {
		return mDoorAccessCode;
	}

	public void setDoorAccessCode(String accessCode) {
		mDoorAccessCode = accessCode;
	}

	public int getLine() {
		return mLine;
	}

	public void setLine(int line) {
		this.mLine = line;
	}

}
