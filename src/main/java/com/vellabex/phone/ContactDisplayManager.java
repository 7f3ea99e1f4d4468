package com.vellabex.phone;

import android.app.WallpaperManager;
import android.content.ComponentCallbacks2;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.contacts.common.ContactPhotoManager;
import com.android.contacts.common.ContactPhotoManager.DefaultImageProvider;
import com.android.contacts.common.ContactPhotoManager.DefaultImageRequest;
import com.vellabex.R;
import com.vellabex.VellaBexManager;
import com.vellabex.util.Logger;
import com.vellabex.view.TextSwitcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vellabex.api.call.FvlCall;
import vellabex.api.phonebook.FvlContact;
import vellabex.api.phonebook.FvlContactSearchProfile;
import vellabex.api.phonebook.FvlLdapPhoneBook;
import vellabex.api.phonebook.FvlLdapPhoneBookConfig;
import vellabex.api.phonebook.FvlPhoneBookManager;

/**
 * Query contact data by phone number and fill them into views.
 * <br/> Features:
 * <li> look up the number in the local contacts first, then in the active LDAP phone books.
 * <li> query asynchronously on a background thread and update the views on the main thread.
 * <li> cache query results to reduce unnecessary queries.
 * <li> flush the cache when the contacts change or memory is trimmed.
 */
public class ContactDisplayManager implements ComponentCallbacks2 {
    /**
     * Tag and level 3 for this class's logger; the display paths below log every number they show
     * through it.
     */
    private static final String TAG = ContactDisplayManager.class.getSimpleName();
    protected static Logger sLog = Logger.get(TAG, 3);
    private static final boolean DEBUG = true;

    /**
     * Projection used to look up a contact by phone number.
     */
    private static final String[] QUERY_PROJECTION = new String[]{
            PhoneLookup.DISPLAY_NAME, PhoneLookup.PHOTO_ID, PhoneLookup.PHOTO_URI,
            PhoneLookup.LOOKUP_KEY
    };

    /**
     * Column indexes into QUERY_PROJECTION; they must stay in the same order as the projection
     * entries.
     */
    private static final int QUERY_DISPLAY_NAME = 0;
    private static final int QUERY_PHOTO_ID = 1;
    private static final int QUERY_PHOTO_URI = 2;
    private static final int QUERY_LOOKUP_KEY = 3;
    private static final int QUERY_LENGTH = 4;
    /**
     * Fallback photo used when no contact photo exists: a fixed placeholder drawable, whatever the
     * theme or request.
     */
    private final static DefaultImageProvider DEFAULT_PHOTO_PROVIDER = new DefaultImageProvider() {
        @Override
        public void applyDefaultImage(ImageView view, int extent, boolean darkTheme,
                                      DefaultImageRequest request) {
            view.setImageResource(R.drawable.ic_contact_picture_holo_dark);
        }
    };
    /**
     * Fallback used when the holder asks for wallpaper mode: the current wallpaper drawable
     * replaces the placeholder.
     */
    private final static DefaultImageProvider WALLPAPER_PHOTO_PROVIDER = new DefaultImageProvider() {
        @Override
        public void applyDefaultImage(ImageView view, int extent, boolean darkTheme,
                                      DefaultImageRequest request) {
            // Use the wallpaper as the contact's photo.
            final WallpaperManager wm = WallpaperManager.getInstance(view.getContext());
            Drawable backgroundDrawable = wm.getDrawable();
            view.setImageDrawable(backgroundDrawable);
        }
    };
    /**
     * All displaying views whose number is being queried, keyed by number.
     * <br/> This Map keeps a strong reference of displaying ViewHolder, which means it needs explicit
     * release.
     */
    private HashMap<String, List<ViewHolder>> mPendingViews = new HashMap<>();
    /**
     * Cached query results keyed by number.
     * <p/>
     * The cache is only cleared when the contacts change or a memory trim is received.
     */
    private HashMap<String, Contact> mCachedContact = new HashMap<>();
    private Context mContext;
    /**
     * Shared contact for calls with no number: photo id 0, empty name and number. Its constructor
     * turns the name into the missing-name string, so it is always effective.
     */
    private final Contact PRIVATE_CONTACT;
    private HandlerThread mQueryThread;
    private QueryHandler mQueryHandler;
    private final VellaBexContactContentObserver mVellaBexContactContentObserver;

