/*
 * Records the device log to a timestamped file on external storage while a bound client wants it.
 * Clients bind, get the service through ServiceBinder, and call start, stop or isRunning. These
 * calls only queue messages for a handler on a private background thread, and that thread launches
 * or destroys a logcat process. The process and the current file path are shared between that
 * thread and onDestroy. Toasts and the final notification are posted back to the main thread. The
 * notification opens the finished log through a FileProvider URI.
 */
package com.vellabex.settings.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.vellabex.R;
import com.vellabex.util.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A service run logcat in the background
 */
public class SystemDebugService extends Service {

    private static final String TAG = "SystemDebugService";
    private static final String FILE_PROVIDER_AUTHORITY = "com.vellabex.fileprovider";
    private static Logger sLog = Logger.get(TAG, 3);

    private HandlerThread mWorkThread;
    private LogcatHandler mLogcatHandler;
    private Handler mMainHandler;
    /**
     * Holds the running logcat process. It is set on the worker thread when recording starts and
     * cleared by stopLogcatProcess or onDestroy, so null means nothing is recording.
     */
    private Process mProcess;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder hands back this same service instance.
        return new ServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWorkThread = new HandlerThread(TAG);
        mWorkThread.start();
        // The thread is started first because getLooper waits until the started thread has created
        // its looper.
        mLogcatHandler = new LogcatHandler(mWorkThread.getLooper());
        // onCreate runs on the main thread, so this handler posts to the main looper, where toasts
        // and notifications are shown.
        mMainHandler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed after being
        // started.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sLog.print("onDestroy");
        // Quitting the looper drops any queued start or stop message. The process is then
        // destroyed directly here, without the stopped notification.
        mWorkThread.quit();
        if (mProcess != null) {
            mProcess.destroy();
            mProcess = null;
        }
    }

    /**
     * Returns at once; the logcat process starts later on the worker thread.
     */
    public void start() {
        mLogcatHandler.start();
    }

    /**
     * Reflects the last message the worker thread handled, not one still waiting in the queue.
     */
    public boolean isRunning() {
        return mLogcatHandler.isRunning();
    }

    public void stop() {
        mLogcatHandler.stop();
    }

    private void notifyLogcatStarted(String saveFile) {
        String tip = getString(R.string.settings_toast_debug_start, saveFile);
        Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
    }

    private void notifyLogcatStopped(String saveFile) {
        String tip = getString(R.string.settings_toast_debug_end, saveFile);
        Toast.makeText(this, tip, Toast.LENGTH_LONG).show();

        File file = new File(saveFile);
        // A file: URI may not leave the app (apps targeting API 24 and later), so the viewer gets
        // the file through the app's FileProvider.
        Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, file);

        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);
        viewIntent.setData(uri);
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PendingIntent fpi = PendingIntent.getActivity(getApplicationContext(), 0,
                viewIntent, 0);
        long now = System.currentTimeMillis();

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder nb = new NotificationCompat.Builder(this);
        nb.setContentTitle(getString(R.string.settings_notification_debug_end_title))
                .setContentText(saveFile)
                .setTicker(getString(R.string.settings_notification_debug_end_title))
                .setWhen(now)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(fpi);

        Notification notification = nb.build();
        // Assigning flags replaces whatever flags the builder set with auto-cancel alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // The current time in milliseconds, truncated to int, serves as the notification id, so
        // successive recordings get separate notifications instead of replacing one another.
        nm.notify((int) now, notification);
    }

    public class ServiceBinder extends Binder {
        public SystemDebugService getService() {
            return SystemDebugService.this;
        }
    }
    private class LogcatHandler extends Handler {

        private static final int MSG_START = 0;
        private static final int MSG_STOP = 1;

        /**
         * Path of the latest log file. It is kept after stop so the stopped notification can still
         * name it.
         */
        private String mFilepath;
        /**
         * Volatile because the worker thread writes it while isRunning reads it from the caller's
         * thread.
         */
        private volatile boolean mRunning;

        public LogcatHandler(Looper looper) {
            super(looper);
        }

        public void start() {
            sendEmptyMessage(MSG_START);
        }

        public boolean isRunning() {
            return mRunning;
        }

        public void stop() {
            sendEmptyMessage(MSG_STOP);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages run one at a time in send order, so a stop sent after a start sees whatever
            // process that start created.
            switch (msg.what) {
                case MSG_START:
                    mRunning = true;
                    startLogcatProcess();
                    break;
                case MSG_STOP:
                    mRunning = false;
                    stopLogcatProcess();
                    break;
            }
        }

        private void startLogcatProcess() {
            // The timestamp in the file name has second resolution, and its fields run from
            // largest to smallest, so the names sort by time.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
                    Locale.US);
            Date date = new Date(System.currentTimeMillis());
            File sdcard = Environment.getExternalStorageDirectory();
            String fileName = "vellabex-debug-" + sDateFormat.format(date) + ".log";
            File file = new File(sdcard, fileName);

            mFilepath = file.getAbsolutePath();
            sLog.print("startLogcatProcess " + mFilepath);

            // With -f, logcat writes the file itself, and -v time prefixes each line with a
            // timestamp. The process output is never read here.
            ProcessBuilder pb = new ProcessBuilder("logcat", "-f", mFilepath, "-v", "time");
            pb.redirectErrorStream(true);

            try {
                mProcess = pb.start();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Toasts must be shown from the main looper, so the notice is posted to mMainHandler
            // instead of being shown from the worker thread.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyLogcatStarted(mFilepath);
                }
            });
        }

        private void stopLogcatProcess() {
            sLog.print("stopLogcatProcess");
            if (mProcess != null) {
                mProcess.destroy();
                mProcess = null;
                // show stopped message only if the logcat process is running
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs later on the main thread and reads mFilepath then, which is
                        // the path of the file that was just closed.
                        notifyLogcatStopped(mFilepath);
                    }
                });
            }
        }
    }
}
