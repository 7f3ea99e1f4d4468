/*
 * Gives one shared factory for building key objects, reached through getInstance and backed by
 * DSSKeyFactoryImpl.
 */
package vellabex.api.dsskey.dsskeyfactory;

import vellabex.api.dsskey.FvlDSSBlfKey;
import vellabex.api.dsskey.FvlDSSKey;
import vellabex.api.dsskey.FvlDSSMemoryKey;
import vellabex.api.dsskey.FvlDSSPreferenceKey;

public abstract class DSSKeyFactory {

    public static DSSKeyFactory getInstance() {
        return DSSKeyFactoryHolder.sDSSKeyFactory;
    }
    /**
     * The holder class is loaded, and the instance created, only on the first getInstance call;
     * Java class initialization guarantees a single instance even when threads race.
     */
    private static class DSSKeyFactoryHolder {
        private static final DSSKeyFactoryImpl sDSSKeyFactory = new DSSKeyFactoryImpl();
    }

    /**
     * The protected constructor lets subclasses such as DSSKeyFactoryImpl exist while outside code
     * goes through getInstance.
     */
    protected DSSKeyFactory(){}

    public abstract FvlDSSKey GenerateFvlDSSKey();
    public abstract FvlDSSBlfKey GenerateFvlDSSBlfKey(int index, String title, String number, int line);
    public abstract FvlDSSMemoryKey GenerateFvlDSSMemoryKey();
    public abstract FvlDSSPreferenceKey GenerateFvlDSSPreferenceKey();
}
