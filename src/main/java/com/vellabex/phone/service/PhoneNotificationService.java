/*
 * Posts and cancels the phone's status-bar notices and opens network screens. The notices cover
 * line registration state, the current call, one ring notice per incoming call, unread messages
 * per line and DND state. Listeners registered in onCreate and removed in onDestroy feed call,
 * account, MWI, DND and network events into these notices. Bound clients use NotifyBinder to
 * switch event-driven notices on or off through mCancelNotification and to post or cancel ring
 * notices. The answer and end/reject buttons on the notices come back through onStartCommand as
 * intents carrying their call.
 */
package com.vellabex.phone.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.common.collect.Sets;
import com.vellabex.HomeActivity;
import com.vellabex.R;
import com.vellabex.permission.PermissionCheck;
import com.vellabex.phone.CallTimeCache;
import com.vellabex.phone.ContactDisplayManager;
import com.vellabex.phone.MwiNotificationHelper;
import com.vellabex.phone.PhoneScreenManager;
import com.vellabex.phone.util.CallPhotoUtils;
import com.vellabex.phone.util.LineDisplayUtils;
import com.vellabex.phone.util.PhoneUtils;
import com.vellabex.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import vellabex.api.account.FvlAccount;
import vellabex.api.account.FvlAccountManager;
import vellabex.api.call.FvlCall;
import vellabex.api.call.FvlCallManager;
import vellabex.api.dnd.FvlDndConfigChangedCallback;
import vellabex.api.dnd.FvlDndManager;
import vellabex.api.mwi.FvlMwiEventCallback;
import vellabex.api.mwi.FvlMwiManager;
import vellabex.api.network.FvlNetworkManager;

/**
 * The service itself implements the SDK listener interfaces, so every callback lands on this one
 * instance.
 */