    /**
     * Create a {@link ContactDisplayManager} instance, use {@link #getInstance(Context)} to get one.
     *
     * @param context The application context.
     */
    private ContactDisplayManager(Context context) {
        mContext = context;
        // An empty name and number make Contact fall back to R.string.missing_name, so private
        // callers show that text.
        PRIVATE_CONTACT = new Contact(0, null, "", "", "");
        // start data query thread
        mQueryThread = new HandlerThread(TAG);
        // The thread must be started before getLooper(), otherwise there is no looper to hand to
        // the handler.
        mQueryThread.start();
        mQueryHandler = new QueryHandler(mQueryThread.getLooper());
        ContentResolver cr = mContext.getContentResolver();
        // new Handler() binds to the constructing thread's looper, so onChange, and the clear() it
        // calls, run on that thread; the caches are only touched from the main thread.
        mVellaBexContactContentObserver = new VellaBexContactContentObserver(new Handler());
        cr.registerContentObserver(ContactsContract.Contacts.CONTENT_URI,
                true, mVellaBexContactContentObserver);
    }

    /**
     * Create a new {@link ContactDisplayManager} instance bound to the application context of
     * the given {@link Context}.
     *
     * @param context Can not be null.
     */
    public static synchronized ContactDisplayManager create(Context context) {
        // The application context is kept so that a long-lived manager does not hold an Activity.
        return new ContactDisplayManager(context.getApplicationContext());
    }

