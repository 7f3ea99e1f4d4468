/*
 * Forwards each phonebook operation that arrives over binder to a FvlPhoneBookService, but only
 * while a service is attached. Every method follows the same shape: an optional verbose log, a
 * null check on mService, then one delegate call whose result is returned unchanged. With no
 * service, a method logs an error and returns a fixed failure value: -1 for int results, null for
 * objects and arrays, and false for booleans. The phonebook argument travels with every call, so
 * the service decides which phonebook is acted on.
 */
package vellabex.api.internal.services.phonebook.impl.binder;

import vellabex.api.internal.base.phonebook.FvlPhoneBookBase;
import vellabex.api.internal.base.phonebook.impl.binder.IFvlPhoneBook;
import vellabex.api.internal.services.phonebook.FvlPhoneBookService;
import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlGroup;
import vellabex.api.util.FvlLogger;

/**
 * FvlPhoneBookServiceImpl creates one of these per phonebook, yet nothing here ties an instance to
 * that phonebook; the target comes only from the argument.
 */
public class IFvlPhoneBookImpl extends IFvlPhoneBook.Stub {
    private FvlLogger logger = FvlLogger.getLogger(IFvlPhoneBookImpl.class.getSimpleName(), 3);
    /**
     * Null means detached. It is set by the constructor and can be replaced later through
     * setService.
     */
    private FvlPhoneBookService mService;

    public IFvlPhoneBookImpl(FvlPhoneBookService phonebookservice) {
        if (logger.isLoggable()) {
            logger.v("Constructor");
        }
        mService = phonebookservice;
    }

    /**
     * Passing null here makes every later call take the failure branch.
     */
    public void setService(FvlPhoneBookService service) {
        mService = service;
    }

    private boolean isServiceValid() {
        return mService != null;
    }

    /**
     * Only the service is checked, so the phonebook, contact, group and other arguments reach the
     * service as given, null included.
     */
    private boolean isValid() {
        return isServiceValid();
    }

    /**
     * Returns the service's own code, or -1 when detached; a -1 produced by the service itself
     * looks the same to the caller.
     */
    @Override
    public int open(FvlPhoneBookBase phonebook) {
        int errno = 0;
        if (logger.isLoggable()) {
            logger.v("open");
        }

        if (!isValid()) {
            logger.e("open: Invalid.");
            errno = -1;
        } else {
            errno = mService.open(phonebook);
        }

        return errno;
    }

    /**
     * close follows open exactly: -1 when detached, otherwise the service's int is passed through.
     */
    @Override
    public int close(FvlPhoneBookBase phonebook) {
        int errno = 0;
        if (logger.isLoggable()) {
            logger.v("close");
        }

        if (!isValid()) {
            logger.e("close: Invalid.");
            errno = -1;
        } else {
            errno = mService.close(phonebook);
        }

        return errno;
    }

    /**
     * up behaves like open and close.
     */
    @Override
    public int up(FvlPhoneBookBase phonebook) {
        int errno = 0;
        if (logger.isLoggable()) {
            logger.v("up");
        }

        if (!isValid()) {
            logger.e("up: Invalid.");
            errno = -1;
        } else {
            errno = mService.up(phonebook);
        }

        return errno;
    }
    
    /**
     * down also forwards the contact without looking at it.
     */
    @Override
    public int down(FvlPhoneBookBase phonebook, FvlContact contact) {
        int errno = 0;
        if (logger.isLoggable()) {
            logger.v("down");
        }

        if (!isValid()) {
            logger.e("down: Invalid.");
            errno = -1;
        } else {
            errno = mService.down(phonebook, contact);
        }

        return errno;
    }

    /**
     * Returning -1 when detached keeps that case apart from a real empty count of 0, unless the
     * service itself returns -1.
     */
    @Override
    public int getContactCount(FvlPhoneBookBase phonebook) {
        int count = 0;
        if (logger.isLoggable()) {
            logger.v("getContactCount");
        }

        if (!isValid()) {
            logger.e("getContactCount: Invalid.");
            count = -1;
        } else {
            count = mService.getContactCount(phonebook);
        }

        return count;
    }

