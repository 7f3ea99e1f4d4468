/*
 * Plain holder for one contact: raw contact id, name, ring URI and a phone number array that
 * starts with three null slots.
 */
package vellabex.api.internal.platform.storage;

import java.util.ArrayList;
import java.util.List;

public class FvlNativeContact {
	private int mRawContactId;
	private String mName;
	private String mRingUri;
	List<String> mDataId = new ArrayList<String>();
	/**
	 * setNum writes into this array, so its index must be from 0 to length minus one, 0 to 2
	 * unless setNumbers replaced it.
	 */
	private String mNumbers[] = new String[3];
	public int getContactId() {
		return mRawContactId;
	}
	
	public void setContactId(int ContactId) {
		this.mRawContactId = ContactId;
	}
	
	public void setName(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}
	
	public void setRingUri(String uri) {
		mRingUri = uri;
	}

	public String getRingUri() {
		return mRingUri;
	}
	
	/**
	 * Returns the array itself, so a caller's changes show up in this contact.
	 */
	public String[] getNumbers() {
		return mNumbers;
	}
	
	public void setNumbers(String Number[]) {
		mNumbers = Number;
	}
	
	public void setNum(int index,String number) {
		mNumbers[index] = number;
	}
}
