/*
 * Serves four LDAP-backed phone books, addressed by a zero-based index, to callers that browse by
 * stepping into and out of directory entries and that search by text or number. Each public method
 * resolves its index through LdapPhoneBookGetter, which re-reads that book's settings through
 * LdapConfigGetter and reuses one cached LdapPhoneBook per index. An LdapPhoneBook keeps the
 * current DN, a stack of DNs to go back to and the last listing. Each query that reaches the
 * server opens a new connection, binds with the configured authentication type, runs one search
 * and disconnects. down picks its child from the cached listing, so a listing or search must come
 * before it.
 */
package vellabex.api.internal.platform.phonebook.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPJSSESecureSocketFactory;
import com.novell.ldap.LDAPSearchResults;
import com.novell.ldap.LDAPSocketFactory;
import com.novell.sasl.client.SaslProvider;
import com.novell.security.sasl.RealmCallback;
import com.novell.security.sasl.RealmChoiceCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

import javax.net.ssl.SSLContext;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import vellabex.api.config.FvlConfig;
import vellabex.api.internal.services.config.FvlConfigService;
import vellabex.api.internal.services.core.FvlServiceFactory;
import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlLdapPhoneBookConfig;
import vellabex.api.util.FvlLogger;

class LdapPhoneBookPlatformImpl {

    /**
     * Protocol version for the NONE and SIMPLE binds; the DIGEST bind passes no version.
     */
    public static final int LDAP_VERSION = LDAPConnection.LDAP_V3;

    private static FvlLogger sLog = FvlLogger.getLogger("LdapImpl", 3);

    /**
     * Fixed count, so getContactByNumber(String) scans indexes 0 to 3.
     */
    public int getPhoneBookCount() {
        return 4;
    }

    /**
     * open only resets the navigation state and returns true, so this contacts no server and
     * yields 0.
     */
    public int openPhoneBook(int index) {
        LdapPhoneBook pb = LdapPhoneBookGetter.get(index);
        boolean ret = pb.open();
        return ret ? 0 : -1;
    }

    /**
     * Like upPhoneBook and downPhoneBook, returns 0 even when the book refuses the move.
     */
    public int closePhoneBook(int index) {
        LdapPhoneBook pb = LdapPhoneBookGetter.get(index);
        pb.close();
        return 0;
    }

    public int upPhoneBook(int index) {
        LdapPhoneBook pb = LdapPhoneBookGetter.get(index);
        pb.up();
        return 0;
    }

    public int downPhoneBook(int index, int id) {
        LdapPhoneBook pb = LdapPhoneBookGetter.get(index);
        pb.down(id);
        return 0;
    }

    /**
     * Triggers a one-level search under the current DN when no listing is cached; a failed
     * connect, bind or search gives null and so a count of 0.
     */
    public int getContactCount(int index) {
        LdapPhoneBook pb = LdapPhoneBookGetter.get(index);
        FvlContact[] contacts = pb.getContacts();
        return contacts != null ? contacts.length : 0;
    }

    /**
     * rowIndex is a position in the current listing and must lie in 0 to getContactCount minus 1.
     */
    public FvlContact getContactByIndex(int index, int rowIndex) {
        LdapPhoneBook pb = LdapPhoneBookGetter.get(index);
        FvlContact[] contacts = pb.getContacts();
        return contacts != null ? contacts[rowIndex] : null;
    }

    /**
     * Treats id as a position in the current listing, exactly as getContactByIndex does.
     */
    public FvlContact getContact(int index, int id) {
        LdapPhoneBook pb = LdapPhoneBookGetter.get(index);
        FvlContact[] contacts = pb.getContacts();
        return contacts != null ? contacts[id] : null;
    }

    /**
     * The matches also replace the cached listing, so a later getContactCount or down works on
     * them rather than on the browsed level.
     */
    public FvlContact[] searchContact(int index, FvlContactSearchProfile profile) {
        LdapPhoneBook pb = LdapPhoneBookGetter.get(index);
        return pb.searchContacts(profile);
    }

