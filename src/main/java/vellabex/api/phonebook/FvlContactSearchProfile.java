package vellabex.api.phonebook;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import vellabex.api.util.FvlLogger;

/**
 * Search request: a filter string together with one SEARCH_ search type and one SORT_ sort type.
 */
public final class FvlContactSearchProfile implements Parcelable {

	// Declare the Logger.
	private static FvlLogger logger = FvlLogger.getLogger(FvlContactSearchProfile.class.getSimpleName(), Log.DEBUG);

	/**
	 * Values for searching.
	 */
	public static final int SEARCH_ALL = 0;

	public static final int SEARCH_GROUP_BY_CONTACT_ID = 1;

	public static final int SEARCH_CONTACT_FAVORITE = 2;

	public static final int SEARCH_CONTACT_NUMBER = 3;

	public static final int SEARCH_CONTACT_NAME = 4;

	public static final int SEARCH_CONTACT_RINGID = 5;

	public static final int SEARCH_CONTACT_GROUP_NAME = 6;

	public static final int SEARCH_CONTACT_GROUP_ID = 7;

	public static final int SEARCH_CONTACT_ID_TO_GROUP_ID = 8;

	public static final int SEARCH_CONTACT_INVALID = 9;

	public static final int SEARCH_CONTACT_NAME_AND_NUMBER = 10;

	/**
	 * Values for sorting.
	 */
	public static final int SORT_INVALID = 0;

	public static final int SORT_NAME_ASC = 1;

	public static final int SORT_NAME_DESC = 2;

	public static final int SORT_TEL1_ASC = 3;

	public static final int SORT_TEL1_DESC = 4;

	public static final int SORT_TEL2_ASC = 5;

	public static final int SORT_TEL2_DESC = 6;

	public static final int SORT_TEL3_ASC = 7;

	public static final int SORT_TEL3_DESC = 8;

	public static final int SORT_RINGID_ASC = 9;

	public static final int SORT_RINGID_DESC = 10;

	/**
	 * Called when this class is created from Parcel.
	 */
	public static final Parcelable.Creator<FvlContactSearchProfile> CREATOR = new Parcelable.Creator<FvlContactSearchProfile>() {

		@Override
		public FvlContactSearchProfile createFromParcel(Parcel source) {
			return new FvlContactSearchProfile(source);
		}

		@Override
		public FvlContactSearchProfile[] newArray(int size) {
			return new FvlContactSearchProfile[size];
		}
	};

	/**
	 * The filter of profile.
	 */
	private String mFilter;

	/**
	 * The search type of profile.
	 */
	private int mSearchType;

	/**
	 * The sort type of profile.
	 */
	private int mSortType;

	/**
	 * Default constructor.
	 */
	public FvlContactSearchProfile() {
		// -1 is outside both code tables and marks a type that has not been set; the factory
		// methods below set both types.
		mSearchType = -1;
		mSortType = -1;
		mFilter = "";
	}

	/**
	 * Constructor from parcel.
	 *
	 * @param source The source parcel to read from.
	 */
	public FvlContactSearchProfile(Parcel source) {
		readFromParcel(source);
	}

	/**
	 * Copy constructor.
	 *
	 * @param info The {@link FvlContactSearchProfile} to copy from.
	 */
	public FvlContactSearchProfile(FvlContactSearchProfile info) {
		copyFrom(info);
	}

	/**
	 * Gets search type of the profile.
	 *
	 * @return The value of search type of the profile, See
	 *         {@code SEARCH_XXX} for details.
	 */
	public int getSearchType() {
		return mSearchType;
	}

	/**
	 * Gets sort type of the profile.
	 *
	 * @return The value of sort type of the profile, see {@code SORT_XXX} for
	 *         details.
	 */
	public int getSortType() {
		return mSortType;
	}

	/**
	 * Gets the filter of profile.
	 *
	 * @return The value of filter of the profile.
	 */
	public String getFilter() {
		return mFilter;
	}

	/**
	 * Copy the content of other to this.
	 *
	 * @param other The {@link FvlContactSearchProfile} to copy.
	 */
	public void copyFrom(FvlContactSearchProfile other) {
		mSearchType = other.mSearchType;
		mSortType = other.mSortType;
		// Strings are immutable, so sharing the reference is enough for a full copy.
		mFilter = other.mFilter;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append("\tFvlContactSearchProfile {");
		builder.append(" SearchType: ").append(mSearchType);
		builder.append(" SortType: ").append(mSortType);
		builder.append(" Filter: ").append(mFilter);
		builder.append(" }\n");

		return builder.toString();
	}

	@Override
	public FvlContactSearchProfile clone() {
		return new FvlContactSearchProfile(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order must match readFromParcel.
		dest.writeInt(mSearchType);
		dest.writeInt(mSortType);
		dest.writeString(mFilter);
	}

	/**
	 * Read from parcel.
	 *
	 * @param source The source parcel to read from.
	 */
	public void readFromParcel(Parcel source) {
		mSearchType = source.readInt();
		mSortType = source.readInt();
		// Reading the filter can give null if null was written, even though the constructor starts
		// it as an empty string.
		mFilter = source.readString();
	}

	/**
	 * Searches names and numbers without sorting. A null filter is stored as it is, with no check.
	 */
	public static FvlContactSearchProfile createSearchNameAndNumber(String filter) {
		FvlContactSearchProfile profile = new FvlContactSearchProfile();
		profile.mFilter = filter;
		profile.mSearchType = FvlContactSearchProfile.SEARCH_CONTACT_NAME_AND_NUMBER;
		profile.mSortType = FvlContactSearchProfile.SORT_INVALID;
		return profile;
	}

	/**
	 * Searches by number only, with sorting turned off.
	 */
	public static FvlContactSearchProfile createSearchByNumber(String filter) {
		FvlContactSearchProfile profile = new FvlContactSearchProfile();
		profile.mFilter = filter;
		profile.mSearchType = FvlContactSearchProfile.SEARCH_CONTACT_NUMBER;
		profile.mSortType = FvlContactSearchProfile.SORT_INVALID;
		return profile;
	}
}
