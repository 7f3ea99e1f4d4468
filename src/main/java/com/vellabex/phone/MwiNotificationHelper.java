package com.vellabex.phone;

import vellabex.api.config.FvlConfig;
import vellabex.api.config.FvlConfigManager;
import vellabex.api.mwi.FvlMwiManager;

public class MwiNotificationHelper {

    private FvlConfigManager mFvlConfigManager = FvlConfigManager.getInstance();
    private FvlMwiManager mFvlMwiManager = FvlMwiManager.getInstance();

    /**
     * Returns unread voicemail counts indexed by line: index 0 is unused and stays 0, and a line
     * with subscribe disabled gets -1, for example {0, 3, -1}.
     */
    public int[] fetchMwiUnreadMsgFromConfig() {
        // indexed by line number, lines 1 and 2
        int[] mwiUnreadCountArray = new int[3];
        for (int line = 1; line <= 2; line++) {
            // A missing setting counts as enabled, so the count is fetched by default.
            boolean isEnableSubscripe = mFvlConfigManager.getBoolean(
                    FvlConfig.Sip.Line.KEY_SIP_ENABLE_SUBSCRIBE, line, true);
            if (!isEnableSubscripe) {

                mwiUnreadCountArray[line] = -1;

            } else {
                int mwiUnreadCount = mFvlMwiManager.getMwiUnreadCount(line);
                mwiUnreadCountArray[line] = mwiUnreadCount;

            }

        }
        return mwiUnreadCountArray;

    }
}