    public FvlContact getContactByNumber(int index, String num) {
        LdapPhoneBook pb = LdapPhoneBookGetter.get(index);
        return pb.getContactByNumber(num);
    }

    /**
     * Tries books 0 to 3 in order and stops at the first match, so a number found in book 0 never
     * queries the others; each attempt is its own connect, bind and search, and null means no book
     * matched.
     */
    public FvlContact getContactByNumber(String num) {
        FvlContact result = null;
        for (int i = 0; i < getPhoneBookCount(); i++) {
            result = getContactByNumber(i, num);
            if (result != null) break;
        }
        return result;
    }

    private static class SaslCallbackHandler implements CallbackHandler {
        private String mAuthId;
        private String mRealm;
        private char[] mPassword;

        SaslCallbackHandler(String authId, String password) {
            mAuthId = authId;
            // PasswordCallback takes a char array, so the password is copied into one; a null
            // password throws here.
            mPassword = new char[password.length()];
            password.getChars(0, password.length(), mPassword, 0);

            if (mAuthId.contains("@")) {
                mRealm = mAuthId.substring(mAuthId.indexOf("@") + 1);
            }
        }


        @Override
        public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
            // RealmChoiceCallback always gets the first offered realm; unknown callbacks are only
            // logged, not rejected with UnsupportedCallbackException, so the SASL exchange carries
            // on without them.
            for (Callback cb : callbacks) {
                if (cb instanceof PasswordCallback) {
                    PasswordCallback pc = (PasswordCallback) cb;
                    pc.setPassword(mPassword);
                } else if (cb instanceof NameCallback) {
                    NameCallback nc = (NameCallback) cb;
                    nc.setName(mAuthId);
                } else if (cb instanceof RealmCallback) {
                    RealmCallback rc = (RealmCallback) cb;
                    if (TextUtils.isEmpty(mRealm)) {
                        rc.setText(rc.getDefaultText());
                    } else {
                        rc.setText(mRealm);
                    }
                } else if (cb instanceof RealmChoiceCallback) {
                    RealmChoiceCallback rcc = (RealmChoiceCallback) cb;
                    rcc.setSelectedIndex(0);
                } else {
                    sLog.w("Unrecognized callback:" + cb);
                }
            }
        }
    }

    /**
     * Turns a zero-based book index into the one-based config id (index 0 reads id 1) and builds
     * that book's settings from the config service.
     */
    private static class LdapConfigGetter {

        private static WeakHashMap<Integer, FvlLdapPhoneBookConfig> sConfigs = new WeakHashMap<Integer, FvlLdapPhoneBookConfig>();

        public static FvlLdapPhoneBookConfig get(int index) {
            int id = index + 1;
            FvlLdapPhoneBookConfig config = sConfigs.get(id);
            // On a miss, each of the sixteen keys is read for this id, falling back to the given
            // default, into a Bundle the config object is built from.
            if (config == null) {
                FvlConfigService configService = FvlServiceFactory.getInstance()
                        .getFvlConfigService();
                // No config service yields null, which LdapPhoneBookGetter hands on unchanged.
                if (configService == null) {
                    return null;
                }
                Bundle data = new Bundle();
                loadString(configService, data, id, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_TITLE, "");
                loadString(configService, data, id, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_SERVER, "");
                loadInt(configService, data, id, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_PORT, 0);
                loadString(configService, data, id, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_BASE, "");
                loadBoolean(configService, data, id, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_USE_SSL, false);
                loadInt(configService, data, id, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_VERSION, 0);
                loadInt(configService, data, id, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_SIPLINE, -1);
                loadBoolean(configService, data, id, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_ENABLE_SEARCH, false);
                loadBoolean(configService, data, id, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_ANONYMOUS, false);
                loadInt(configService, data, id, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_AUTHENTICATE_TYPE, -1);
                loadString(configService, data, id, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_USER_NAME, "");
                loadString(configService, data, id, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_PASSWORD, "");
                loadString(configService, data, id, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_TEL_ATTR, "");
                loadString(configService, data, id, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_MOBILE_ATTR, "");
                loadString(configService, data, id, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_OTHER_ATTR, "");
                loadString(configService, data, id, FvlConfig.PhoneFeature.Ldap.KEY_LDAP_DISPLAY_NAME, "");
                config = new FvlLdapPhoneBookConfig(id, data);
            }
            return config;
        }

        /**
         * Each load helper stores the value under the same key it was read with, which is what
         * FvlLdapPhoneBookConfig is given.
         */
        private static void loadString(FvlConfigService service, Bundle data, int id, String key, String dft) {
            String value = service.getString(key, id, dft);
            data.putString(key, value);
        }

        private static void loadInt(FvlConfigService service, Bundle data, int id, String key, int dft) {
            int value = service.getInt(key, id, dft);
            data.putInt(key, value);
        }

        private static void loadBoolean(FvlConfigService service, Bundle data, int id, String key, boolean dft) {
            boolean value = service.getBoolean(key, id, dft);
            data.putBoolean(key, value);
        }
    }

    /**
     * Keeps one LdapPhoneBook per index for the life of the process. Settings are re-read and
     * pushed in on every call, so edits take effect on the next operation while the DN position
     * and cached listing survive.
     */
    private static class LdapPhoneBookGetter {
        private static Map<Integer, LdapPhoneBook> sPhoneBooks = Maps.newHashMap();

        public static LdapPhoneBook get(int index) {
            FvlLdapPhoneBookConfig config = LdapConfigGetter.get(index);
            // Keyed by the zero-based index, not the one-based config id.
            LdapPhoneBook pb = sPhoneBooks.get(index);
            if (pb == null) {
                pb = new LdapPhoneBook(config);
                sPhoneBooks.put(index, pb);
                sLog.d("create new LdapPhoneBook " + index);
            }
            pb.updateConfig(config);
            return pb;
        }
    }

    /**
     * mCurrentDn is the entry whose children are listed, mDnStack holds the DNs up will return to,
     * and mCurrentContacts is the last listing or search result; null there means the next
     * getContacts asks the server.
     */
    private static class LdapPhoneBook {

        private FvlLdapPhoneBookConfig mConfig;
        private LDAPConnection mLdapConnection;
        private FvlContact[] mCurrentContacts;
        private Stack<String> mDnStack;
        private String mCurrentDn;
        private LdapContactParser mContactParser;


        LdapPhoneBook(FvlLdapPhoneBookConfig config) {
            mConfig = config;
            mCurrentDn = mConfig.getBase();
            mContactParser = new LdapContactParser(config);
            mDnStack = new Stack<String>();
            // The base is pushed at construction, but open and close clear the stack, after which
            // up at the base does nothing.
            mDnStack.push(mCurrentDn);
        }

        /**
         * Keeps mCurrentDn and the stack, so a changed base DN applies only after the next open or
         * close.
         */
        public void updateConfig(FvlLdapPhoneBookConfig config) {
            mConfig = config;
            mContactParser = new LdapContactParser(config);
        }

        /**
         * Builds a fresh LDAPConnection on every call, over a TLS socket factory when SSL is
         * enabled, then connects to the configured host and port. Any caught failure is logged and
         * returns false.
         */
        private boolean connectLdapServer() {
            boolean ret = false;
            boolean isSsl = mConfig.getEnableUseSsl();
            String host = mConfig.getServerAddress();
            int port = mConfig.getServerPort();
            if (isSsl) {
                try {
                    // sc.init then gets null key managers too, so the JSSE defaults supply both.
                    SSLContext sc = SSLContext.getInstance("TLS");
                    // null trust managers: use the platform's default certificate validation
                    sc.init(null, null, new SecureRandom());
                    LDAPSocketFactory mySocketFactory = new LDAPJSSESecureSocketFactory(sc.getSocketFactory());
                    mLdapConnection = new LDAPConnection(mySocketFactory);
                } catch (NoSuchAlgorithmException e) {
                    sLog.e("connect exception:", e);
                    return ret;
                } catch (KeyManagementException e) {
                    sLog.e("connect exception:", e);
                    return ret;
                } catch (IllegalArgumentException e) {
                    sLog.e("connect exception:", e);
                    return ret;
                }
            } else {
                try {
                    mLdapConnection = new LDAPConnection();
                } catch (IllegalArgumentException e) {
                    sLog.e("connect exception:", e);
                    return ret;
                }
            }
            try {
                mLdapConnection.connect(host, port);
                sLog.v(String.format("connectLdapServer %s:%s", host, port));
                ret = true;
            } catch (LDAPException e) {
                sLog.e("connect exception:", e);
            } catch (IllegalArgumentException e) {
                sLog.e("connect exception:", e);
            }
            return ret;
        }

        /**
         * Authenticates the connection made by connectLdapServer according to
         * LdapUtils.getAuthType; NONE and SIMPLE make the same simple bind with the configured DN
         * and password.
         */
        private boolean bindLdapServer() {
            String loginDN = mConfig.getUserName();
            String password = mConfig.getPassword();
            try {
                LdapUtils.AuthType authType = LdapUtils.getAuthType(mConfig);
                // An empty or null password is sent as null rather than as empty bytes.
                byte[] passwordBytes = (TextUtils.isEmpty(password) ? null : password.getBytes("UTF-8"));
                switch (authType) {
                    case NONE:
                        mLdapConnection.bind(LDAP_VERSION, loginDN, passwordBytes);
                        break;
                    case SIMPLE:
                        mLdapConnection.bind(LDAP_VERSION, loginDN, passwordBytes);
                        break;
                    // The SASL provider is added on every DIGEST bind; adding a provider already
                    // installed changes nothing, and other failures are only printed.
                    case DIGEST: {
                        try {
                            Security.addProvider(new SaslProvider());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String authId = LdapUtils.getAuthId(mConfig);
                        SaslCallbackHandler handler = new SaslCallbackHandler(authId, password);
                        String[] mechanisms = LdapUtils.getSupportedAuthMechanisms();
                        // SASL bind with no DN and no properties, identified by the auth id, with
                        // credentials from the handler.
                        mLdapConnection.bind(null, authId, mechanisms, null, handler);
                        break;
                    }
                }
                sLog.v(String.format("bindLdapServer %s", loginDN));
                // Reached for every auth type once bind returned without an LDAPException.
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (LDAPException e) {
                sLog.e("bind exception:", e);
            }

            return false;
        }

        /**
         * mLdapConnection is cleared only when disconnect succeeds; with no connection this
         * returns false.
         */
        public boolean disconnectLdapServer() {
            boolean ret = false;
            if (mLdapConnection != null) {
                try {
                    mLdapConnection.disconnect();
                    mLdapConnection = null;
                    ret = true;
                } catch (LDAPException e) {
                    sLog.e("disconnect exception:", e);
                }
            }
            return ret;
        }

        /**
         * Resets to the base with an empty stack and no cache; the next getContacts then lists the
         * base's children.
         */
        public synchronized boolean open() {
            sLog.v("open");
            mCurrentDn = mConfig.getBase();
            mDnStack.clear();
            mCurrentContacts = null;
            return true;
        }

        public synchronized boolean close() {
            sLog.v("close");
            mCurrentDn = mConfig.getBase();
            mDnStack.clear();
            mCurrentContacts = null;
            return true;
        }

        /**
         * Needs a cached listing. Example: at "ou=a" with entry 2 whose getUrl() is "cn=b,ou=a",
         * down(2) pushes "ou=a", moves to "cn=b,ou=a" and drops the cache. A null contact makes
         * the current DN null, and a later down will not push that null.
         */
        public synchronized boolean down(int id) {
            boolean ret = false;

            if (mCurrentContacts == null) {
                sLog.w("down mCurrentContacts is null!");
            } else if (id < 0 || id >= mCurrentContacts.length) {
                sLog.w("down IndexOutOfRange id=" + id + ",but size is" + mCurrentContacts.length);
            } else {
                FvlContact contact = mCurrentContacts[id];
                if (mCurrentDn != null) {
                    mDnStack.push(mCurrentDn);
                }
                mCurrentDn = contact != null ? contact.getUrl() : null;
                mCurrentContacts = null;
                sLog.d("down id=" + id + ",mCurrentDn=" + mCurrentDn);
                ret = true;
            }
            return ret;
        }

        /**
         * Pops the previous DN; with an empty stack, as at the base after open, it returns false
         * and changes nothing.
         */
        public synchronized boolean up() {
            boolean ret = false;
            if (!mDnStack.isEmpty()) {
                mCurrentDn = mDnStack.pop();
                mCurrentContacts = null;
                sLog.d("up mCurrentDn=" + mCurrentDn);
                ret = true;
            }
            return ret;
        }

        /**
         * Returns the cache if set; otherwise a one-level search under the current DN with no
         * filter. A failed search leaves the cache null, so the next call retries.
         */
        public synchronized FvlContact[] getContacts() {
            if (this.mCurrentContacts != null) {
                return this.mCurrentContacts;
            }

            String dn = mCurrentDn;
            int scope = LDAPConnection.SCOPE_ONE;
            String filter = null;
            String[] attrs = LdapUtils.getSearchAttributes(mConfig);

            return searchLdapServer(dn, scope, filter, attrs);
        }

        //return matched contacts
        public FvlContact[] searchContacts(FvlContactSearchProfile profile) {
            // Subtree search from the current DN; only non-number searches also match the
            // display-name attributes.
            String dn = mCurrentDn;
            int scope = LDAPConnection.SCOPE_SUB;
            String searchStr = profile.getFilter();
            int searchType = profile.getSearchType();
            String filter;
            // search type 3 is a number search
            if(3 == searchType){
                filter = LdapUtils.getSearchNumberFilter(mConfig, searchStr);
            }else{
                filter = LdapUtils.getSearchFilter(mConfig, searchStr);
            }
            String[] attrs = LdapUtils.getSearchAttributes(mConfig);

            return searchLdapServer(dn, scope, filter, attrs);
        }

        /**
         * Subtree search under the current DN; the first entry in the parser's result order wins,
         * and the whole result replaces the cached listing.
         */
        public FvlContact getContactByNumber(String number) {
            String dn = mCurrentDn;
            int scope = LDAPConnection.SCOPE_SUB;
            String filter = LdapUtils.getSearchNumberFilter(mConfig, number);
            String[] attrs = LdapUtils.getSearchAttributes(mConfig);

            FvlContact[] contacts = searchLdapServer(dn, scope, filter, attrs);
            FvlContact result = (contacts != null && contacts.length > 0) ? contacts[0] : null;

            return result;
        }

        /**
         * Connect, bind, search, parse, then disconnect in that order; a failed bind disconnects
         * before returning, and the finally block ensures no connection outlives the call. Success
         * replaces mCurrentContacts.
         */
        private synchronized FvlContact[] searchLdapServer(String dn, int scope, String filter, String[] attrs) {
            FvlContact[] result = null;

            boolean connected = false;
            connected = connectLdapServer();
            if (!connected) {
                sLog.w("searchLdapServer connect error!");
                return result;
            }

            boolean bind = false;
            bind = bindLdapServer();
            if (!bind) {
                disconnectLdapServer();
                sLog.w("searchLdapServer bind error!");
                return result;
            }

            try {
                // A null DN is only logged; the search is still sent.
                if (dn == null) {
                    sLog.w("searchLdapServe dn is error!");
                }

                sLog.i("search dn=" + dn + ",scope=" + scope + ",filter=" + filter + ",attrs=" + Arrays.toString(attrs));

                // typesOnly is false, so attribute values come back, not just names.
                LDAPSearchResults searchResults = mLdapConnection.search(dn, scope, filter, attrs, false);
                List<FvlContact> contacts = mContactParser.parse(searchResults);
                sLog.d("contacts=" + contacts);

                mCurrentContacts = new FvlContact[contacts.size()];
                mCurrentContacts = contacts.toArray(mCurrentContacts);
                result = mCurrentContacts;
            } catch (LDAPException e) {
                sLog.e("search timeout:", e);
            } finally {
                disconnectLdapServer();
            }
            return result;
        }
    }
}