    /**
     * A null result covers both the detached case and any null the service returns; callers cannot
     * tell which occurred.
     */
    @Override
    public FvlContact[] getAllContact(FvlPhoneBookBase phonebook) {
        FvlContact[] contact = null;
        if (logger.isLoggable()) {
            logger.v("getAllContact");
        }

        if (!isValid()) {
            logger.e("getAllContact: Invalid.");
        } else {
            contact = mService.getAllContact(phonebook);
        }

        return contact;
    }

    /**
     * The contact is forwarded as given; null is returned when detached.
     */
    @Override
    public FvlGroup[] getContactGroup(FvlPhoneBookBase phonebook, FvlContact contact) {
        FvlGroup[] groups = null;
        if (logger.isLoggable()) {
            logger.v("getContactGroup");
        }

        if (!isValid()) {
            logger.e("getContactGroup: Invalid.");
        } else {
            groups = mService.getContactGroup(phonebook, contact);
        }

        return groups;
    }

    /**
     * The id goes to the service unchanged, with no range check here.
     */
    @Override
    public FvlContact getContact(FvlPhoneBookBase phonebook, int id) {
        FvlContact contact = null;
        if (logger.isLoggable()) {
            logger.v("getContact");
        }

        if (!isValid()) {
            logger.e("getContact: Invalid.");
        } else {
            contact = mService.getContact(phonebook, id);
        }

        return contact;
    }

    /**
     * Returns false when detached, which callers cannot tell apart from a false returned by the
     * service.
     */
    @Override
    public boolean setContact(FvlPhoneBookBase phonebook, FvlContact contact) {
        boolean ret = false;
        if (logger.isLoggable()) {
            logger.v("setContact");
        }

        if (!isValid()) {
            logger.e("setContact: Invalid.");
        } else {
            ret = mService.setContact(phonebook, contact);
        }

        return ret;
    }

    /**
     * Like setContact, false covers both the detached case and a refusal by the service.
     */
    @Override
    public boolean deleteContact(FvlPhoneBookBase phonebook, FvlContact contact) {
        boolean result = false;
        if (logger.isLoggable()) {
            logger.v("deleteContact");
        }

        if (!isValid()) {
            logger.e("deleteContact: Invalid.");
        } else {
            result = mService.deleteContact(phonebook, contact);
        }

        return result;
    }

    /**
     * Clears through the service only; nothing is cached here that would also need clearing.
     */
    @Override
    public boolean deleteAllContact(FvlPhoneBookBase phonebook) {
        boolean result = false;
        if (logger.isLoggable()) {
            logger.v("deleteAllContact");
        }

        if (!isValid()) {
            logger.e("deleteAllContact: Invalid.");
        } else {
            result = mService.deleteAllContact(phonebook);
        }

        return result;
    }

    /**
     * The contact object is passed on as is; any id assignment is up to the service.
     */
    @Override
    public boolean addContact(FvlPhoneBookBase phonebook, FvlContact contact) {
        boolean ret = false;
        if (logger.isLoggable()) {
            logger.v("addContact");
        }

        if (!isValid()) {
            logger.e("addContact: Invalid.");
        } else {
            ret = mService.addContact(phonebook, contact);
        }

        return ret;
    }

    /**
     * Uses the same -1 convention as getContactCount.
     */
    @Override
    public int getGroupCount(FvlPhoneBookBase phonebook) {
        int count = 0;
        if (logger.isLoggable()) {
            logger.v("getGroupCount");
        }

        if (!isValid()) {
            logger.e("getGroupCount: Invalid.");
            count = -1;
        } else {
            count = mService.getGroupCount(phonebook);
        }

        return count;
    }

