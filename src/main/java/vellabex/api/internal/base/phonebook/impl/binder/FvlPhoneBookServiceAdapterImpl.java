/*
 * Forwards each phone book request (phone book count, XML and LDAP phone books, their configs,
 * contact searches) to the IFvlPhoneBookService given at construction, and returns that service's
 * answer unchanged. Every method follows the same steps: check the service reference, write a
 * verbose trace when the logger allows, make the call, and on RemoteException or
 * NullPointerException print the stack trace. In every failure case the method returns the default
 * it started with, which is 0, false or null. A null service is logged as an error and yields that
 * same default, so callers receive one value for both a failed call and an unset service.
 */
package vellabex.api.internal.base.phonebook.impl.binder;

import android.os.RemoteException;

import vellabex.api.internal.base.phonebook.FvlPhoneBookBase;
import vellabex.api.internal.base.phonebook.FvlPhoneBookServiceAdapterBase;
import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlLdapPhoneBook;
import vellabex.api.phonebook.FvlLdapPhoneBookConfig;
import vellabex.api.phonebook.FvlXmlPhoneBook;
import vellabex.api.phonebook.FvlXmlPhoneBookConfig;
import vellabex.api.util.FvlLogger;

public class FvlPhoneBookServiceAdapterImpl extends FvlPhoneBookServiceAdapterBase {
    /**
     * Shared by all instances. Only the verbose traces check isLoggable(); the null-service error
     * lines are written unconditionally.
     */
    private static FvlLogger logger = FvlLogger.getLogger(FvlPhoneBookServiceAdapterImpl.class.getSimpleName(), 3);
    /**
     * Assigned only in the constructor, so it stays fixed for the object's lifetime. It may be
     * null, which is why every method checks it before calling through.
     */
    private IFvlPhoneBookService mService; // stub is passed in constructor

    public FvlPhoneBookServiceAdapterImpl(IFvlPhoneBookService service) {
        if(logger.isLoggable())
            logger.v("Constructor");

        // No null check is done here; a null service is stored as is, and each later call returns
        // its default.
        mService = service;
    }

    @Override
    public int getPhoneBookCount(int type) {
        // Stays 0 if the service is unset or the call throws, so a 0 result does not prove that no
        // phone books exist.
        int count=0;

        if(mService != null) {
            try {
                if(logger.isLoggable())
                    logger.v("getPhoneBookCount");

                // The call may throw RemoteException if the link to the service fails; the type
                // value is passed through without range checking.
                count = mService.getPhoneBookCount(type);
            }catch(RemoteException ex) {
                // The exception is swallowed here rather than propagated, and the method falls
                // through to return count.
                ex.printStackTrace();
            } catch(NullPointerException ex) {
                ex.printStackTrace();
            }
        }else
            logger.e("getPhoneBookCount: mService is null.");

        return count;
    }

    @Override
    public FvlXmlPhoneBook getXmlPhoneBook(int index) {
        // Remains null when the service is unset or the call throws. A null returned by the
        // service itself, for example for an unknown index, looks the same to the caller.
        FvlXmlPhoneBook phoneBook=null;

        if(mService != null) {
            try {
                if(logger.isLoggable())
                    logger.v("getXmlPhoneBook");

                phoneBook = mService.getXmlPhoneBook(index);
            }catch(RemoteException ex) {
                ex.printStackTrace();
            } catch(NullPointerException ex) {
                ex.printStackTrace();
            }
        }else
            logger.e("getXmlPhoneBook: mService is null.");

        return phoneBook;
    }

    @Override
    public FvlXmlPhoneBook[] getAllXmlPhoneBook() {
        // The result is null rather than an empty array on failure, so callers must null-check
        // before iterating.
        FvlXmlPhoneBook[] phoneBookArray=null;

        if(mService != null) {
            try {
                if(logger.isLoggable())
                    logger.v("getAllXmlPhoneBook");

                phoneBookArray = mService.getAllXmlPhoneBook();
            }catch(RemoteException ex) {
                ex.printStackTrace();
            } catch(NullPointerException ex) {
                ex.printStackTrace();
            }
        }else
            logger.e("getAllXmlPhoneBook: mService is null.");

        return phoneBookArray;
    }

    @Override
    public FvlLdapPhoneBook getLdapPhoneBook(int index) {
        // Same fallback as the XML lookup: null covers an unset service, a thrown exception, or a
        // null answer from the service.
        FvlLdapPhoneBook phoneBook=null;

        if(mService != null) {
            try {
                if(logger.isLoggable())
                    logger.v("getLdapPhoneBook");

                phoneBook = mService.getLdapPhoneBook(index);
            }catch(RemoteException ex) {
                ex.printStackTrace();
            } catch(NullPointerException ex) {
                ex.printStackTrace();
            }
        }else
            logger.e("getLdapPhoneBook: mService is null.");

        return phoneBook;
    }

