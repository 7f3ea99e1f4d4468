package vellabex.api.internal.base.config.impl.binder;

import android.os.RemoteException;
import android.text.TextUtils;

import vellabex.api.internal.base.config.FvlConfigServiceAdapterBase;
import vellabex.api.util.FvlLogger;

/**
 * Every typed getter and setter is turned into text and passed through getConfig and setConfig, so
 * the service only ever sees strings. Remote failures are caught here and become the default
 * value, -1 or false.
 */
public class FvlConfigServiceAdapterImpl extends FvlConfigServiceAdapterBase
{
    /**
     * Verbose logging is guarded by isLoggable, so the message strings are only built when logging
     * is on.
     */
    private static FvlLogger logger = FvlLogger.getLogger(FvlConfigServiceAdapterImpl.class.getSimpleName(), 3);
    private IFvlConfigService mService;

    /**
     * Construct with service.
     *
     * @param service Service remote impl
     */
    public FvlConfigServiceAdapterImpl(IFvlConfigService service)
    {
        if (logger.isLoggable())
            logger.v("Constructor");
        // The service may be null. Each call then logs an error and returns its fallback instead
        // of throwing.
        mService = service;
    }

    /**
     * Get config value as boolean by the key word.
     *
     * @param key key word
     * @return config value (if key not found or not a boolean value, return false)
     */
    @Override
    public boolean getBoolean(String key)
    {
        // -1 is the index that every unindexed overload passes down.
        return getBoolean(key, -1, false);
    }

    /**
     * Get config value as boolean by the key word.
     *
     * @param key          key word
     * @param defaultValue default boolean value
     * @return config value (if key not found, return defaultValue; only "1" is true)
     */
    @Override
    public boolean getBoolean(String key, boolean defaultValue)
    {
        return getBoolean(key, -1, defaultValue);
    }

    /**
     * Get config value as boolean by key and index.
     *
     * @param key          key word
     * @param index        index
     * @param defaultValue default boolean value
     * @return config value (if key not found, return defaultValue; only "1" is true)
     */
    @Override
    public boolean getBoolean(String key, int index, boolean defaultValue)
    {
        // The default is sent as "1" or "0", so if the service hands it back it decodes to the
        // same boolean.
        String tmp = getString(key, index, defaultValue ? "1" : "0");
        // Only the exact text "1" is true. "true", "yes" or "01" all read as false.
        boolean value = (tmp != null && tmp.equals("1"));
        return value;
    }

    /**
     * Set config value as boolean by the key word.
     *
     * @param key   key word
     * @param value bool value
     * @return true if we can set the key or false no the key in config file
     */
    @Override
    public boolean setBoolean(String key, boolean value)
    {
        return setBoolean(key, -1, value);
    }

    /**
     * Set config value as boolean by key and index.
     *
     * @param key   key word
     * @param index index
     * @param value bool value
     * @return true if we can set the key or false no the key in config file
     */
    @Override
    public boolean setBoolean(String key, int index, boolean value)
    {
        // Booleans are stored as "1" and "0", which matches what getBoolean accepts.
        return setString(key, index, value ? "1" : "0");
    }

    /**
     * Get config value as @c integer by the key word.
     * if the value or key is wrong, -1 will be return, so a default none-ZERO(minus is ok) value is good
     * except:
     * if the return of -1 is an Error, please use {@link #getInt(String, int)} to set default number and detect it.
     *
     * @param key key word
     * @return config value (if key not found, return -1)
     */
    @Override
    public int getInt(String key)
    {
        return getInt(key, -1, -1);
    }

    /**
     * Get config value as integer by the key word.
     *
     * @param key          key word
     * @param defaultValue default integer when No key in vconfig file
     * @return config value (if key not found, return defaultValue)
     */
    @Override
    public int getInt(String key, int defaultValue)
    {
        return getInt(key, -1, defaultValue);
    }

