package vellabex.api.internal.base.phonebook;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import vellabex.api.internal.base.phonebook.impl.binder.IFvlPhoneBook;
import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlGroup;
import vellabex.api.util.FvlLogger;

/**
 * FvlPhoneBookBase is the base class of phone book.<br>
 */
public class FvlPhoneBookBase implements Parcelable, Comparable <FvlPhoneBookBase> {

    /**
     * Logger for debug.
     */
    private static FvlLogger logger = FvlLogger.getLogger(FvlPhoneBookBase.class.getSimpleName(), 3);

    /**
     * The phone book type.
     */
	private int mType;
	/**
	 * The index of the phone book to open in this type.
	 */
    private int mIndex;
    /**
     * The binder interface to connect to IFvlPhoneBook in VellaBex service.
     */
    private IFvlPhoneBook mFvlPhoneBook;
    
    /**
     * Constructor.<br>
     */
    public FvlPhoneBookBase() {
    	// Minus one marks both the type and the index as unset, so a default-built phone book
    	// never matches a configured one in compareTo.
    	mType = -1;
    	mIndex = -1;
    }
    
    /**
     * Constructor.<br>
     * 
     * @param type: The phone book type.
     * @param index: The index of the phone book.
     */
    public FvlPhoneBookBase(int type, int index) {
    	mType = type;
    	mIndex = index;
    }
    
    /**
     * Constructor.<br>
     * 
     * @param info: The information source of the phone book.
     */
    public FvlPhoneBookBase(Parcel info) {
    	// This constructor is what CREATOR uses, so it reads fields in exactly the order that
    	// writeToParcel writes them.
    	readFromParcel(info);
    }
    
    /**
     * Constructor.<br>
     * 
     * @param info: The information source of the phone book.
     */
    public FvlPhoneBookBase(FvlPhoneBookBase info) {
    	// Only the type and the index are copied; the new object has no service interface until
    	// setIFvlPhoneBook is called.
    	copyFrom(info);
    }

    /**
     * Copy information data from the specified object.<br>
     * 
     * @param info: The information data source.
     */
    protected void copyFrom(FvlPhoneBookBase info) {
        // The binder field is not copied, so a copy cannot reach the service until an interface is
        // set on it.
        mType = info.mType;
        mIndex = info.mIndex;
    }

    /**
     * set the interface to IFvlPhoneBook in VellaBex service.<br>
     * 
     * @param phonebook: The interface to IFvlPhoneBook in VellaBex service.
     */
    public void setIFvlPhoneBook(IFvlPhoneBook phonebook) {
    	mFvlPhoneBook = phonebook;
    }

    /**
     * Get the interface to IFvlPhoneBook in VellaBex service.<br>
     * 
     * @return The interface to IFvlPhoneBook in VellaBex service.
     */
    protected IFvlPhoneBook getIFvlPhoneBook() {
    	return mFvlPhoneBook;
    }

    /**
     * Get the phone book type.<br>
     * 
     * @return The phone book type.
     */
    public int getType() {
        return mType;
    }

    /**
     * Get the zero based phone book index.<br>
     * 
     * @return The zero based phone book index.
     */
    public int getIndex() {
        return mIndex;
    }

    /**
     * Get the index from config.<br>
     * 
     * @return The config based phone book index.
     */
    public int getConfigIndex() {
        // The stored index is zero based and config numbering starts at one, so index 0 is config
        // index 1.
        return mIndex + 1;
    }

    /**
     * Convert phone book object to string.<br>
     * 
     * @return Phone book object information string.
     */
    @Override
    public String toString() {
	StringBuilder sb = new StringBuilder();
	sb.append("\tFvlPhoneBookBase {");
	sb.append(" Type: ").append(mType);
	sb.append(" Index: ").append(mIndex);
	sb.append(" }\n");
	return sb.toString();
    }
	
