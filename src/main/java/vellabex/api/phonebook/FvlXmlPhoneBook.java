package vellabex.api.phonebook;

import android.os.Parcel;
import android.os.Parcelable;

import vellabex.api.internal.base.phonebook.FvlPhoneBookBase;
import vellabex.api.util.FvlLogger;

/**
 * Class representing one xml phone book.
 * <P>
 * FvlXmlPhoneBook is a xml phone book on the terminal.
 * It is active if its configuration has a server address.
 * </P>
 * 
 * <h1>Get contact from XML phone book</h1>
 * <P>
 * #1 Get XML phone book list: FvlXmlPhoneBook[] phoneBooks = FvlPhoneBookManager.getInstance().getAllXmlPhoneBook(); <br>
 * #2 For each XML phone book: <br>
 * #3 Gets contacts by its index:<ul>
 * <li>Contact = FvlXmlPhoneBook.getContact(index);</li> 
 * </ul>
 * The sip line of each returned contact is set from the phone book configuration.
 * </P>
 * 
 * 
 * <h1>Update configuration for XML phone book</h1>
 * <P>
 * #1 Get configuration of the phone book:
 * 	FvlXmlPhoneBookConfig config = phoneBook.getConfig();<br>
 * #2 Update configuration to server
 * 	FvlPhoneBookManager.getInstance().setXmlPhoneBookConfig(config); <br>
 * </P>
 */
public class FvlXmlPhoneBook extends FvlPhoneBookBase implements Parcelable {
	private static FvlLogger logger = FvlLogger.getLogger(FvlXmlPhoneBook.class.getSimpleName(), 3);

	/* Parcelable.Creator that instantiates FvlXmlPhoneBook objects */
	public static final Parcelable.Creator<FvlXmlPhoneBook> CREATOR = new Parcelable.Creator<FvlXmlPhoneBook>() {
		@Override
		public FvlXmlPhoneBook createFromParcel(Parcel source) {
			return new FvlXmlPhoneBook(source);
		}
		@Override
		public FvlXmlPhoneBook[] newArray(int size) {
			return new FvlXmlPhoneBook[size];
		}
	};

	/**
	 * Never null unless setConfig is given a config whose clone is null. An unset config has index
	 * -1 and no address, so the book reads as inactive.
	 */
	private FvlXmlPhoneBookConfig mConfig = new FvlXmlPhoneBookConfig();
	
	/**
	 * Class default constructor.
	 */
	public FvlXmlPhoneBook() {
		//do nothing
	}

	/**
	 * Class constructor with type and index.
	 * 
	 * @param type
	 * @param index
	 */
	public FvlXmlPhoneBook(int type, int index) {
		super(type, index);
	}

	/**
	 * Class constructor
	 * 
	 * @param source
	 */
	public FvlXmlPhoneBook(Parcel source) {
		// Only the base state comes from the parcel; mConfig keeps its default empty config,
		// because writeToParcel does not write it.
		super.readFromParcel(source);
	}

	/**
	 * Constructs a FvlXmlPhoneBook from the source phone book.
	 *
	 * @param source The source.
	 */
	public FvlXmlPhoneBook(FvlXmlPhoneBook source) {
		super.copyFrom(source);
		// The base class state is copied first, then mConfig is copied by copyFrom below.
		this.copyFrom(source);
	}
	
	/**
	 * Sets xml phone book configuration.
	 * 
	 * @param config
	 */
	public void setConfig(FvlXmlPhoneBookConfig config) {
		// Stores a copy, so later edits to the caller's config do not reach this book. A null
		// config throws NullPointerException.
		mConfig = config.clone();
	}
	
	/**
	 * Gets xml book configuration.
	 * 
	 * @return The xml phone book config
	 */
	public FvlXmlPhoneBookConfig getConfig() {
		return mConfig;
	}

	public boolean isActive() {
		return (mConfig != null) && mConfig.isActive();
	}

	/**
	 * Copies phone book state specific to this class from the source; currently its configuration.
	 * 
	 * @param source The source.
	 */
	public void copyFrom(FvlXmlPhoneBook source) {
		mConfig = (source.mConfig != null) ? source.mConfig.clone() : null;
	}

	/**
	 * Returns a string describing this phone book.
	 */
	public String toString() {
		String str = "\tFvlXmlPhoneBook {";
		str += super.toString();
		return str;
	}

	@Override
	public FvlContact getContact(int index) {
		FvlContact contact = super.getContact(index);
		if (contact != null && mConfig != null) {
			// Each contact's line is overwritten with the configured sip line, which is -1 when
			// none is set.
			contact.setLine(mConfig.getSipLine());
		}
		return contact;
	}

	@Override
	public FvlContact[] getAllContact() {
		FvlContact[] contacts = super.getAllContact();
		if (contacts != null && mConfig != null) {
			// The array must not hold null entries, or setLine throws.
			for (FvlContact contact : contacts) {
				contact.setLine(mConfig.getSipLine());
			}
		}
		return contacts;
	}

	@Override
	public FvlXmlPhoneBook clone() {
		return new FvlXmlPhoneBook(this);
	}

	// implements method of Parcelable
	public int describeContents() {
		return 0;
	}
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	};
	public void readFromParcel(Parcel source) {
		super.readFromParcel(source);
	}

}