    /**
     * Get config value as integer by key and index.
     *
     * @param key          key word
     * @param index        index
     * @param defaultValue default integer value
     * @return config value (if key not found, return defaultValue)
     */
    @Override
    public int getInt(String key, int index, int defaultValue)
    {
        // The default travels as text, e.g. 5 becomes "5", and is parsed back like a stored value.
        String config = getString(key, index, String.valueOf(defaultValue));
        // An empty value falls back to the default. Any other non-numeric text, such as "abc" or
        // "5.0", also falls back to the default.
        try {
            return TextUtils.isEmpty(config) ? defaultValue : Integer.valueOf(config);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Set config value as integer by the key word.
     *
     * @param key   key word
     * @param value integer
     * @return true if we can set the key or false no the key in config file
     */
    @Override
    public boolean setInt(String key,int value)
    {
        return setInt(key, -1, value);
    }

    /**
     * Set config value as integer by key and index.
     *
     * @param key   key word
     * @param index index
     * @param value integer
     * @return true if we can set the key or false no the key in config file
     */
    @Override
    public boolean setInt(String key, int index, int value) {
        return setString(key, index, String.valueOf(value));
    }

    /**
     * Get config value as String by the key word.
     * default value is empty string "", so if the value or key is wrong, empty string will be return, if you expecting return some default string in wrong conditions, use {@link #getString(String, String)} instead.
     *
     * @param key key word
     * @return config value (if key not found, return empty string)
     */
    @Override
    public String getString(String key) {
        return getString(key, -1,  "");
    }

     /**
     * Get config value as String by the key word.
     *
     * @param key          key word
     * @param defaultValue default String value when No key in vconfig file
     * @return config value (if key not found, return defaultValue)
     */
    @Override
    public String getString(String key, String defaultValue) {
        return getString(key, -1, defaultValue);
    }

    /**
     * Get config value as String by key and index.
     *
     * @param key          key word
     * @param index        index
     * @param defaultValue default String value when No key in vconfig file
     * @return config value (if key not found, return defaultValue)
     */
    @Override
    public String getString(String key, int index, String defaultValue) {
        String config = getConfig(key, index, defaultValue);
        // A null reply is replaced by the default, so this returns null only if the default itself
        // is null.
        return config == null ? defaultValue : config;
    }

    /**
     * Set config value as String by the key word.
     *
     * @param key   key word
     * @param value config value
     * @return true if we can set the key or false no the key in config file
     */
    @Override
    public boolean setString(String key, String value) {
        return setString(key, -1, value);
    }

    /**
     * Set config value as String by key and index.
     *
     * @param key   key word
     * @param index index
     * @param value config value
     * @return true if we can set the key or false no the key in config file
     */
    @Override
    public boolean setString(String key, int index, String value) {
        // Only a service result of exactly 0 counts as success. The -1 fallback from setConfig and
        // any other code both give false.
        return setConfig(key, index, value) == 0;
    }

    /**
     * Get config value as long by the key word.
     * for a long config, default 0 is better, so if the value or key is wrong, 0 will be return, if you expecting return some default long in wrong conditions, use {@link #getLong(String, long)} instead.
     *
     * @param key key word
     * @return config value (if key not found, return 0)
     */
    @Override
    public long getLong(String key) {
        // The fallback here is 0, unlike the -1 used by getInt(String).
        return getLong(key, -1, 0);
    }

    /**
     * Get config value as long by the key word.
     *
     * @param key          key word
     * @param defaultValue if the value or key is wrong, default long value will be return
     * @return config value (if key not found, return defaultValue)
     */
    @Override
    public long getLong(String key, long defaultValue) {
        return getLong(key, -1, defaultValue);
    }

    /**
     * Get config value as long by key and index.
     *
     * @param key          key word
     * @param index        index
     * @param defaultValue default long value
     * @return config value (if key not found, return defaultValue)
     */
    @Override
    public long getLong(String key, int index, long defaultValue) {
        String config = getString(key, index, String.valueOf(defaultValue));
        // Null or empty text falls back to the default. Non-numeric or out-of-range text also
        // falls back to the default.
        try {
            return config == null || config.length() == 0 ? defaultValue : Long.valueOf(config);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Set config value as long by the key word.
     *
     * @param key   key word
     * @param value long number
     * @return true if we can set the key or false no the key in config file
     */
    @Override
    public boolean setLong(String key, long value) {
        return setLong(key, -1, value);
    }

    /**
     * Set config value as long by key and index.
     *
     * @param key   key word
     * @param index index
     * @param value long number
     * @return true if we can set the key or false no the key in config file
     */
    @Override
    public boolean setLong(String key, int index, long value) {
        return setString(key, index, String.valueOf(value));
    }

    /**
     * apply (load) current config into memory; after call it, current config can be most used.
     *
     * @return true if we can apply the vconfig or false if we can not apply the vconfig file (maybe it has been applied or some errors)
     */
    @Override
    public boolean apply() {
        if(mService != null) {
            try {
                if (logger.isLoggable())
                    logger.v("apply");
                // Any non-negative result counts as success, whereas setString requires exactly 0.
                return mService.applyConfig() >= 0;
            } catch (RemoteException e) {
                // Remote and null-pointer failures are only printed, and the method then returns
                // false.
                e.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }else{
            logger.e("apply: mService is null.");
        }
        return false;
    }

    /**
     * save current config into flash; it's good idea to call after apply(), apply current config into memory and write them into flash.
     * Note: if some modify not apply, the saved config contains not-apply config.
     *
     * @return true if we can save the vconfig or false if we can not save the vconfig file (maybe it has been saved or some errors)
     */
    @Override
    public boolean save() {
        if(mService != null) {
            try {
                if (logger.isLoggable())
                    logger.v("save");
                // Same rules as apply: a non-negative result is success, and any failure gives
                // false.
                return mService.saveConfig() >= 0;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }else{
            logger.e("save: mService is null.");
        }
        return false;
    }

    /**
     * apply and save current config into flash.
     * Note: if some modify not apply, the saved config contains not-apply config.
     *
     * @return true if we can apply and save the vconfig or false if we can not save the vconfig file (maybe it has been applied and saved or some errors)
     */
    @Override
    public boolean applyAndSave() {
        if(mService != null) {
            try {
                if (logger.isLoggable())
                    logger.v("applyAndSave");
                return mService.applyAndSaveConfig() >= 0;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }else{
            logger.e("applyAndSave: mService is null.");
        }
        return false;
    }

    /**
     * cancel modify current config and return to last apply state.
     * Note: if you have some modify not apply, it they will be cancel
     *
     * @return true if we can cancel the vconfig or false if the vconfig is right(no modify)
     */
    @Override
    public boolean cancel() {
        if(mService != null) {
            try {
                if (logger.isLoggable())
                    logger.v("cancel");
                return mService.cancelConfig() >= 0;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }else{
            logger.e("cancel: mService is null.");
        }
        return false;
    }

    @Override
    public void setConfigEventCallback(IConfigEventCallback callback){
        if(mService != null) {
            try {
                if (logger.isLoggable())
                    logger.v("setConfigEventCallback");
                 // A failed registration is only printed; the caller gets no indication of it.
                 mService.setConfigEventCallback(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }else{
            logger.e("cancel: mService is null.");
        }
    }


    /**
     * This is the lowest-level read. It returns defaultValue when the service is null or the call
     * throws, but otherwise passes through whatever the service returns, including null.
     */
    public String getConfig(String key, int index, String defaultValue){
        if(mService != null) {
            try {
                if (logger.isLoggable())
                    logger.v("getConfig: key=" + key + " index=" + index + " defaultValue=" + defaultValue);
                return mService.getConfig(key, index, defaultValue);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }else{
            logger.e("getConfig: mService is null.");
        }
        return defaultValue;
    }

    /**
     * This is the lowest-level write. It returns the service's code, or -1 when the service is
     * null or the call throws.
     */
    public int setConfig(String key, int index, String value){
        if(mService != null) {
            try {
                if (logger.isLoggable())
                    logger.v("setConfig: key=" + key + " index=" + index + " value=" + value);
                return mService.setConfig(key, index,  value);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }else{
            logger.e("getConfig: mService is null.");
        }
        return -1;
    }
}