    /**
     * Clone current object.<br>
     * 
     * @return The clone object of current object.
     */
    @Override
    public FvlPhoneBookBase clone() {
    	// The clone goes through the copy constructor, so it has no service interface and its
    	// calls fail until one is set.
    	FvlPhoneBookBase info = new FvlPhoneBookBase(this);
    	return info;
    }

    /**
     * Compare with the specified phone book object.<br>
     * 
     * @param info: The information source of the phone book.
     *
     * @return 1, if type and index are the same; 0, if they differ;
     * -1, if the specified object is null.
     */
    @Override
    public int compareTo(FvlPhoneBookBase info) {
        // This is not an ordering. It returns 1 when type and index both match, 0 when either
        // differs, and -1 for null, so a sort would give meaningless results.
        int ret = 1;
        if (info == null) {
        	ret = -1;
        } else {
            // Both fields are checked, with no early return, so each mismatch gets its own
            // warning.
            if (mType != info.mType) {
            	logger.w("compareTo: Type changed: " + mType + " ==> " + info.mType);
            	ret = 0;
            }
            if (mIndex != info.mIndex) {
            	logger.w("compareTo: Index changed: " + mIndex + " ==> " + info.mIndex);
            	ret = 0;
            }
        }
        return ret;
    }
    
    /**
     * Describe contents of this Parcelable object.<br>
     * 
     * @return The Parcelable object mask.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write information to Parcel.<br>
     * 
     * @param dest: The Parcel source where to write information to.
     * @param flags: Write flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// The order type, index, interface must match readFromParcel, or the fields are read back
    	// into the wrong places.
    	dest.writeInt(mType);
    	dest.writeInt(mIndex);
    	// The service interface travels as a binder, so a phone book received from the other
    	// process can call the service directly.
    	dest.writeStrongInterface(mFvlPhoneBook);
    }

    /**
     * Read information from Parcel.<br>
     * 
     * @param source: The Parcel source where to read information from.
     */
    public void readFromParcel(Parcel source) {
    	mType = source.readInt();
    	mIndex = source.readInt();
    	// A null binder gives a null interface, and every service call then logs an error and
    	// returns its failure value.
    	mFvlPhoneBook = IFvlPhoneBook.Stub.asInterface(source.readStrongBinder());
    }

    /**
     * The receiving side builds phone books through this creator, which reads the same field order
     * as writeToParcel.
     */
    public static final Parcelable.Creator<FvlPhoneBookBase> CREATOR =
	    new Parcelable.Creator<FvlPhoneBookBase>() {

		public FvlPhoneBookBase createFromParcel(Parcel in) {
		    return new FvlPhoneBookBase(in);
		}

		public FvlPhoneBookBase[] newArray(int size) {
		    return new FvlPhoneBookBase[size];
		}
    };
	