    /**
     * Returns false when detached, otherwise the service's answer.
     */
    @Override
    public boolean addGroup(FvlPhoneBookBase phonebook, FvlGroup group) {
        boolean ret = false;

        if (logger.isLoggable()) {
            logger.v("addGroup");
        }

        if (!isValid()) {
            logger.e("addGroup: Invalid.");
        } else {
            ret = mService.addGroup(phonebook, group);
        }

        return ret;
    }

    /**
     * The group id is forwarded unchanged; null when detached.
     */
    @Override
    public FvlGroup getGroup(FvlPhoneBookBase phonebook, int id) {
        FvlGroup group = null;

        if (logger.isLoggable()) {
            logger.v("getGroup");
        }

        if (!isValid()) {
            logger.e("getGroup: Invalid.");
        } else {
            group = mService.getGroup(phonebook, id);
        }

        return group;
    }

    /**
     * Returns -1 when detached, matching the other count methods.
     */
    @Override
    public int getGroupContactCount(FvlPhoneBookBase phonebook, FvlGroup group) {
        int count = 0;

        if (logger.isLoggable()) {
            logger.v("getGroupContactCount");
        }

        if (!isValid()) {
            logger.e("getGroupContactCount: Invalid.");
            count = -1;
        } else {
            count = mService.getGroupContactCount(phonebook, group);
        }

        return count;
    }

    /**
     * The group argument is passed through unchecked; null when detached.
     */
    @Override
    public FvlContact[] getGroupMembers(FvlPhoneBookBase phonebook, FvlGroup group) {
        FvlContact[] Contacts = null;

        if (logger.isLoggable()) {
            logger.v("getGroupMembers");
        }

        if (!isValid()) {
            logger.e("getGroupMembers: Invalid.");
        } else {
            Contacts = mService.getGroupMembers(phonebook, group);
        }

        return Contacts;
    }

    /**
     * Returns false both when detached and when the service reports failure.
     */
    @Override
    public boolean deleteGroup(FvlPhoneBookBase phonebook, FvlGroup group) {
        boolean result = false;

        if (logger.isLoggable()) {
            logger.v("deleteGroup");
        }

        if (!isValid()) {
            logger.e("deleteGroup: Invalid.");
        } else {
            result = mService.deleteGroup(phonebook, group);
        }

        return result;
    }

    /**
     * Clears groups through the service only.
     */
    @Override
    public boolean deleteAllGroup(FvlPhoneBookBase phonebook) {
        boolean result = false;

        if (logger.isLoggable()) {
            logger.v("deleteAllGroup");
        }

        if (!isValid()) {
            logger.e("deleteAllGroup: Invalid.");
        } else {
            result = mService.deleteAllGroup(phonebook);
        }

        return result;
    }

    /**
     * The search profile goes to the service untouched; null when detached.
     */
    @Override
    public FvlContact[] searchContact(FvlPhoneBookBase phonebook, FvlContactSearchProfile profile) {
        FvlContact[] result = null;

        if (logger.isLoggable()) {
            logger.v("searchContact");
        }

        if (!isValid()) {
            logger.e("searchContact: Invalid.");
        } else {
            result = mService.searchContact(phonebook, profile);
        }

        return result;
    }

    /**
     * The number string is forwarded exactly as received, with no normalisation here.
     */
    @Override
    public FvlContact searchContactByNumber(FvlPhoneBookBase phonebook, String number) {
        FvlContact result = null;

        if (logger.isLoggable()) {
            logger.v("searchContactByNumber");
        }

        if (!isValid()) {
            logger.e("searchContactByNumber: Invalid.");
        } else {
            result = mService.searchContactByNumber(phonebook, number);
        }

        return result;
    }

    /**
     * Prints only a fixed label with empty braces, showing neither the service nor any phonebook.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append(" IFvlPhoneBookImpl {");

        builder.append(" }");

        return builder.toString();
    }
}
