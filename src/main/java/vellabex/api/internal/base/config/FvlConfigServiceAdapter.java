package vellabex.api.internal.base.config;

import vellabex.api.internal.base.config.impl.binder.IConfigEventCallback;

/**
 * @brief The FvlConfigServiceAdapter is a helper that can be used for service to config vcore config parameters.
 */
public interface FvlConfigServiceAdapter
{
    /**
     * Get config value as String by the key word.
     *
     * @param key key word
     * @param defaultValue default String value when No key in vconfig file
     * @return config value (if key not found, return defaultValue)
     */
    String getString(String key, String defaultValue);

    /**
     * Set config value as String by the key word.
     *
     * @param key key word
     * @param value config value
     * @return true if we can set the key or false no the key in config file
     */
    boolean setString(String key, String value);

    /**
     * Get config value as String by key and index.
     *
     * @param key key word
     * @param index index
     * @param defaultValue default String value when No key in vconfig file
     * @return config value (if key not found, return defaultValue)
     */
    String getString(String key, int index, String defaultValue);

    /**
     * Set config value as String by key and index.
     *
     * @param key key word
     * @param index index
     * @param value config value
     * @return true if we can set the key or false no the key in config file
     */
    boolean setString(String key, int index, String value);

    /**
     * Get config value as String by the key word.
     *
     * @param key key word
     * @return config value (if key not found, return empty string)
     */
    String getString(String key);

    /**
     * Get config value as long by the key word.
     *
     * @param key key word
     * @param defaultValue if the value or key is wrong, default long value will be return
     * @return config value (if key not found, return defaultValue)
     */
    long getLong(String key, long defaultValue);

    /**
     * Set config value as long by the key word.
     *
     * @param key key word
     * @param value long number
     * @return true if we can set the key or false no the key in config file
     */
    boolean setLong(String key, long value);

    /**
     * Get config value as long by key and index.
     *
     * @param key key word
     * @param index index
     * @param defaultValue default long value
     * @return config value (if key not found, return defaultValue)
     */
    long getLong(String key, int index, long defaultValue);

    /**
     * Set config value as long by key and index.
     *
     * @param key key word
     * @param index index
     * @param value long number
     * @return true if we can set the key or false no the key in config file
     */
    boolean setLong(String key, int index, long value);

    /**
     * Get config value as long by the key word, the default value is 0.
     * if the value or key is wrong, 0 will be return, so a default none-zero(not required, recommended) value is good
     *
     * @param key key word
     * @return config value (if key not found, return 0)
     */
    long getLong(String key);

    /**
     * Get config value as integer by the key word.
     *
     * @param key key word
     * @param defaultValue default integer when No key in vconfig file
     * @return config value (if key not found, return defaultValue)
     */
    int getInt(String key, int defaultValue);

    /**
     * Set config value as integer by the key word.
     *
     * @param key key word
     * @param value integer
     * @return true if we can set the key or false no the key in config file
     */
    boolean setInt(String key, int value);

    /**
     * Get config value as integer by key and index.
     *
     * @param key key word
     * @param index index
     * @param defaultValue default integer value
     * @return config value (if key not found, return defaultValue)
     */
    int getInt(String key, int index, int defaultValue);

    /**
     * Set config value as integer by key and index.
     *
     * @param key key word
     * @param index index
     * @param value integer
     * @return true if we can set the key or false no the key in config file
     */
    boolean setInt(String key, int index, int value);

    /**
     * Get config value as @c integer by the key word.
     * if the value or key is wrong, -1 will be return, so a default none-ZERO(minus is ok) value is good
     *
     * @param key key word
     * @return config value (if key not found, return -1)
     */
    int getInt(String key);

    /**
     * Get config value as boolean by the key word.
     *
     * @param key key word
     * @param defaultValue default boolean value
     * @return config value (if key not found, return defaultValue; only "1" is true)
     */
    boolean getBoolean(String key, boolean defaultValue);

    /**
     * Set config value as boolean by the key word.
     *
     * @param key key word
     * @param value bool value
     * @return true if we can set the key or false no the key in config file
     */
    boolean setBoolean(String key, boolean value);

    /**
     * Get config value as boolean by key and index.
     *
     * @param key key word
     * @param index index
     * @param defaultValue default boolean value
     * @return config value (if key not found, return defaultValue; only "1" is true)
     */
    boolean getBoolean(String key, int index, boolean defaultValue);

    /**
     * Set config value as boolean by key and index.
     *
     * @param key key word
     * @param index index
     * @param value bool value
     * @return true if we can set the key or false no the key in config file
     */
    boolean setBoolean(String key, int index, boolean value);

    /**
     * Get config value as boolean by the key word.
     * default value is false, so if the value or key is wrong, false will be return, if you expecting return true in wrong conditions or unsure, use {@link #getBoolean(String, boolean)} instead.
     *
     * @param key key word
     * @return config value (if key not found or not a boolean value, return false)
     */
    boolean getBoolean(String key);

    /**
     * apply (load) current config into memory; after call it, current config can be most used.
     *
     * @return true if we can apply the vconfig or false if we can not apply the vconfig file (maybe it has been applied or some errors)
     */
    boolean apply();

    /**
     * save current config into flash; it's good idea to call after apply(), apply current config into memory and write them into flash.
     * Note: if some modify not apply, the saved config contains not-apply config.
     *
     * @return true if we can save the vconfig or false if we can not save the vconfig file (maybe it has been saved or some errors)
     */
    boolean save();

    /**
     * apply and save current config into flash.
     * Note: if some modify not apply, the saved config contains not-apply config.
     *
     * @return true if we can apply and save the vconfig or false if we can not save the vconfig file (maybe it has been applied and saved or some errors)
     */
    boolean applyAndSave();

    /**
     * cancel modify current config and return to last apply state.
     * Note: if you have some modify not apply, it they will be cancel
     *
     * @return true if we can cancel the vconfig or false if the vconfig is right(no modify)
     */
    boolean cancel();

    /**
     * Set the callback which the service notifies of config changes.
     *
     * @param callback config callback for callee to notify caller which config has changed
     */
    void setConfigEventCallback(IConfigEventCallback callback);
}
