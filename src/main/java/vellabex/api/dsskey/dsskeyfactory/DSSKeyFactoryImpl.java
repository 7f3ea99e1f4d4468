/*
 * Supplies the factory's concrete methods. The BLF method builds a new key for the given slot and
 * fills in its number, title, line, sub-function and type.
 */
package vellabex.api.dsskey.dsskeyfactory;

import vellabex.api.dsskey.FvlDSSBlfKey;
import vellabex.api.dsskey.FvlDSSKey;
import vellabex.api.dsskey.FvlDSSMemoryKey;
import vellabex.api.dsskey.FvlDSSPreferenceKey;

public class DSSKeyFactoryImpl extends DSSKeyFactory {

    @Override
    public FvlDSSKey GenerateFvlDSSKey() {
        return null;
    }

    @Override
    public FvlDSSBlfKey GenerateFvlDSSBlfKey(int index, String title, String number, int line) {
        // The sub-function is always MEMORY_FUNC_BLF and the type is always 1, whatever the
        // arguments; number and title are stored as given, null or empty included.
        FvlDSSBlfKey key = new FvlDSSBlfKey(index);
        key.setNumber(number);
        key.setTitle(title);
        key.setLine(line);
        key.setSubType(FvlDSSMemoryKey.MEMORY_FUNC_BLF);
        key.setType(1);
        return key;
    }

    @Override
    public FvlDSSMemoryKey GenerateFvlDSSMemoryKey() {
        return null;
    }

    @Override
    public FvlDSSPreferenceKey GenerateFvlDSSPreferenceKey() {
        return null;
    }
}
