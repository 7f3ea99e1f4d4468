/*
 * Builds one phonebook object for each XML and LDAP phonebook when the service is constructed, and
 * exposes them to other processes through a binder stub. The constructor asks the inherited
 * getPhoneBookCount for each type and fills fixed-size arrays. It gives every phonebook its own
 * IFvlPhoneBookImpl forwarder, which calls back into this service, and loads a config Bundle for
 * each XML index. The nested IFvlPhoneBookServiceImpl, handed out by getBinderService, relays each
 * remote call to the outer methods or to inherited ones. Lookups pass each phonebook through a
 * config update before returning it.
 */
package vellabex.api.internal.services.phonebook.impl.binder;

import android.os.Bundle;

import vellabex.api.internal.base.phonebook.FvlPhoneBookBase;
import vellabex.api.internal.base.phonebook.impl.binder.IFvlPhoneBookService;
import vellabex.api.internal.services.phonebook.FvlPhoneBookServiceBase;
import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlLdapPhoneBook;
import vellabex.api.phonebook.FvlLdapPhoneBookConfig;
import vellabex.api.phonebook.FvlXmlPhoneBook;
import vellabex.api.phonebook.FvlXmlPhoneBookConfig;
import vellabex.api.util.FvlLogger;

public class FvlPhoneBookServiceImpl extends FvlPhoneBookServiceBase {
    private static FvlLogger logger = FvlLogger.getLogger(FvlPhoneBookServiceImpl.class.getSimpleName(), 3);

    /**
     * Created once in the constructor and returned unchanged by getBinderService, so every remote
     * client reaches the same stub instance.
     */
    private IFvlPhoneBookServiceImpl mBinder;
    /**
     * Read once at construction; a later change in the inherited count does not resize the arrays
     * below.
     */
    private int mXmlPhoneBookCount = 0;
    private int mLdapPhoneBookCount = 0;
    /**
     * These stay null when the matching count is 0 or less. The single getters then reject every
     * index, and the getAll methods return null rather than an empty array.
     */
    private FvlXmlPhoneBook[] mXmlPhoneBooks = null;
    private FvlXmlPhoneBookConfig[] mXmlPhoneBookConfigs = null;
    private FvlLdapPhoneBook[] mLdapPhoneBooks = null;
    private FvlLdapPhoneBookConfig[] mLdapPhoneBookConfigs = null;

    /**
     * Example: with an XML count of 2 and an LDAP count of 1, this builds XML phonebooks (1,0) and
     * (1,1) and LDAP phonebook (2,0). Each holds a separate IFvlPhoneBookImpl that points at this
     * service.
     */
    public FvlPhoneBookServiceImpl() {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }

