package vellabex.api.config;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import vellabex.api.util.FvlLogger;

/**
 * @brief Call feature config
 * 
 *        This class provides the method for caller to config if the should need enable some
 *        features of call.
 *        
 * @see FvlConfigManager
 *
 */
public class FvlCallFeatureConfig implements Parcelable {
	
	/**
	 * Logger tag is the simple class name.
	 */
	private static FvlLogger logger = FvlLogger.getLogger(
			FvlCallFeatureConfig.class.getSimpleName(), 3);

	private Bundle mData;
	
	/**
	 * Construct an empty config.
	 */
	public FvlCallFeatureConfig() {
	}
	
	/**
	 * Construct from the given config settings.
	 * 
	 * @param source Parcel where to read config settings from.
	 */
	public FvlCallFeatureConfig(Parcel source) {
		// Used by CREATOR; must read fields in the same order writeToParcel writes them.
		readFromParcel(source);
	}
	
	/**
	 * Construct from the given config settings.
	 * 
	 * @param config	FVL call feature config where to read the settings from.
	 */
	public FvlCallFeatureConfig(FvlCallFeatureConfig config) {
		copyFrom(config);
	}

	/**
	 * Copy from the given FvlCallFeatureConfig.
	 * 
	 * @param config The FvlCallFeatureConfig that to be copied.
	 */
	public void copyFrom(FvlCallFeatureConfig config) {
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\n\tFvlCallFeatureConfig {");

		return sb.toString();
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	/**
	 * Read the config settings from the given parcel.
	 *
	 * @param source Parcel where to read config settings from.
	 */
	public void readFromParcel(Parcel source) {
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public FvlCallFeatureConfig clone() {
		// Goes through the copy constructor, so a clone carries exactly what copyFrom copies.
		return new FvlCallFeatureConfig(this);
	}
	
	/**
	 * Android finds this field by name when unmarshalling; it must stay public static and named
	 * CREATOR.
	 */
	static public final Parcelable.Creator<FvlCallFeatureConfig> CREATOR 
    = new Parcelable.Creator<FvlCallFeatureConfig>() {
		public FvlCallFeatureConfig createFromParcel(Parcel in) {
			return new FvlCallFeatureConfig(in);
		}
		
		public FvlCallFeatureConfig[] newArray(int size) {
			// Array slots are left null for the caller to fill.
			return new FvlCallFeatureConfig[size];
		}
	};
	
}
