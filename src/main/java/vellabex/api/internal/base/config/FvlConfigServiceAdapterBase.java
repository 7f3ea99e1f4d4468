/*
 * Restates every method of the config adapter interface as abstract and adds no fields or
 * behavior, so a concrete subclass must override each one. In the binder-backed subclass, every
 * typed getter and setter passes through the indexed string forms to the remote service.
 */
package vellabex.api.internal.base.config;

import vellabex.api.internal.base.config.impl.binder.IConfigEventCallback;

/**
 * abstract FvlConfigServiceAdapter
 * <p/>
 * getting the benefits of using an abstract class instead
 */
public abstract class FvlConfigServiceAdapterBase implements FvlConfigServiceAdapter
{
    /**
     * In that subclass, each overload without an index forwards to its indexed form with index -1,
     * and booleans travel as the strings "1" and "0".
     */
    @Override
    public abstract boolean getBoolean(String key);

    @Override
    public abstract boolean getBoolean(String key, boolean defaultValue);

    @Override
    public abstract boolean getBoolean(String key, int index, boolean defaultValue);

    @Override
    public abstract boolean setBoolean(String key, boolean value);

    @Override
    public abstract boolean setBoolean(String key, int index, boolean value);

    /**
     * The subclass falls back to -1 here but to 0 in the one-argument getLong, so a caller that
     * must tell a stored -1 from a missing key should pass its own default.
     */
    @Override
    public abstract int getInt(String key);

    @Override
    public abstract int getInt(String key, int defaultValue);

    @Override
    public abstract int getInt(String key, int index, int defaultValue);

    @Override
    public abstract boolean setInt(String key, int value);

    @Override
    public abstract boolean setInt(String key, int index, int value);

    @Override
    public abstract String getString(String key);

    @Override
    public abstract String getString(String key, String defaultValue);

    @Override
    public abstract String getString(String key, int index, String defaultValue);

    @Override
    public abstract boolean setString(String key, String value);

    @Override
    public abstract boolean setString(String key, int index, String value);

    @Override
    public abstract long getLong(String key);

    @Override
    public abstract long getLong(String key, long defaultValue);

    @Override
    public abstract long getLong(String key, int index, long defaultValue);

    @Override
    public abstract boolean setLong(String key, long value);

    @Override
    public abstract boolean setLong(String key, int index, long value);

    /**
     * In the subclass, each lifecycle call returns true only when the service returns zero or
     * more.
     */
    @Override
    public abstract boolean apply();

    @Override
    public abstract boolean save();

    @Override
    public abstract boolean applyAndSave();

    @Override
    public abstract boolean cancel();

    @Override
    public abstract void setConfigEventCallback(IConfigEventCallback callback);
}