    /**
     * Open the phone book.<br>
     * 
     * @return true, if succeed opening the phone book. 
     */
    public boolean open() {
		// Every service call below fails the same way. A missing interface, a RemoteException or a
		// NullPointerException leaves the preset default in place: false, -1 or null.
		boolean ret = false;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("open");
			}
			// For open, close and up, the service reports success with a return value of zero.
			ret = phonebook.open(this) == 0;
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("open: phonebook is null.");
		}
		return ret;
    }

    /**
     * Close the phone book.<br>
     * 
     * @return true, if succeed closing the phone book. 
     */
    public boolean close() {
		boolean ret = false;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("close");
			}
			ret = phonebook.close(this) == 0;
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("close: phonebook is null.");
		}
		return ret;
    }

    /**
     * Send the up request for the phone book.<br>
     * 
     * @return true, if the service returned 0. 
     */
    public boolean up() {
		boolean ret = false;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("up");
			}
			ret = phonebook.up(this) == 0;
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("up: phonebook is null.");
		}
		return ret;
    }

    /**
     * Send the down request for the phone book.<br>
     * 
     * @param contact: The contact passed to the service.
     * @return true, if the service returned a non-zero value. 
     */
    public boolean down(FvlContact contact) {
		boolean ret = false;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("down");
			}
			// This is the reverse of open, close and up: here any non-zero result from the service
			// counts as success.
			ret = phonebook.down(this, contact) != 0;
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("down: phonebook is null.");
		}
		return ret;
    }

    /**
     * Get the total number of contacts in the phone book.<br>
     * 
     * @return the total number of contacts in the phone book. 
     */
    public int getContactCount() {
		// A result of -1 means the count could not be read, so it can be told apart from a phone
		// book that is really empty.
		int ret = -1;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("getContactCount");
			}
			ret = phonebook.getContactCount(this);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("getContactCount: phonebook is null.");
		}
		return ret;
    }

    /**
     * Get all the contacts in the phone book.<br>
     * 
     * @return A list, contains all the contacts in the phone book. 
     */
    public FvlContact[] getAllContact() {
		// Null means the call failed, not that the phone book is empty.
		FvlContact[] ret = null;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("getAllContact");
			}
			ret = phonebook.getAllContact(this);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("getAllContact: phonebook is null.");
		}
		return ret;
    }

    /**
     * Get all the groups of the contact.<br>
     * 
     * @param contact: The contact to get its groups.
     * @return A list, contains all the groups of the contact. 
     */
    public FvlGroup[] getContactGroup(FvlContact contact) {
		FvlGroup[] ret = null;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("getContactGroup");
			}
			ret = phonebook.getContactGroup(this, contact);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("getContactGroup: phonebook is null.");
		}
		return ret;
    }

    /**
     * Get the contact specified by its id.<br>
     * 
     * @param id: The id of the contact to get.
     * @return The contact got. Null will be returned if 
     * there are no contact matched by the id.
     */
    public FvlContact getContact(int id) {
		FvlContact ret = null;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("getContact");
			}
			// Null comes back either when no contact has this id or when the service could not be
			// reached.
			ret = phonebook.getContact(this, id);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("getContact: phonebook is null.");
		}
		return ret;
    }

    /**
     * Update the contact information saved in the phone book.<br>
     * 
     * @param contact: The contact with new information.
     * @return true, if successfully update the contact in the phone book.
     */
    public boolean setContact(FvlContact contact) {
		boolean ret = false;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("setContact");
			}
			// For set, delete and add, the service's boolean result is passed back to the caller
			// as it is.
			ret = phonebook.setContact(this, contact);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("setContact: phonebook is null.");
		}
		return ret;
    }

    /**
     * Delete a contact from the phone book.<br>
     * 
     * @param contact: The contact to delete.
     * @return true, if successfully deleted the contact from the phone book.
     */
    public boolean deleteContact(FvlContact contact) {
		boolean ret = false;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("deleteContact");
			}
			ret = phonebook.deleteContact(this, contact);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("deleteContact: phonebook is null.");
		}
		return ret;
    }

    /**
     * Delete all the contact in the phone book.<br>
     * 
     * @return true, if successfully deleted all the contacts from the phone book.
     */
    public boolean deleteAllContact() {
		boolean ret = false;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("deleteAllContact");
			}
			ret = phonebook.deleteAllContact(this);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("deleteAllContact: phonebook is null.");
		}
		return ret;
    }

    /**
     * Add a contact to the phone book.<br>
     * 
     * @param contact: The contact going to be added to the phone book.
     * @return true, if successfully added the contact to the phone book.
     */
    public boolean addContact(FvlContact contact) {
		boolean ret = false;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("addContact");
			}
			ret = phonebook.addContact(this, contact);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("addContact: phonebook is null.");
		}
		return ret;
    }

    /**
     * Get the total number of groups in the phone book.<br>
     * 
     * @return the total number of groups in the phone book.
     */
    public int getGroupCount() {
		// A result of -1 marks a failed call, as in getContactCount.
		int ret = -1;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("getGroupCount");
			}
			ret = phonebook.getGroupCount(this);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("getGroupCount: phonebook is null.");
		}
		return ret;
    }

    /**
     * Add a group to the phone book.<br>
     * 
     * @param group: The group going to be added to the phone book.
     * @return true, if successfully added the group to the phone book.
     */
    public boolean addGroup(FvlGroup group) {
		boolean ret = false;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("addGroup");
			}
			ret = phonebook.addGroup(this, group);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("addGroup: phonebook is null.");
		}
		return ret;
    }

    /**
     * Get the group specified by its id.<br>
     * 
     * @param id: The id of the group to get.
     * @return The group got. Null will be returned if 
     * there are no groups matched by the id.
     */
    public FvlGroup getGroup(int id) {
		FvlGroup ret = null;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("getGroup");
			}
			ret = phonebook.getGroup(this, id);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("getGroup: phonebook is null.");
		}
		return ret;
    }

    /**
     * Get the members count of a group in the phone book.<br>
     * 
     * @param group: The group to count its members.
     * @return the members count of a group in the phone book. 
     */
    public int getGroupMemberCount(FvlGroup group) {
		int ret = -1;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("getGroupMemberCount");
			}
			// The service method is named for group contacts; the value is passed back here as the
			// member count.
			ret = phonebook.getGroupContactCount(this, group);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("getGroupMemberCount: phonebook is null.");
		}
		return ret;
    }

    /**
     * Get all the group member contacts in the phone book.<br>
     * 
     * @param group: The group to get its contacts.
     * @return A list, contains all the group member contacts in the phone book. 
     */
    public FvlContact[] getGroupMembers(FvlGroup group) {
		FvlContact[] ret = null;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("getGroupMembers");
			}
			ret = phonebook.getGroupMembers(this, group);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("getGroupMembers: phonebook is null.");
		}
		return ret;
    }

    /**
     * Delete a group from the phone book.<br>
     * 
     * @param group: The group to delete.
     * @return true, if successfully deleted the group from the phone book.
     */
    public boolean deleteGroup(FvlGroup group) {
		boolean ret = false;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("deleteGroup");
			}
			ret = phonebook.deleteGroup(this, group);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("deleteGroup: phonebook is null.");
		}
		return ret;
    }

    /**
     * Delete all the groups in the phone book.<br>
     * 
     * @return true, if successfully deleted all the groups from the phone book.
     */
    public boolean deleteAllGroup() {
		boolean ret = false;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("deleteAllGroup");
			}
			ret = phonebook.deleteAllGroup(this);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("deleteAllGroup: phonebook is null.");
		}
		return ret;
    }

    /**
     * Search contacts from the phone book.<br>
     * 
     * @param profile: The profile of the searching task.
     * @return A list, contains all the contacts matched the profile of the searching task.
     */
    public FvlContact[] searchContact(FvlContactSearchProfile profile) {
		FvlContact[] ret = null;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("searchContact");
			}
			// The same default-null rule applies here, so callers must handle null as well as an
			// empty result.
			ret = phonebook.searchContact(this, profile);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("searchContact: phonebook is null.");
		}
		return ret;
    }

    /**
     * Search a contact from the phone book by using a number.<br>
     * 
     * @param number: The number to search phone book with.
     * @return The first contact matched the number.
     */
    public FvlContact searchContactByNumber(String number) {
		FvlContact ret = null;
		IFvlPhoneBook phonebook = getIFvlPhoneBook();
		if (phonebook != null) {
		    try {
			if (logger.isLoggable()) {
			    logger.v("searchContactByNumber");
			}
			// Null covers both no match and a failed service call.
			ret = phonebook.searchContactByNumber(this, number);
		    } catch (RemoteException e) {
			e.printStackTrace();
		    } catch (NullPointerException e) {
		    	e.printStackTrace();
		    }
		} else {
	    	logger.e("searchContactByNumber: phonebook is null.");
		}
		return ret;
    }
    
}
