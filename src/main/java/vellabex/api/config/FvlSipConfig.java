package vellabex.api.config;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import vellabex.api.util.FvlLogger;

/**
 * @brief The class that holds various configurations for SIP.
 * 
 *        This class holds various configurations for SIP.
 *        
 * @see FvlConfigManager
 *
 */

public class FvlSipConfig implements Parcelable {
	
	private static FvlLogger logger = FvlLogger.getLogger(
			FvlSipConfig.class.getSimpleName(), 3);


	/**
	 * Starts as an empty bundle, but setSettings, copyFrom or readFromParcel can leave it null;
	 * null-check before use.
	 */
	private Bundle mSettings = new Bundle();
	
	/**
	 * Construct an empty config.
	 */
	public FvlSipConfig() {
	}
	
	/**
	 * Construct from the Parcel settings.
	 * 
	 * @param source Parcel where to read config settings from.
	 */
	public FvlSipConfig(Parcel source) {
		readFromParcel(source);
	}

	/**
	 * Construct from a given FvlSipConfig settings.
	 * 
	 * @param config FvlSipConfig where to read config settings from.
	 */
	public FvlSipConfig(FvlSipConfig config) {
		copyFrom(config);
	}

	/**
	 * Copy from a given FvlSipConfig config.
	 * 
	 * @param config From where to copy to this config.
	 */
	public void copyFrom(FvlSipConfig config) {
		// Copies the top-level mappings into a new bundle, so later puts on either side do not
		// affect the other; nested values stay shared. Throws if config is null.
		mSettings = (config.mSettings == null ? null : new Bundle(config.mSettings));
	}

	/*
	 * Setter & Getter
	 */
	/**
	 * set the settings
	 * 
	 * @param settings Bundle for use to format the call settings
	 */
	public void setSettings(Bundle settings) {
		// Keeps the caller's bundle itself, so the caller's later changes show through.
		mSettings = settings;
	}
	
	/**
	 * Get sip settings
	 * 
	 * @return the sip settings
	 */
	public Bundle getSettings() {
		return mSettings;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\n\tFvlSipConfig {");
		
		if(mSettings != null) sb.append(" {").append(mSettings).append('}');

		return sb.toString();
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeBundle also accepts null, and readFromParcel restores it as null.
		dest.writeBundle(mSettings);
	}
	
	/**
	 * Read the settings bundle from the given parcel.
	 *
	 * @param source Parcel where to read config settings from.
	 */
	public void readFromParcel(Parcel source) {
		mSettings = source.readBundle();
		
	}


	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public FvlSipConfig clone() {
		return new FvlSipConfig(this);
	}
	
	
	/**
	 * Android finds this field by name when unmarshalling; it must stay public static and named
	 * CREATOR.
	 */
	static public final Parcelable.Creator<FvlSipConfig> CREATOR 
    = new Parcelable.Creator<FvlSipConfig>() {
		public FvlSipConfig createFromParcel(Parcel in) {
			return new FvlSipConfig(in);
		}
		
		public FvlSipConfig[] newArray(int size) {
			return new FvlSipConfig[size];
		}
	};
	
}