public class PhoneNotificationService extends Service implements FvlCall.CallStateListener,
        FvlCallManager.RingListener, FvlAccountManager.AccountChangedListener,
        FvlMwiEventCallback, FvlCallManager.CallCurrentChangedListener {

    private static Logger sLog = Logger.get("NotificationService", android.util.Log.DEBUG);

    /**
     * Actions of the intents that the notice buttons send back to this service; onStartCommand
     * matches them.
     */
    private static final String ACTION_ANSWER_CALL = "answer_call";
    private static final String ACTION_CLOSE_CALL = "close_call";

    /**
     * Negative ids keep the line and current-call notices apart from ring notices, whose id is the
     * call id plus NOTIFY_RING_CALL_PLUS, above the fixed ids of the MWI and DND notices.
     */
    private static final int NOTIFY_LINE_REGISTER = -2;
    private static final int NOTIFY_CURRENT_CALL = -1;
    public static final int NOTIFY_MWI_UNREADMESSAGE = 3;
    public static final int NOTIFY_DND_PHONE = 4;
    public static final int NOTIFY_DND_LINE = 5;
    /**
     * Ring notice id is call id plus this, e.g. call id 7 posts and cancels notice 17.
     */
    private static final int NOTIFY_RING_CALL_PLUS = 10;

    /**
     * Intents for different calls share an action and differ only in extras, which do not make
     * PendingIntents distinct. The call id offset in the request code keeps one call's intent from
     * updating another's, e.g. call id 3 uses 1003 to answer and 10003 to close.
     */
    private static final int REQUEST_ANSWER_CALL_PLUS = 1000;
    private static final int REQUEST_CLOSE_CALL_PLUS = 10000;

    /**
     * Ring screen request code for call id 3 is 13.
     */
    private static final int REQUEST_RING_SCREEN_PLUS = 10;

    private static final int REQUEST_CURRENT_SCREEN = 1;
    private static final int REQUEST_MWI_SCREEN = 0;

    /**
     * Calls that currently have a ring notice; cancelling acts only on calls listed here, so
     * cancelling a call that never rang does nothing.
     */
    private List<FvlCall> mRingNotifyCalls = new ArrayList<>();

    private NotificationManager mNotificationManager;

    /**
     * Set by NotifyBinder.cancelPhoneServiceNotification and cleared by notifyPhoneService; starts
     * false. While true, the account, call-state, current-call and MWI handlers post nothing.
     */
    private boolean mCancelNotification;

    private MwiNotificationHelper mMwiNotificationHelper;
	
	private FvlMwiManager mFvlMwiManager;

    private DndNotice mDndNotice;
    private NetWorkNotice mNetWorkNotice;

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        FvlCallManager cm = FvlCallManager.getInstance();
        cm.addCallStateListener(this);
        cm.addRingListener(this);
        cm.addCallCurrentChangedListener(this);

        FvlAccountManager am = FvlAccountManager.getInstance();
        am.addAccountChangedListener(this);

        mFvlMwiManager = FvlMwiManager.getInstance();
        mFvlMwiManager.addFvlMwiEventCallback(this);

        mMwiNotificationHelper = new MwiNotificationHelper();
        mDndNotice = new DndNotice();
        mDndNotice.setup();

        mNetWorkNotice = new NetWorkNotice();
        mNetWorkNotice.setup();

        // Starts with no current-call notice; one appears only after a call event says the call
        // should be shown.
        internalCancelCurrentCallNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FvlCall call = PhoneUtils.getCallFromIntent(intent);
        // Only intents carrying a call are handled; others return START_NOT_STICKY so the platform
        // does not recreate the service for them if it is killed.
        if (call == null) {
            return START_NOT_STICKY;
        }

        String action = intent.getAction();
        if (ACTION_ANSWER_CALL.equals(action)) {
            sLog.print("receive command answer " + call);
            answerCall(call);
        } else if (ACTION_CLOSE_CALL.equals(action)) {
            sLog.print("receive close call " + call);
            closeCall(call);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder per bind, but every binder acts on this service's shared state.
        return new NotifyBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FvlCallManager cm = FvlCallManager.getInstance();
        cm.removeCallStateListener(this);
        cm.removeRingListener(this);
        cm.removeCallCurrentChangedListener(this);

        FvlAccountManager am = FvlAccountManager.getInstance();
        am.removeAccountChangedListener(this);
		
		FvlMwiManager mm = FvlMwiManager.getInstance();
		mm.removeFvlMwiEventCallback(this);

        mFvlMwiManager.removeFvlMwiEventCallback(this);
        mDndNotice.release();
        mNetWorkNotice.release();
    }

    @Override
    public void onAccountChanged(FvlAccount account) {
        sLog.print("onAccountChanged account=" + account);
        // Any account change rebuilds the whole line register notice, not just the changed line.
        if (!mCancelNotification) {
            notifyLineRegisterState();
        }
    }

    @Override
    public void onRing(FvlCall ringCall) {
    }

    @Override
    public void onCallStateChanged(FvlCall call, FvlCall.State preState, FvlCall.State state) {
        if (!mCancelNotification) {
            FvlCall current = PhoneUtils.getCurrentCall();
            sLog.print("onCallStateChanged current=" + current);
            // Only the current call drives the current-call notice: a change on another call
            // leaves that notice alone unless no call is current any more, in which case it is
            // removed.
            if (current == null) {
                internalCancelCurrentCallNotification();
            } else if (current == call) {
                if (PhoneUtils.shouldDisplayInCallScreen(call)) {
                    internalNotifyCurrentCall(call);
                } else {
                    internalCancelCurrentCallNotification();
                }
            }
            // Leaving the RING state ends the call's ring notice, whether or not the call is
            // current.
            if (call.getCallState() != FvlCall.State.RING) {
                internalCancelRingCallNotification(call);
            }
        }
    }

    @Override
    public void onCurrentChanged(FvlCall call) {
        sLog.print("onCurrentChanged call=" + call);
        // The call passed in is taken as current without checking PhoneUtils.getCurrentCall,
        // unlike onCallStateChanged.
        if (mCancelNotification) return;
        if (PhoneUtils.shouldDisplayInCallScreen(call)) {
            internalNotifyCurrentCall(call);
        } else {
            internalCancelCurrentCallNotification();
        }
    }

    @Override
    public void onMwiUnreadNotify(int unReadCount) {
        // The old notice goes first, even while notices are switched off, so a count that falls to
        // zero leaves none.
        mNotificationManager.cancel(NOTIFY_MWI_UNREADMESSAGE);
        if (!mCancelNotification) {
            int[] mwiUnreadCountArray = mMwiNotificationHelper.fetchMwiUnreadMsgFromConfig();
            String unReadText = "";
            // Index 0 is skipped and each later index i is labelled Line i; values -1 and 0 add
            // nothing. Example: {7, 2, -1, 5} gives " Line1 : 2 Line3 : 5", with a leading space.
            for (int i = 1 ; i < mwiUnreadCountArray.length ; i++) {
                int unReadCountMsg = mwiUnreadCountArray[i];
                if (unReadCountMsg != -1 && unReadCountMsg != 0) {
                    unReadText = unReadText + " Line" + i  + " : " + unReadCountMsg;
                }
            }
            // Nothing is posted when no line has unread messages.
            if (!TextUtils.isEmpty(unReadText)) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                builder.setContentTitle(getString(R.string.unreadmessage))
                        .setContentText(unReadText)
                        .setSmallIcon(R.drawable.ic_launcher);
                // Tapping the notice opens the MWI screen and removes the notice.
                builder.setAutoCancel(true);
                Notification notification = builder.build();
                notification.contentIntent = createMwiContentIntent();
                mNotificationManager.notify(NOTIFY_MWI_UNREADMESSAGE, notification);
            }
        }
    }

    /**
     * displayCallInformation sets the state text and timer and registers a listener that re-posts
     * under the same id with name and photo once the contact resolves. Because the builder is
     * shared, the post below includes the name if the listener has already run.
     */
    private void internalNotifyCurrentCall(FvlCall call) {
        sLog.print("notifyCurrentCall call=" + call);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentIntent(createCurrentContentIntent(call))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("")
                .setContentText("")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .addAction(R.drawable.ic_incoming_reject,
                        getString(R.string.action_end), createCloseCallContentIntent(call));

        displayCallInformation(NOTIFY_CURRENT_CALL, builder, call);

        mNotificationManager.notify(NOTIFY_CURRENT_CALL, builder.build());
    }

    private void internalCancelCurrentCallNotification() {
        sLog.print("cancelCurrentCallNotification");
        mNotificationManager.cancel(NOTIFY_CURRENT_CALL);
    }

    private void internalCancelMwiUnreadNotification() {
        sLog.print("cancelCurrentCallNotification");
        mNotificationManager.cancel(NOTIFY_MWI_UNREADMESSAGE);
    }

    private void internalNotifyRingCall(FvlCall call) {
        // Calls no longer ringing are ignored, so a late request after answering posts nothing.
        if (call.getCallState() == FvlCall.State.RING) {
            sLog.print("notifyRing: " + call.getId());
            mRingNotifyCalls.add(call);

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentIntent(createIncomingContentIntent(call))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle("")
                    .setContentText("")
                    .setOngoing(true)
                    .addAction(R.drawable.ic_incoming_answer_audio,
                            getString(R.string.action_answer), createAnswerCallContentIntent(call))
                    .addAction(R.drawable.ic_incoming_reject,
                            getString(R.string.action_reject), createCloseCallContentIntent(call));

            displayCallInformation(call.getId() + NOTIFY_RING_CALL_PLUS, builder, call);

            // The id follows the call id, so one ring notice exists per call.
            mNotificationManager.notify(call.getId() + NOTIFY_RING_CALL_PLUS, builder.build());
        }
    }

    private void internalCancelRingCallNotification(FvlCall call) {
        // Uses the same id formula as internalNotifyRingCall, so the cancel hits the notice posted
        // for this call.
        if (mRingNotifyCalls.contains(call)) {
            mRingNotifyCalls.remove(call);
            mNotificationManager.cancel(call.getId() + NOTIFY_RING_CALL_PLUS);
        }
    }

    private void notifyLineRegisterState() {
        // A custom layout shows one row per line; it is re-posted in place under
        // NOTIFY_LINE_REGISTER on each account change.
        RemoteViews remoteviews = new RemoteViews(getPackageName(), R.layout.notification_line_register_state);
        displayLineInformation(remoteviews);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(createLineRegisterContentIntent())
                .setContent(remoteviews)
                .setContentTitle("")
                .setContentText("")
                .setShowWhen(false)
                .setOngoing(true);
        mNotificationManager.notify(NOTIFY_LINE_REGISTER, builder.build());
    }

    private void cancelLineRegisterNotification() {
        mNotificationManager.cancel(NOTIFY_LINE_REGISTER);
    }

    /**
     * Loop all lines information displayed
     *
     * @param remoteViews NotificationView
     */
    private void displayLineInformation(RemoteViews remoteViews) {
        FvlAccountManager am = FvlAccountManager.getInstance();
        FvlAccount[] accounts = am.getAccounts();
        // null while the SDK's account service is not bound yet: there is no line to show then.
        if (accounts == null) {
            accounts = new FvlAccount[0];
        }
        // One line whose registration failed for lack of network hides the whole line list and
        // shows the network view instead.
        boolean showLineInfo = true;
        // Clears the container before the per-line rows are appended below.
        remoteViews.removeAllViews(R.id.line_information);

        for (FvlAccount account : accounts) {
            final FvlAccount.FailedState failedState = account.getRegisterFailedState();
            if (failedState == FvlAccount.FailedState.NET_NOT_AVAILABLE) {
                showLineInfo = false;
            }
            String s = accounts.length > 1 ? "L" + account.getLine() + ": " : "";
            sLog.print("displayLineInformation: " + account);
            final RemoteViews lineViews = new RemoteViews(getPackageName(), R.layout.notification_line_item);
            lineViews.setTextViewText(R.id.line_information, s + LineDisplayUtils.getLineInformation(account));
            lineViews.setTextViewText(R.id.register_state, LineDisplayUtils.getRegisterState(this, account));
            lineViews.setTextColor(R.id.register_state, LineDisplayUtils.getRegisterTextColor(this, account));
            remoteViews.addView(R.id.line_information, lineViews);
        }

        // Exactly one of the two views is visible; with no accounts the line list shows, empty.
        remoteViews.setViewVisibility(R.id.line_information, showLineInfo ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(R.id.network_information, showLineInfo ? View.GONE : View.VISIBLE);
    }

    /**
     * The id must be the one the caller posts under, since the listener re-posts with it.
     */
    private void displayCallInformation(final int id, final NotificationCompat.Builder builder, final FvlCall call) {
        builder.setContentText(PhoneUtils.getCallStateDescription(this, call));

        // Only a TALKING call shows a running timer, counted from the start time cached for that
        // call.
        if (call.getCallState() == FvlCall.State.TALKING) {
            builder.setUsesChronometer(true);
            builder.setWhen(CallTimeCache.getInstance().getStartCurrentTime(call));
        } else {
            builder.setUsesChronometer(false);
        }

        ContactDisplayManager manager = ContactDisplayManager.getInstance(this);

        ContactDisplayManager.ViewHolder holder = manager.displayHolder();
        holder.setWallPaperPhoto(false);
        holder.withOnDisplayListener(new ContactDisplayManager.OnDisplayedListener() {
            @Override
            public void onDisplayed(long photoId, String displayName, String displayNumber) {
                // Falls back to the number when no name is resolved.
                if (!TextUtils.isEmpty(displayName)) {
                    builder.setContentTitle(displayName);
                } else {
                    builder.setContentTitle(displayNumber);
                }

                Bitmap icon = CallPhotoUtils.getBitmapPhotoForNotification(PhoneNotificationService.this, photoId, displayName);
                // Without a photo bitmap the large icon stays unset.
                if (icon != null) builder.setLargeIcon(icon);

                mNotificationManager.notify(id, builder.build());
            }
        });
        // Resolves the contact and fires the listener above; how soon that happens is up to
        // ContactDisplayManager.
        manager.display(call, holder);
    }

    private PendingIntent createLineRegisterContentIntent() {
        final Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Shares request code 0 and the activity with the MWI intent; only the MWI intent's action
        // keeps the two PendingIntents apart.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createMwiContentIntent() {
        final Intent intent = new Intent(this, HomeActivity.class);
        intent.setAction("showmwifragment");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createCurrentContentIntent(FvlCall call) {
        final PhoneScreenManager psm = PhoneScreenManager.getInstance(this);
        final Intent intent = psm.getCallScreenIntent(call);
        // A fixed request code works because there is one current-call notice; each post updates
        // the same PendingIntent with the new call's screen intent.
        return PendingIntent.getActivity(this, REQUEST_CURRENT_SCREEN,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createIncomingContentIntent(FvlCall call) {
        final PhoneScreenManager psm = PhoneScreenManager.getInstance(this);
        final Intent intent = psm.getRingScreenIntent(call);
        return PendingIntent.getActivity(this, call.getId() + REQUEST_RING_SCREEN_PLUS,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createAnswerCallContentIntent(FvlCall call) {
        final Intent intent = new Intent(this, PhoneNotificationService.class);
        intent.setAction(ACTION_ANSWER_CALL);
        PhoneUtils.setCallToIntent(intent, call);
        return PendingIntent.getService(this, call.getId() + REQUEST_ANSWER_CALL_PLUS,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * While an outgoing call exists the ringing call is not answered and a toast explains why.
     */
    private void answerCall(FvlCall call) {
        final FvlCall outCall = PhoneUtils.getOutgoingCall();

        if (outCall != null) {  // Has already outgoing call
            Toast.makeText(this, R.string.call_notify_has_outgoing_call,
                    Toast.LENGTH_SHORT).show();
        } else {
            PhoneUtils.answerCall(call, false);
        }
    }

    private PendingIntent createCloseCallContentIntent(FvlCall call) {
        final Intent intent = new Intent(this, PhoneNotificationService.class);
        intent.setAction(ACTION_CLOSE_CALL);
        PhoneUtils.setCallToIntent(intent, call);
        return PendingIntent.getService(this, call.getId() + REQUEST_CLOSE_CALL_PLUS,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void closeCall(FvlCall call) {
        final FvlCall outCall = PhoneUtils.getOutgoingCall();
        // Only rejecting a ringing call is blocked by an outgoing call; any other call, or a
        // ringing one with no outgoing call, is closed.
        if (outCall != null && call.getCallState() == FvlCall.State.RING) {
            Toast.makeText(this, R.string.call_notify_has_outgoing_call,
                    Toast.LENGTH_SHORT).show();
        } else {
            call.closeCall();
        }
    }

    /**
     * Keeps the DND notices in step with the DND manager. It recomputes on ready and on every
     * config change, showing either the phone-wide or the per-line notice and cancelling the
     * other.
     */
    private class DndNotice implements FvlDndManager.OnReadyListener, FvlDndConfigChangedCallback {

        /**
         * Lines found enabled by the last per-line check; rebuilt on each update.
         */
        private Set<Integer> mEnabledLine = Sets.newHashSet();
        private FvlDndManager mDndManager;
        private Context mContext;

        public void setup() {
            mContext = PhoneNotificationService.this;
            mDndManager = FvlDndManager.getInstance();
            mDndManager.addFvlDndConfigChanged(this);
            mDndManager.addOnReadyListener(this);
        }

        public void release() {
            mDndManager.removeFvlDndConfigChanged(this);
            mDndManager.removeOnReadyListener(this);
        }

        @Override
        public void onReady() {
            updateDndNotification();
        }

        private void updateDndNotification() {
            int dndType = mDndManager.getDndType();
            switch(dndType) {
                case 1: // whole phone DND
                    showDndPhoneNotification();
                    break;
                case 2: // per-line DND
                    mEnabledLine.clear();
                    for (int i = 1; i <= 2; i++) {
                        if (mDndManager.isLineEnabled(i)) {
                            mEnabledLine.add(i);
                        }
                    }
                    if (!mEnabledLine.isEmpty()) {
                        showDndLineNotification();
                    } else {
                        mNotificationManager.cancel(NOTIFY_DND_LINE);
                    }
                    break;
                // Any other type removes both DND notices.
                default:
                    mNotificationManager.cancel(NOTIFY_DND_PHONE);
                    mNotificationManager.cancel(NOTIFY_DND_LINE);
                    break;
            }
        }

        private void showDndPhoneNotification() {
            mNotificationManager.cancel(NOTIFY_DND_LINE);
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
            builder.setContentTitle(getString(R.string.notification_phone_dnd_title));
            builder.setContentText(getString(R.string.notification_phone_dnd_content));
            builder.setSmallIcon(R.drawable.statusbar_dnd_enabled);
            builder.setOngoing(true);
            mNotificationManager.notify(NOTIFY_DND_PHONE, builder.build());
        }

        private void showDndLineNotification() {
            mNotificationManager.cancel(NOTIFY_DND_PHONE);
            String dndLineString = "";
            for (int line : mEnabledLine) {
                // Each line is checked again against the manager; with both lines enabled the text
                // holds L1 and L2 separated by one space.
                if (mDndManager.isLineEnabled(line)) {
                    if (!TextUtils.isEmpty(dndLineString)) dndLineString += " ";
                    dndLineString += "L" + line;
                }
            }
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
            builder.setContentTitle(getString(R.string.notification_line_dnd_title));
            builder.setContentText(getString(R.string.notification_line_dnd_content, dndLineString));
            builder.setSmallIcon(R.drawable.statusbar_dnd_enabled);
            builder.setOngoing(true);
            mNotificationManager.notify(NOTIFY_DND_LINE, builder.build());
        }

        @Override
        public void onFvlDndConfigChanged() {
            updateDndNotification();
        }
    }

    /**
     * Runs once the network manager is ready. When there is no network and the main permissions
     * are granted, it opens the disconnected screen. Otherwise, including a disconnected phone
     * without permission, it opens the mobile screen if mobile data is connected.
     */
    private class NetWorkNotice implements FvlNetworkManager.OnReadyListener {
        private FvlNetworkManager mFvlNetworkManager;

        public void setup() {
            mFvlNetworkManager = FvlNetworkManager.getInstance();
            mFvlNetworkManager.addOnReadyListener(this);
        }

        @Override
        public void onReady() {
            boolean isNetworkConnected = mFvlNetworkManager.isNetworkConnected();
            if(!isNetworkConnected && PermissionCheck.isGranted(PhoneNotificationService.this, PermissionCheck.MAIN_PERMISSIONS)){ // none network and grant permission now
                PhoneNotificationService.this.startNetworkSelectionActivity(PhoneNotificationService.this,"com.vellabex.phone.action.NETWORK_DISCONNECTED");
            } else {
                boolean isConnectedMobile = mFvlNetworkManager.isConnectedMobile();
                if (isConnectedMobile) {
                    PhoneNotificationService.this.startNetworkSelectionActivity(PhoneNotificationService.this,"com.vellabex.phone.action.CONNECTED_MOBILE");
                }
            }
        }

        public void release() {
            mFvlNetworkManager.removeOnReadyListener(this);
        }
    }

    public void startNetworkSelectionActivity(Context context, String action){
        // The screen opens only while this app is not in the background; NEW_TASK is needed
        // because the context may be a service.
        if (isRunningForeground(context)) {
            Intent intent = new Intent(action);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Looks up the process named after the package: any importance other than
     * IMPORTANCE_BACKGROUND counts as foreground, and no matching process gives false.
     */
    public boolean isRunningForeground(Context context){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo appProcess : appProcesses){
            if(appProcess.processName.equals(context.getPackageName())){
                if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND){
                    return false;
                }else{
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lets bound clients control the notices. notifyPhoneService turns event-driven notices back
     * on and posts the line register notice. cancelPhoneServiceNotification turns them off and
     * removes every notice this app has posted, DND and MWI included. The ring methods act
     * regardless of the flag.
     */
    public class NotifyBinder extends Binder {
        public void notifyPhoneService() {
            mCancelNotification = false;
            notifyLineRegisterState();
        }

        public void cancelPhoneServiceNotification() {
            mCancelNotification = true;
            mNotificationManager.cancelAll();
        }

        public void notifyRingCall(FvlCall ringCall) {
            internalNotifyRingCall(ringCall);
        }

        public void cancelRingCallNotification(FvlCall ringCall) {
            internalCancelRingCallNotification(ringCall);
        }

        public void cancelMwiUnreadMsgNotification() {
            internalCancelMwiUnreadNotification();
        }
    }
}