    @Override
    public FvlLdapPhoneBook[] getAllLdapPhoneBook() {
        // Null on failure, not an empty array.
        FvlLdapPhoneBook[] phoneBookArray=null;

        if(mService != null) {
            try {
                if(logger.isLoggable())
                    logger.v("getAllLdapPhoneBook");

                phoneBookArray = mService.getAllLdapPhoneBook();
            }catch(RemoteException ex) {
                ex.printStackTrace();
            } catch(NullPointerException ex) {
                ex.printStackTrace();
            }
        }else
            logger.e("getAllLdapPhoneBook: mService is null.");

        return phoneBookArray;
    }

    @Override
    public FvlXmlPhoneBookConfig getXmlPhoneBookConfig(int index)
    {
        // Null when the service is unset or the call fails; index is forwarded without validation.
        FvlXmlPhoneBookConfig xmlPhoneBookConfig=null;

        if(mService != null) {
            try {
                if(logger.isLoggable())
                    logger.v("getXmlPhoneBookConfig");

                xmlPhoneBookConfig = mService.getXmlPhoneBookConfig(index);
            }catch(RemoteException ex) {
                ex.printStackTrace();
            } catch(NullPointerException ex) {
                ex.printStackTrace();
            }
        }else
            logger.e("getXmlPhoneBookConfig: mService is null.");

        return xmlPhoneBookConfig;
    }

    @Override
    public boolean setXmlPhoneBookConfig(FvlXmlPhoneBookConfig config) {
        // False covers three cases: the service rejected the config, the call threw, or the
        // service is unset.
        boolean result=false;
        if(mService != null) {
            try {
                if(logger.isLoggable())
                    logger.v("setXmlPhoneBookConfig");

                // The config object is handed over without a null check here; any null handling is
                // left to the service.
                result = mService.setXmlPhoneBookConfig(config);
            }catch(RemoteException ex) {
                ex.printStackTrace();
            }catch(NullPointerException ex) {
                ex.printStackTrace();
            }
        }else
            logger.e("setXmlPhoneBookConfig: mService is null.");

        return result;
    }

    @Override
    public FvlLdapPhoneBookConfig getLdapPhoneBookConfig(int index)
    {
        // Null on any failure path, matching the XML config getter.
        FvlLdapPhoneBookConfig ldapPhoneBookConfig=null;

        if(mService != null) {
            try {
                if(logger.isLoggable())
                    logger.v("getLdapPhoneBookConfig");

                ldapPhoneBookConfig = mService.getLdapPhoneBookConfig(index);
            }catch(RemoteException ex) {
                ex.printStackTrace();
            } catch(NullPointerException ex) {
                ex.printStackTrace();
            }
        }else
            logger.e("getLdapPhoneBookConfig: mService is null.");

        return ldapPhoneBookConfig;
    }

    @Override
    public boolean setLdapPhoneBookConfig(FvlLdapPhoneBookConfig config) {
        // As with the XML setter, false does not separate a rejection from a failed call.
        boolean result=false;
        if(mService != null) {
            try {
                if(logger.isLoggable())
                    logger.v("setLdapPhoneBookConfig");

                result = mService.setLdapPhoneBookConfig(config);
            }catch(RemoteException ex) {
                ex.printStackTrace();
            }catch(NullPointerException ex) {
                ex.printStackTrace();
            }
        }else
            logger.e("setLdapPhoneBookConfig: mService is null.");

        return result;
    }

    @Override
    public FvlContact[] searchContact(FvlPhoneBookBase phoneBook, FvlContactSearchProfile search) {
        // Null, not an empty array, when the search could not be made, so callers must check
        // before iterating.
        FvlContact[] contactArray=null;
        if(mService != null) {
            try {
                if(logger.isLoggable())
                    logger.v("searchContact");

                // Both the phone book and the search profile are forwarded unchanged; this class
                // adds no filtering.
                contactArray = mService.searchContact(phoneBook, search);
            }catch(RemoteException ex) {
                ex.printStackTrace();
            }catch(NullPointerException ex) {
                ex.printStackTrace();
            }
        }else
            logger.e("searchContact: mService is null.");

        return contactArray;
    }

    @Override
    public FvlContact searchContactByNumber(FvlPhoneBookBase phoneBook, String number)
    {
        // Null when the service is unset or the call throws. Otherwise the service's answer is
        // returned as is, including a null answer.
        FvlContact contact=null;
        if(mService != null) {
            try {
                if(logger.isLoggable())
                    logger.v("searchContactByNumber");

                // The number string is passed through exactly as given, with no normalisation
                // here.
                contact = mService.searchContactByNumber(phoneBook, number);
            }catch(RemoteException ex) {
                ex.printStackTrace();
            }catch(NullPointerException ex) {
                ex.printStackTrace();
            }
        }else
            logger.e("searchContactByNumber: mService is null.");

        return contact;
    }
}