    /**
     * Get a {@link ContactDisplayManager} instance with a specify {@link Context}.
     * Usually, the related {@link Context} is an {@link android.app.Activity}.
     *
     * @param context Can not be null.
     */
    public static ContactDisplayManager getInstance(Context context) {
        VellaBexManager manager = VellaBexManager.getInstance(context);
        ContactDisplayManager instance = manager.getContactDisplayManager();
        // With no shared instance, a new one is built on every call, each with its own thread,
        // observer and caches.
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    /**
     * Strips one pair of surrounding double quotes, e.g. "\"Bob\"" becomes "Bob". Null, or a
     * string quoted on one side only, is returned unchanged.
     */
    private static String eraseQuotes(String str) {
        if (str != null && str.startsWith("\"") && str.endsWith("\"")) {
            str = str.substring(1, str.length() - 1);
        }
        return str;
    }

    private static String getCallNumber(FvlCall call) {
        return call.getDialedNumber();
    }

    /**
     * Return a new view holder, use {@link #display} with it.
     *
     * @return a ViewHolder instance, so you can config it.
     */
    public ViewHolder displayHolder() {
        return new ViewHolder();
    }

    /**
     * Display contact info by comparing with call number.
     * <em>This is the entrance function.</em>
     *
     * @param call       the raw call which has contact phone number(will trigger query once)
     * @param viewHolder invoke {@link #displayHolder()} to get a instance of it
     */
    public void display(FvlCall call, ViewHolder viewHolder) {
        final String displayNumber = getCallNumber(call);
        sLog.print("ContactDisplayManager display number is " + displayNumber);
        Contact contact;
        // Null or empty numbers never reach the cache or a query; they get PRIVATE_CONTACT at
        // once.
        if (TextUtils.isEmpty(displayNumber)) {
            contact = PRIVATE_CONTACT;
        } else {
            contact = mCachedContact.get(displayNumber);
        }
        sLog.print("ContactDisplayManager display contact = " + contact);
        if (contact != null) {
            // A cache hit is displayed synchronously. Only this path shows the line, because
            // display(Contact) does not set it.
            viewHolder.displayLine(call.getLine());
            viewHolder.display(contact);
            return;
        }
        // query contact info async
        viewHolder.display(call);
        // A query is posted on every cache miss, even when one for this number is already pending,
        // so repeated displays run repeated lookups.
        mQueryHandler.queryContact(displayNumber);
        // Several holders can wait on the same number; one result updates them all.
        List<ViewHolder> displayingViews = mPendingViews.get(displayNumber);
        if (displayingViews == null) {
            displayingViews = new ArrayList<>();
        }
        displayingViews.add(viewHolder);
        mPendingViews.put(displayNumber, displayingViews);
    }

    /**
     * Remove the photo request of a view that will not use the photo any more.
     *
     * @param avatarView The avatar view that will not use the avatar.
     */
    public void removePhoto(ImageView avatarView) {
        ContactPhotoManager contactPhotoManager = ContactPhotoManager.getInstance(mContext);
        contactPhotoManager.removePhoto(avatarView);
    }

    /**
     * Clear cached data.
     */
    public void clear() {
        // Pending holders are dropped as well, so queries still running at this point update no
        // views.
        mCachedContact.clear();
        mPendingViews.clear();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Nothing to do here, the cache is released in {@link #onTrimMemory(int)}.
     */
    @Override
    public void onLowMemory() {
    }

    /**
     * Receive memory signal from the system.
     * @param level {@link ComponentCallbacks2}
     */
    @Override
    public void onTrimMemory(int level) {
        if (DEBUG) {
            Log.d(TAG, "onTrimMemory: " + level);
        }
        // Only levels above TRIM_MEMORY_MODERATE clear the cache, e.g. TRIM_MEMORY_COMPLETE.
        // MODERATE itself and the running-state levels keep it.
        if (level > TRIM_MEMORY_MODERATE) {
            clear();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Cleanup runs only if this object is garbage-collected; the registered observer
        // references this instance through its outer class.
        ContentResolver cr = mContext.getContentResolver();
        cr.unregisterContentObserver(mVellaBexContactContentObserver);
        mQueryThread.quit();
    }

    /**
     * This {@link ContactsContract.Contacts#CONTENT_URI} observer is used to flush the cache when
     * there is a changed.
     */
    private class VellaBexContactContentObserver extends ContentObserver {
        public VellaBexContactContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Any external change under the contacts URI clears every cached result and every
            // pending view.
            if (!selfChange) {
                clear();
            }
            super.onChange(selfChange);
        }
    }

    /**
     * Help query contact information in async way.
     */
    private class QueryHandler extends Handler {
        private Handler mMainHandler;

        QueryHandler(Looper looper) {
            super(looper);
            mMainHandler = new Handler(Looper.getMainLooper());
        }

        /**
         * One message per number; it is handled in order on the query thread.
         */
        public void queryContact(String number) {
            Message msg = obtainMessage();
            msg.obj = number;
            msg.sendToTarget();
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the query thread. A number is looked up locally first, and LDAP is asked
            // only when no local name was found.
            super.handleMessage(msg);
            final String number = (String) msg.obj;
            Object[] data = getLocalContactData(number);
            if (data == null) {
                data = getLdapContactData(number);
            }
            // With no match nothing is posted, so the holder keeps the call's own data and stays
            // in mPendingViews until the next clear().
            if (data != null) {
                final String displayName = (String) data[0];
                // The unboxing needs a non-null Long in slot 1; both lookups always put a long
                // there.
                final long photoId = (Long) data[1];
                final String photoUri = (String) data[2];
                final String lookupKey = (String) data[3];
                final Contact c = new Contact(photoId, photoUri, displayName, number, lookupKey);
                postComplete(number, c);
            }
        }

        private Object[] getLocalContactData(String number) {
            String contactName = "";
            String contactLookupKey = "";
            long photoId = 0;
            String photoUri = null;
            Object[] contactInfo = null;

            final ContentResolver cr = mContext.getContentResolver();
            final Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            Cursor contactCursor = null;
            try {
                // Without contacts permission the query throws; it is treated like no match.
                contactCursor = cr.query(uri, QUERY_PROJECTION, null, null, null); ///< May throw SecurityException
            } catch (SecurityException e) {
            }
            if (contactCursor != null) { // may no permission
                try {
                    // Only the first matching row is used when several contacts share the number.
                    if (contactCursor.moveToFirst()) {
                        contactName = contactCursor.getString(QUERY_DISPLAY_NAME);
                        photoId = contactCursor.getLong(QUERY_PHOTO_ID);
                        photoUri = contactCursor.getString(QUERY_PHOTO_URI);
                        contactLookupKey = contactCursor.getString(QUERY_LOOKUP_KEY);
                    }
                } finally {
                    contactCursor.close();
                }
            }
            // A row with an empty name counts as no match, so LDAP is tried next.
            if (!TextUtils.isEmpty(contactName)) {
                contactInfo = new Object[]{contactName, photoId, photoUri, contactLookupKey};
            }
            return contactInfo;
        }

        private Object[] getLdapContactData(String number) {
            FvlPhoneBookManager mgr = FvlPhoneBookManager.getInstance();
            FvlLdapPhoneBook[] activeLdapPhoneBooks = mgr.getActiveLdapPhoneBook();
            if (activeLdapPhoneBooks != null) {
                // 如果有联系人，将第一个联系人的名字设置为显示名字
                Object[] contactInfo = null;
                FvlContact contact = null;
                // Books are searched in array order. The first book whose first result has a
                // non-empty name wins; later books are not queried.
                for (FvlLdapPhoneBook phoneBook : activeLdapPhoneBooks) {
                    if (phoneBook != null) {
                        FvlLdapPhoneBookConfig config = phoneBook.getConfig();
                        if (config != null) {
                            // Books with search turned off, or with a null config, are skipped.
                            if (config.getEnableSearch()) {
                                FvlContactSearchProfile param = FvlContactSearchProfile
                                        .createSearchByNumber(number);
                                FvlContact[] result = phoneBook.searchContact(param);
                                if (result != null && result.length > 0) {
                                    String contactName = result[0].getName();
                                    if (!TextUtils.isEmpty(contactName)) {
                                        contact = result[0];
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (contact != null) {
                    // LDAP results carry only a name: photo id 0, a null photo URI and an empty
                    // lookup key.
                    contactInfo = new Object[4];
                    contactInfo[0] = contact.getName();
                    contactInfo[1] = 0L;
                    contactInfo[3] = "";
                }
                return contactInfo;
            }
            return null;
        }

        private void postComplete(final String number, final Contact contact) {
            // Cache and pending-view updates are made on the main thread, the same thread that
            // display() uses, so the two HashMaps need no locking.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Contact always fills in a name, so this check holds for any contact built by
                    // handleMessage.
                    if (contact.effective()) {
                        mCachedContact.put(number, contact);
                        List<ViewHolder> views = mPendingViews.get(number);
                        if (views != null) {
                            for (ViewHolder view : views) {
                                view.display(contact);
                            }
                            // Holders are released once served; a later display of this number is
                            // served from the cache.
                            mPendingViews.remove(number);
                        }
                    }
                }
            });
        }
    }

    /**
     * Whenever the contact display manager refreshes a phone number/caller pair,
     * it will call {@link ContactDisplayManager.OnDisplayedListener#onDisplayed(long, String, String)}.
     */
    public interface OnDisplayedListener {
        /**
         * Invoked when the manager refreshes a phone number or the corresponding caller.
         *
         * @param photoId      The photo id of the contact, 0 if unknown.
         * @param displayName  The caller name, identifying the call.
         * @param displayPhone The phone number, related to {@code displayName}.
         */
        void onDisplayed(long photoId, String displayName, String displayPhone);
    }

    /**
     * The display fills {@link ContactDisplayManager.ViewHolder}'s widgets such as
     * {@link TextView} and {@link ImageView} with contact's informations.
     * <p/>
     * The {@link ContactDisplayManager.ViewHolder} holds {@link WeakReference}s of widgets.
     */
    public class ViewHolder {
        /**
         * Views and listener are held weakly, so a pending holder does not keep a destroyed UI
         * alive. Each getter below may return null.
         */
        private WeakReference<TextView> mNameView;
        private WeakReference<TextSwitcher> mNameSwitcher;
        private WeakReference<TextView> mLineView;
        private WeakReference<TextView> mNumberView;
        private WeakReference<TextSwitcher> mNumberSwitcher;
        private WeakReference<ImageView> mPhotoView;
        private WeakReference<OnDisplayedListener> mListener;
        private boolean mWallPaperPhoto;
        private boolean mHideNameWhenEmpty;

        private ViewHolder() {
        }

        public ViewHolder withNameTextView(TextView view) {
            if (view != null) {
                mNameView = new WeakReference<>(view);
            }
            return this;
        }

        public ViewHolder withLineTextView(TextView view) {
            if (view != null) {
                mLineView = new WeakReference<>(view);
            }
            return this;
        }

        public ViewHolder withNameTextSwitcher(TextSwitcher view) {
            if (view != null) {
                mNameSwitcher = new WeakReference<>(view);
            }
            return this;
        }

        public ViewHolder withNumberTextView(TextView view) {
            if (view != null) {
                mNumberView = new WeakReference<>(view);
            }
            return this;
        }

        public ViewHolder withNumberTextSwitcher(TextSwitcher view) {
            if (view != null) {
                mNumberSwitcher = new WeakReference<>(view);
            }
            return this;
        }

        public ViewHolder withPhotoView(ImageView view) {
            if (view != null) {
                mPhotoView = new WeakReference<>(view);
            }
            return this;
        }

        public ViewHolder withOnDisplayListener(OnDisplayedListener lis) {
            if (lis != null) {
                mListener = new WeakReference<>(lis);
            }
            return this;
        }

        /**
         * Set the photo mode.
         *
         * @param wallpaper use the wallpaper as default photo instead of the default photo.
         */
        public void setWallPaperPhoto(boolean wallpaper) {
            mWallPaperPhoto = wallpaper;
        }

        /**
         * When there is no name, should hide the number view and display the number
         * in the name view? This option affects {@link #mNumberSwitcher} and {@link #mNumberView}.
         *
         * @param hide whether to show the number as name when no name is available.
         */
        public void setHideNameWhenEmpty(boolean hide) {
            mHideNameWhenEmpty = hide;
        }

        /**
         * Display as much information as possible from the call object.
         */
        public void display(FvlCall call) {
            String contactName = call.getDisplayName();
            contactName = eraseQuotes(contactName);
            final String number = getCallNumber(call);
            sLog.print("ContactDisplayManager display call " + call.getId() + ", " + number);
            // Order matters: hideNameWhenEmpty runs after the name and number are set and can
            // overwrite both.
            displayLine(call.getLine());
            displayName(contactName);
            displayNumber(number);
            // A null URI makes the photo manager use the default provider; the call's name and an
            // empty identifier are passed with it.
            displayPhoto(null, contactName, "");
            hideNameWhenEmpty(contactName, number);
            // Photo id 0 marks that no contact photo is known yet.
            dispatchDisplay(0, contactName, number);
        }

        /**
         * Display all contact info on the widgets of the view holder.
         *
         * @param contact The contact information.
         */
        public void display(Contact contact) {
            long photoId = contact.getPhotoId();
            String displayName = contact.getDisplayName();
            displayName = eraseQuotes(displayName);
            String formattedNumber = contact.getDisplayNumber();
            String lookupKey = contact.getLookupKey();
            displayName(displayName);
            displayNumber(formattedNumber);
            Uri photoUri = contact.getPhotoUri();
            displayPhoto(photoUri, displayName, lookupKey);
            hideNameWhenEmpty(displayName, formattedNumber);
            dispatchDisplay(photoId, displayName, formattedNumber);
        }

        private void displayName(String name) {
            TextView nameView = mNameView != null ? mNameView.get() : null;
            if (nameView != null) {
                nameView.setText(name);
            }
            TextSwitcher nameSwitcher = mNameSwitcher != null ? mNameSwitcher.get() : null;
            if (nameSwitcher != null) {
                nameSwitcher.setText(name);
            }
            if (DEBUG) {
                Log.d(TAG, "displayName name=" + name);
            }
        }

        private void displayLine(int line){
            TextView lineView = mLineView != null ? mLineView.get() : null;
            if (lineView != null) {
                // Shown as "L" plus the line number, e.g. line 2 becomes "L2". The name switcher
                // also gets this, until the name that is displayed next replaces it.
                lineView.setText( "L" + line );
            }
            TextSwitcher nameSwitcher = mNameSwitcher != null ? mNameSwitcher.get() : null;
            if (nameSwitcher != null) {
                nameSwitcher.setText( "L" + line );
            }
            if (DEBUG) {
                Log.d(TAG, "displayName name=L" + line);
            }
        }


        private void displayNumber(String number) {
            TextView numberView = mNumberView != null ? mNumberView.get() : null;
            if (numberView != null) {
                numberView.setText(number);
            }
            TextSwitcher numberSwitcher = mNumberSwitcher != null ? mNumberSwitcher.get() : null;
            if (numberSwitcher != null) {
                numberSwitcher.setText(number);
            }
        }

        private void displayPhoto(Uri photoUri, String displayName, String lookupKey) {
            ImageView photoView = mPhotoView != null ? mPhotoView.get() : null;
            if (photoView != null) {
                DefaultImageRequest defaultRequest = new DefaultImageRequest();
                defaultRequest.displayName = displayName;
                defaultRequest.identifier = lookupKey;
                if (mWallPaperPhoto) {
                    // A -1 id and a null-or-given URI load the photo by URI. The wallpaper
                    // provider fills in the view when there is none.
                    ContactPhotoManager.getInstance(mContext).loadPhoto(photoView, photoUri, -1, false,
                            defaultRequest, WALLPAPER_PHOTO_PROVIDER);
                } else {
                    ContactPhotoManager.getInstance(mContext).loadPhoto(photoView, photoUri, -1, false,
                            defaultRequest);
                }
            }
        }

        /**
         * Handle {@link #setHideNameWhenEmpty(boolean)} configuration. Includes two tasks.
         * <p/>
         * - Hide the number line.<br/>
         * - Make number as name.
         *
         * @param displayName   name of caller/callee, maybe be same with number.
         * @param displayNumber number of caller/callee.
         */
        private void hideNameWhenEmpty(String displayName, String displayNumber) {
            if (mHideNameWhenEmpty) {
                // A name equal to the number, as Contact sets when no name is found, counts as no
                // name.
                final boolean no_name = TextUtils.isEmpty(displayName)
                        || TextUtils.equals(displayName, displayNumber);

                // plain text view
                TextView nameView = mNameView != null ? mNameView.get() : null;
                TextView numberView = mNumberView != null ? mNumberView.get() : null;
                // Acts only when both views of a pair are alive; a lone name or number view is
                // left as display set it.
                if (nameView != null && numberView != null) {
                    if (no_name) {
                        nameView.setText(displayNumber);
                        numberView.setVisibility(View.GONE);
                    } else {
                        nameView.setText(displayName);
                        numberView.setText(displayNumber);
                        numberView.setVisibility(View.VISIBLE);
                    }
                }
                //  text switcher view
                TextSwitcher nameSwitcher = mNameSwitcher != null ? mNameSwitcher.get() : null;
                TextSwitcher numberSwitcher = mNumberSwitcher != null ? mNumberSwitcher.get() : null;
                if (nameSwitcher != null && numberSwitcher != null) {
                    if (no_name) {
                        nameSwitcher.setText(displayNumber);
                        numberSwitcher.setVisibility(View.GONE);
                    } else {
                        nameSwitcher.setText(displayName);
                        numberSwitcher.setText(displayNumber);
                        numberSwitcher.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        /**
         * Let the outside dynamically handle what to do after the {@link ContactDisplayManager}
         * has finished filling data in the controll.
         */
        private void dispatchDisplay(long photoId, String displayName, String displayNumber) {
            OnDisplayedListener lis = mListener != null ? mListener.get() : null;
            if (lis != null) {
                lis.onDisplayed(photoId, displayName, displayNumber);
            }
        }
    }

    /**
     * Contact information found by a query.
     */
    private class Contact {
        private long mPhotoId;
        private String mPhotoUri;
        private String mDisplayName;
        private String mFormattedNumber;
        private String mLookupKey;

        Contact(long photoId, String photoUri, String name, String number, String lookupKey) {
            mPhotoId = photoId;
            mPhotoUri = photoUri;
            mDisplayName = name;
            mFormattedNumber = number;
            mLookupKey = lookupKey;
            // An empty name falls back to the number, then to the missing-name string, so
            // mDisplayName is never empty afterwards.
            if(TextUtils.isEmpty(mDisplayName)){
                mDisplayName = number;
            }
            if (TextUtils.isEmpty(mDisplayName)) {
                mDisplayName = mContext.getString(R.string.missing_name);
            }
        }

        public long getPhotoId() {
            return mPhotoId;
        }

        public Uri getPhotoUri() {
            // An empty or null stored URI yields null, so the default photo provider is used.
            return TextUtils.isEmpty(mPhotoUri) ? null : Uri.parse(mPhotoUri);
        }

        public String getDisplayName() {
            return mDisplayName;
        }

        public String getDisplayNumber() {
            return mFormattedNumber;
        }

        public String getLookupKey() {
            return mLookupKey;
        }

        /**
         * Check the contact availability.
         *
         * @return Contact is effective?
         */
        public boolean effective() {
            return !TextUtils.isEmpty(mDisplayName);
        }

        @Override
        public String toString() {
            return "Contact{" +
                    "name:" + mDisplayName +
                    ",number:" + mFormattedNumber +
                    ",photoId:" + mPhotoId +
                    "}";
        }
    }
}