        mBinder = new IFvlPhoneBookServiceImpl(this);
        // Phonebook type 1 is XML, type 2 is LDAP
        mXmlPhoneBookCount = getPhoneBookCount(1);
        mLdapPhoneBookCount = getPhoneBookCount(2);
        if (mXmlPhoneBookCount > 0) {
            mXmlPhoneBooks = new FvlXmlPhoneBook[mXmlPhoneBookCount];
            for (int i = 0; i < mXmlPhoneBookCount; i++) {
                FvlXmlPhoneBook phonebook = new FvlXmlPhoneBook(1, i);
                // A fresh forwarder per phonebook, all sharing this one service.
                phonebook.setIFvlPhoneBook(new IFvlPhoneBookImpl(this));
                mXmlPhoneBooks[i] = phonebook;
            }
            mXmlPhoneBookConfigs = new FvlXmlPhoneBookConfig[mXmlPhoneBookCount];
            for (int i = 0; i < mXmlPhoneBookCount; i++) {
                Bundle config = loadXmlPhoneBookConfig(i);
                // Config i belongs to XML phonebook i, and both arrays have the same length.
                mXmlPhoneBookConfigs[i] = new FvlXmlPhoneBookConfig(i, config);
            }
        }
        if (mLdapPhoneBookCount > 0) {
            mLdapPhoneBooks = new FvlLdapPhoneBook[mLdapPhoneBookCount];
            for (int i = 0; i < mLdapPhoneBookCount; i++) {
                FvlLdapPhoneBook phonebook = new FvlLdapPhoneBook(2, i);
                phonebook.setIFvlPhoneBook(new IFvlPhoneBookImpl(this));
                mLdapPhoneBooks[i] = phonebook;
            }
        }
    }

    /**
     * init, start, stop, uninit and dump do nothing beyond optional logging and always report
     * success.
     */
    @Override
    public boolean init() {
        if (logger.isLoggable()) {
            logger.v("init");
        }
        return true;
    }

    @Override
    public boolean start() {
        if (logger.isLoggable()) {
            logger.v("start");
        }
        return true;
    }

    @Override
    public boolean stop() {
        if (logger.isLoggable()) {
            logger.v("stop");
        }
        return true;
    }

    @Override
    public boolean uninit() {
        if (logger.isLoggable()) {
            logger.v("uninit");
        }
        return true;
    }

    @Override
    public boolean dump() {
        if (logger.isLoggable()) {
            logger.v("dump");
        }
        return true;
    }

    public IFvlPhoneBookService getBinderService() {
        if (logger.isLoggable()) {
            logger.v("getBinderService");
        }

        return mBinder;
    }

    /**
     * Rejects a null array or an index outside [0, length) by logging an error and returning null.
     * For example, with two XML phonebooks, index 2 or -1 returns null.
     */
    public FvlXmlPhoneBook getXmlPhoneBook(int index) {
        if (mXmlPhoneBooks == null || index < 0 || index >= mXmlPhoneBooks.length) {
            logger.e("getXmlPhoneBook: Invalid index " + index);
            return null;
        }
        FvlXmlPhoneBook phonebook = mXmlPhoneBooks[index];
        if (phonebook != null) {
            updateXmlPhoneBookConfig(phonebook);
        }
        return phonebook;
    }

    /**
     * Runs the config update on every element, then returns the internal array itself rather than
     * a copy, so a same-process caller that writes into it changes what later lookups return.
     */
    public FvlXmlPhoneBook[] getAllXmlPhoneBook() {
        if (mXmlPhoneBooks != null) {
            for (int i = 0; i < mXmlPhoneBooks.length; i++) {
                updateXmlPhoneBookConfig(mXmlPhoneBooks[i]);
            }
        }
        return mXmlPhoneBooks;
    }

    /**
     * Same bounds rule as getXmlPhoneBook, applied to the LDAP array.
     */
    public FvlLdapPhoneBook getLdapPhoneBook(int index) {
        if (mLdapPhoneBooks == null || index < 0 || index >= mLdapPhoneBooks.length) {
            logger.e("getLdapPhoneBook: Invalid index " + index);
            return null;
        }
        FvlLdapPhoneBook phonebook = mLdapPhoneBooks[index];
        if (phonebook != null) {
            updateLdapPhoneBookConfig(phonebook);
        }
        return phonebook;
    }

    public FvlLdapPhoneBook[] getAllLdapPhoneBook() {
        if (mLdapPhoneBooks != null) {
            for (int i = 0; i < mLdapPhoneBooks.length; i++) {
                updateLdapPhoneBookConfig(mLdapPhoneBooks[i]);
            }
        }
        return mLdapPhoneBooks;
    }

    /**
     * Each method forwards straight to the outer service with the same arguments and returns the
     * result untouched. Only the two search methods add a verbose log line first.
     */
    private class IFvlPhoneBookServiceImpl extends IFvlPhoneBookService.Stub {
        private FvlPhoneBookServiceImpl mService;

        public IFvlPhoneBookServiceImpl(FvlPhoneBookServiceImpl service) {
            mService = service;
        }

        @Override
        public int getPhoneBookCount(int type) {
            // Type 1 is XML and type 2 is LDAP, as in the constructor; the answer comes from the
            // inherited method, not from the lengths of the arrays built here.
            return mService.getPhoneBookCount(type);
        }

        @Override
        public FvlXmlPhoneBook getXmlPhoneBook(int index) {
            return mService.getXmlPhoneBook(index);
        }

        @Override
        public FvlXmlPhoneBook[] getAllXmlPhoneBook() {
            return mService.getAllXmlPhoneBook();
        }

        @Override
        public FvlLdapPhoneBook getLdapPhoneBook(int index) {
            return mService.getLdapPhoneBook(index);
        }

        @Override
        public FvlLdapPhoneBook[] getAllLdapPhoneBook() {
            return mService.getAllLdapPhoneBook();
        }

        @Override
        public FvlXmlPhoneBookConfig getXmlPhoneBookConfig(int index) {
            // Config reads and writes go to inherited methods, not to the config array held in
            // this class.
            return mService.getXmlPhoneBookConfig(index);
        }

        @Override
        public boolean setXmlPhoneBookConfig(FvlXmlPhoneBookConfig config) {
            return mService.setXmlPhoneBookConfig(config);
        }

        @Override
        public FvlLdapPhoneBookConfig getLdapPhoneBookConfig(int index) {
            return mService.getLdapPhoneBookConfig(index);
        }

        @Override
        public boolean setLdapPhoneBookConfig(FvlLdapPhoneBookConfig config) {
            return mService.setLdapPhoneBookConfig(config);
        }

        @Override
        public FvlContact[] searchContact(FvlPhoneBookBase phonebook, FvlContactSearchProfile pattern) {
            if (logger.isLoggable()) {
                logger.v("searchContact");
            }
            return mService.searchContact(phonebook, pattern);
        }

        @Override
        public FvlContact searchContactByNumber(FvlPhoneBookBase phonebook, String number) {
            if (logger.isLoggable()) {
                logger.v("searchContactByNumber");
            }
            return mService.searchContactByNumber(phonebook, number);
        }
    }
}
