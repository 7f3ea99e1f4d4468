/*
 * Drives the SIP hotspot settings screen, rendering a master switch, per-line switches, line
 * information and the list of hotspot servers from configuration held by the hotspot manager. The
 * constructor subscribes to manager and account events and registers a QR-result receiver, and
 * release() must be called later to undo both. Each event, switch toggle or added server goes
 * through the update methods, which clear and rebuild their views from the current configuration.
 * Servers are added either manually or from a scanned QR code, and both paths meet in
 * addAndConnectServer. A newly added server is connected once it first appears in a rebuilt server
 * list.
 */
package com.vellabex.settings.siphotspot;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vellabex.R;
import com.vellabex.phone.util.LineDisplayUtils;
import com.vellabex.util.Logger;
import com.vellabex.view.TextSwitchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import vellabex.api.account.FvlAccount;
import vellabex.api.account.FvlAccountManager;
import vellabex.api.property.FvlPropertyManager;
import vellabex.api.siphotspot.FvlSipHotspotClient;
import vellabex.api.siphotspot.FvlSipHotspotConfig;
import vellabex.api.siphotspot.FvlSipHotspotLineConfig;
import vellabex.api.siphotspot.FvlSipHotspotManager;
import vellabex.api.siphotspot.FvlSipHotspotServer;

/**
 * The controller, which helps to handle the SIP hotspot settings views.
 */
public class SipHotspotSettingsHelper implements
        FvlSipHotspotManager.ServerCountListener, FvlSipHotspotManager.ConnectStateListener,
        FvlSipHotspotManager.ServerInfoListener, FvlAccountManager.AccountChangedListener {

    /**
     * Shared by every instance; the second argument is passed through to Logger.get unchanged.
     */
    private static Logger sLog = Logger.get("SipHotspotSettings", 3);

    private TextSwitchView mSipHotSwitch;
    private ViewGroup mLineSwitchView;
    private ViewGroup mLineInfoView;
    private ViewGroup mServerInfoView;

    private FvlSipHotspotManager mHotspotManager;
    private FvlSipHotspotClient mClient;
    private FvlSipHotspotConfig mHotspotConfig;
    /**
     * Holds only lines the manager returned a non-null config for, in index order from 1. The same
     * objects are changed in place by the switches and then written back to the manager.
     */
    private List<FvlSipHotspotLineConfig> mLineConfigs = new ArrayList<>();
    private Activity mActivity;

    /**
     * The server array from the last rebuild of the server list. findExistedServer searches it to
     * avoid adding a duplicate. It is left untouched while the hotspot is disabled, and is null if
     * the client returned no servers.
     */
    private FvlSipHotspotServer[] mServers;
    /**
     * Recomputed on each server list rebuild as the last server in state 2, or null if none is
     * connected.
     */
    private FvlSipHotspotServer mConnectedServer;
    /**
     * Id returned by the client for a server that was just added, or -1 when no add is pending.
     * updateServerInfoView connects the server with this id when it first shows up and then resets
     * it to -1.
     */
    private int mAddServerId = -1;

    private BroadcastReceiver mQRCodeResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            // The port defaults to 0 when the extra is absent; no check is made here before the
            // server is added.
            String address = data.getStringExtra("address");
            int port = data.getIntExtra("port", 0);
            sLog.print("mQRCodeResultReceiver Add server from QR code address="
                    + address);
            addAndConnectServer(address, port);
        }
    };

    public SipHotspotSettingsHelper(Activity activity,
                                    TextSwitchView sipHotSwitch,
                                    ViewGroup lineSwitchView,
                                    ViewGroup lineInfoView,
                                    ViewGroup serverInfoView) {
        mActivity = activity;
        mSipHotSwitch = sipHotSwitch;
        mLineSwitchView = lineSwitchView;
        mLineInfoView = lineInfoView;
        mServerInfoView = serverInfoView;

        mHotspotManager = FvlSipHotspotManager.getInstance();
        mHotspotManager.addServerCountListener(this);
        mHotspotManager.addServerInfoListener(this);
        mHotspotManager.addConnectStateListener(this);
        FvlAccountManager.getInstance().addAccountChangedListener(this);
        // Only the client at index 0 is used for every server operation in this class.
        mClient = mHotspotManager.getClient(0);
        mHotspotConfig = mHotspotManager.getSipHotspotConfig();

        int lineCount = mHotspotManager.getSipHotspotLineCount();
        // Caps the manager's line count at the device's maximum, so lines beyond it are never
        // shown or configured.
        lineCount = Math.min(lineCount,
                FvlPropertyManager.getInstance().getSupportMaxSipLines());
        sLog.print("init SIP hotspot configs lineCount=" + lineCount);
        for (int i = 1; i <= lineCount; i++) {
            FvlSipHotspotLineConfig hotspotLineConfig =
                    mHotspotManager.getSipHotspotLineConfig(i);
            if (hotspotLineConfig != null) {
                // With a single line, its enable flag is forced to match the global flag in
                // memory; the switch handler keeps the two in step and also writes the line back.
                if (lineCount == 1) {
                    /*
                    * If there is only one line, the SIP hotspot enable status
                    * depends on the operation of enabling the SIP hotspot
                    * and the line SIP hotspot enable status is as well.
                    */
                    hotspotLineConfig.setEnable(mHotspotConfig.isEnabled());
                }
                mLineConfigs.add(hotspotLineConfig);
            }
        }
        // Always calling server (mode 1)
        if (1 != mHotspotConfig.getMode()) {
            mHotspotConfig.setMode(1);
            mHotspotManager.setSipHotspotConfig(mHotspotConfig);
        }

        // Views are built once from the loaded state here; after this point the listeners and
        // switch handlers keep them current.
        updateAllViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.vellabex.zxing.action.CAPTURE_RESULT");
        // Only the scanner, which holds the permission, is heard.
        mActivity.registerReceiver(mQRCodeResultReceiver, filter,
                "com.vellabex.permission.CAPTURE_RESULT", null);
    }

    /**
     * May be stale or null, since it is only refreshed when the server list is rebuilt while the
     * hotspot is enabled.
     */
    public FvlSipHotspotServer getConnectedServer() {
        return mConnectedServer;
    }

    /**
     * Does nothing when no server was seen as connected at the last rebuild.
     */
    public void disconnectServer() {
        sLog.print("disconnectServer mConnectedServer=" + mConnectedServer);
        if (mConnectedServer != null) {
            mClient.disconnectServer(mConnectedServer);
        }
    }

    public void onAddMenuClicked(View moreMenu) {
        sLog.print("onAddMenuClicked");

        PopupMenu popup = new PopupMenu(mActivity, moreMenu, Gravity.END);
        popup.inflate(R.menu.add_sip_hotspot);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every item click is reported as handled, including ids matching neither branch.
                if (R.id.qr_code == item.getItemId()) {
                    addServerByScanQRCode();
                } else if (R.id.manually == item.getItemId()) {
                    addServerManually();
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Must be called once per instance; it undoes every registration made in the constructor,
     * including the receiver that unregisterReceiver requires to be registered.
     */
    public void release() {
        mHotspotManager.removeServerCountListener(this);
        mHotspotManager.removeServerInfoListener(this);
        mHotspotManager.removeConnectStateListener(this);
        FvlAccountManager.getInstance().removeAccountChangedListener(this);

        mActivity.unregisterReceiver(mQRCodeResultReceiver);
    }

    @Override
    public void onAccountChanged(FvlAccount account) {
        sLog.print("onAccountChanged");
        // Only the line information depends on account data, so the server list is not rebuilt.
        updateLineInfoView();
    }

    @Override
    public void onConnectStateChanged(FvlSipHotspotClient client, FvlSipHotspotServer server) {
        sLog.print("onConnectStateChanged");
        // A connection change alters server states and the connected server, and the line
        // information is refreshed along with it.
        updateServerInfoView();
        updateLineInfoView();
    }

    @Override
    public void onServerCountChanged(FvlSipHotspotClient client, int serverCount) {
        sLog.print("onServerCountChanged");
        updateServerInfoView();
    }

    @Override
    public void onServerInfoChanged(FvlSipHotspotClient client, FvlSipHotspotServer server) {
        sLog.print("onServerInfoChanged");
        updateServerInfoView();
    }

    /**
     * True only when the hotspot is enabled and at least one known line is enabled. An empty line
     * list gives false.
     */
    public boolean isAddServerEnabled() {
        if (mHotspotConfig.isEnabled()) {
            for (FvlSipHotspotLineConfig lineConfig : mLineConfigs) {
                if (lineConfig.isEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Switches are rebuilt first so the line and server sections reflect the same configuration.
     */
    private void updateAllViews() {
        updateSwitchButtons();
        updateLineInfoView();
        updateServerInfoView();
    }

    /**
     * Line switches are only built when the master switch exists, because that block is nested
     * inside this null check.
     */
    private void updateSwitchButtons() {
        // sip hotspot switch
        if (mSipHotSwitch != null) {
            sLog.print("updateSwitchButtons " + mHotspotConfig.isEnabled());
            mSipHotSwitch.setChecked(mHotspotConfig.isEnabled());
            mSipHotSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The global flag is changed in memory first and written back after the
                    // single-line case, so both are persisted before the views are redrawn.
                    mHotspotConfig.setEnable(isChecked);
                    // share one line config.
                    if (mLineConfigs.size() == 1) {
                        FvlSipHotspotLineConfig lineConfig = mLineConfigs.get(0);
                        if (lineConfig != null) {
                            lineConfig.setEnable(isChecked);
                            mHotspotManager.setSipHotspotLineConfig(lineConfig);
                        }
                    }

                    mHotspotManager.setSipHotspotConfig(mHotspotConfig);
                    // The options menu is rebuilt so anything it derives from the enable state,
                    // such as isAddServerEnabled, is asked again.
                    mActivity.invalidateOptionsMenu();
                    updateAllViews();
                }
            });

            // line switch view
            if (mLineSwitchView != null) {
                // One line has no separate switch; the master switch controls it, so the container
                // is hidden rather than filled.
                if (mLineConfigs.size() == 1) { // shares number with SIP number
                    mLineSwitchView.setVisibility(View.GONE);
                } else {
                    // Old switches are removed so repeated calls do not stack duplicates; each
                    // line gets a fresh switch bound to its own config object.
                    mLineSwitchView.removeAllViews();

                    for (final FvlSipHotspotLineConfig lineConfig : mLineConfigs) {
                        TextSwitchView lineView =
                                (TextSwitchView) mActivity.getLayoutInflater().inflate(
                                R.layout.sip_hotspot_line_switch_layout, mLineSwitchView, false);
                        lineView.setTextAppearance(R.style.TextAppearanceMedium);
                        lineView.setChecked(lineConfig.isEnabled());
                        final int line = lineConfig.getIndex();
                        lineView.setText(mActivity.getString(R.string.settings_line_enable_hotspot,
                                line));
                        // Line switches stay visible but cannot be toggled while the hotspot is
                        // off.
                        lineView.setEnabled(mHotspotConfig.isEnabled());
                        lineView.setOnCheckedChangeListener(
                                new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView,
                                                                 boolean isChecked) {
                                        lineConfig.setEnable(isChecked);
                                        mHotspotManager.setSipHotspotLineConfig(lineConfig);
                                        mActivity.invalidateOptionsMenu();
                                        // A line toggle only changes which lines are listed, so
                                        // just the line information is rebuilt.
                                        updateLineInfoView();
                                    }
                                });

                        mLineSwitchView.addView(lineView);
                    }
                }
            }
        }
    }

    private void updateLineInfoView() {
        if (mLineInfoView != null) {
            // Nothing is shown for lines while the hotspot is off, whatever the per-line flags
            // say.
            if (!mHotspotConfig.isEnabled()) {
                sLog.print("updateLineInfoView SIP hotspot no enabled!");
                mLineInfoView.setVisibility(View.GONE);
            } else {
                mLineInfoView.setVisibility(View.VISIBLE);
                mLineInfoView.removeAllViews();
                for (FvlSipHotspotLineConfig lineConfig : mLineConfigs) {
                    // Disabled lines get no row, so the list can be empty even while the section
                    // is visible.
                    if (!lineConfig.isEnabled()) {
                        continue;
                    }
                    final int line = lineConfig.getIndex();
                    View v = mActivity.getLayoutInflater().inflate(
                            R.layout.sip_hotspot_line_information,
                            mLineInfoView, false);
                    TextView labelView = (TextView) v.findViewById(R.id.line_label);
                    TextView lineView = (TextView) v.findViewById(R.id.line_address);
                    if (mLineConfigs.size() > 1) {
                        String lineLabel = "L" + line;
                        labelView.setText(lineLabel);
                    }
                    lineView.setText(LineDisplayUtils.getLineInformation(line));
                    mLineInfoView.addView(v);
                }
            }
        }
    }

    private void updateServerInfoView() {
        if (mServerInfoView != null) {
            if (!mHotspotConfig.isEnabled()) {
                sLog.print("updateServerInfoView SIP hotspot no enabled!");
                mServerInfoView.setVisibility(View.GONE);
            } else {
                mServerInfoView.setVisibility(View.VISIBLE);
                mServerInfoView.removeAllViews();
                // Reset before the loop so a server that is no longer connected is not kept as the
                // connected one.
                mConnectedServer = null;
                FvlSipHotspotServer[] servers = mClient.getActiveServer();
                if (servers != null) {
                    // Sorts the client's array in place before rows are built, so the connected
                    // server comes first.
                    sortHotspotServerList(servers);
                    sLog.print("updateServerInfoView get server list: " + Arrays.deepToString(servers));
                    for (final FvlSipHotspotServer server : servers) {
                        View v = mActivity.getLayoutInflater().inflate(
                                R.layout.available_hotspot_item,
                                mServerInfoView, false);

                        TextView serverAddressView = (TextView) v.findViewById(R.id.address);
                        TextView serverStateView = (TextView) v.findViewById(R.id.state);
                        TextView offlineView = (TextView) v.findViewById(R.id.offline);

                        String address = server.getAddress() + ":" + server.getPort();
                        serverAddressView.setText(address);
                        serverStateView.setText(
                                getSipHotspotServerStateDescription(mActivity, server));
                        // The offline marker is independent of the connection state and shows
                        // whenever the server reports it is not online.
                        offlineView.setVisibility(server.isOnLine() ? View.GONE : View.VISIBLE);

                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // state 2: connected
                                if (server.getState() != 2) {
                                    sLog.print("connect server: " + server);
                                    mClient.connectServer(server);
                                }
                            }
                        });

                        mServerInfoView.addView(v);

                        if (server.getState() == 2) {
                            mConnectedServer = server;
                        }

                        // Completes an add started in addAndConnectServer: the new id returned by
                        // addServer is connected on the first rebuild that lists it, then cleared
                        // so it is not reconnected on later rebuilds.
                        if (server.getId() == mAddServerId) {
                            mClient.connectServer(server);
                            mAddServerId = -1;
                            sLog.print("Connect added server:" + server.getId());
                        }
                    }
                }
                // Stored even when null, which makes findExistedServer treat every address as new.
                mServers = servers;
                // Refreshes the menu after every list rebuild, since the server set or connection
                // may have changed.
                mActivity.invalidateOptionsMenu();
            }
        }
    }

    /**
     * Matches on both address and port; the same address on another port counts as a different
     * server. Returns null when no list has been loaded.
     */
    private FvlSipHotspotServer findExistedServer(String address, int port) {
        if (mServers != null) {
            for (FvlSipHotspotServer server : mServers) {
                if (TextUtils.equals(address, server.getAddress())
                        && server.getPort() == port) {
                    return server;
                }
            }
        }

        return null;
    }

    /**
     * A known server is connected at once; otherwise it is added and the connect is deferred until
     * the list rebuild shows its id.
     */
    private void addAndConnectServer(String address, int port) {
        FvlSipHotspotServer existedServer = findExistedServer(address, port);
        if (existedServer != null) {
            // if server existed, connect directly!
            mClient.connectServer(existedServer);
            sLog.print("Add existed server: " + existedServer);
        } else {
            FvlSipHotspotServer server = new FvlSipHotspotServer();
            server.setAddress(address, port);
            // Only one pending add is tracked; a second add before the first appears replaces the
            // stored id.
            mAddServerId = mClient.addServer(server);
            sLog.print("add server=" + server + ",id=" + mAddServerId);
        }
    }

    public void addServerByScanQRCode() {
        sLog.print("addServerByScanQRCode");
        // The scan result comes back through mQRCodeResultReceiver rather than an activity result.
        Intent intent = new Intent("com.vellabex.zxing.action.CAPTURE");
        mActivity.startActivity(intent);
    }

    public void addServerManually() {
        sLog.print("addServerManually");
        final View v = View.inflate(mActivity,
                R.layout.sip_hotspot_add_server_dialog, null);
        final EditText addressView = (EditText) v.findViewById(R.id.address_edit);
        final EditText portView = (EditText) v.findViewById(R.id.port_edit);

        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.sip_hotspot_add_server_title);
        builder.setView(v);
        // The null listener is replaced after show() by a listener on the button itself, so
        // invalid input leaves the dialog open; it is dismissed only after a successful add.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, null);
        final AlertDialog dialog = builder.show();

        // The button exists only after the dialog is shown, which is why this follows
        // builder.show().
        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                String address = addressView.getText().toString();
                String portStr = portView.getText().toString();

                int port = 0;
                try {
                    // Unparsable or empty text leaves port at 0, which falls into the port error
                    // below; for example "abc" yields 0 and a toast.
                    port = Integer.parseInt(portStr);
                } catch (NumberFormatException ignored) {
                }

                // Address is checked before port, so with both fields empty only the address error
                // is shown.
                if (TextUtils.isEmpty(address)) {
                    Toast.makeText(mActivity, R.string.sip_hotspot_add_server_address_error,
                            Toast.LENGTH_SHORT).show();
                } else if (port == 0) {
                    Toast.makeText(mActivity, R.string.sip_hotspot_add_server_port_error,
                            Toast.LENGTH_SHORT).show();
                } else {
                    addAndConnectServer(address, port);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Maps 0, 1 and 2 to disconnected, connecting and connected; any other value gives the unknown
     * text.
     */
    private static String getSipHotspotServerStateDescription(Context context,
                                                              FvlSipHotspotServer server) {
        int state = server.getState();
        String description;
        switch (state) {
            case 0:
                description = context.getString(R.string.sip_hotspot_server_state_disconnected);
                break;
            case 1:
                description = context.getString(R.string.sip_hotspot_server_state_connecting);
                break;
            case 2:
                description = context.getString(R.string.sip_hotspot_server_state_connected);
                break;
            default:
                description = context.getString(R.string.sip_hotspot_server_state_unknown);
                break;

        }
        return description;
    }

    /**
     * Prioritize the connected server and follow the order of the ID.
     *
     * @param servers the server list to sort
     *                The server order in the list will not change
     *                when server information update.
     */
    private static void sortHotspotServerList(FvlSipHotspotServer[] servers) {
        // Each server gets a score of its id plus 100 if connecting or 1000 if connected, and
        // returning rhs minus lhs puts higher scores first. For ids 1 connected, 2 connecting and
        // 3 disconnected the scores are 1001, 102 and 3, giving the order 1, 2, 3; among
        // disconnected servers 3 and 5, id 5 comes first.
        Arrays.sort(servers, new Comparator<FvlSipHotspotServer>() {
            @Override
            public int compare(FvlSipHotspotServer lhs, FvlSipHotspotServer rhs) {
                int lhsValue = lhs.getId(); // the order of the ID
                int rhsValue = rhs.getId();

                switch (lhs.getState()) {
                    case 1: // connecting
                        lhsValue += 100;
                        break;
                    case 2:
                        lhsValue += 1000; // Connected server: Add 1000
                        break;
                }

                switch (rhs.getState()) {
                    case 1:
                        rhsValue += 100;
                        break;
                    case 2:
                        rhsValue += 1000;
                        break;
                }

                return rhsValue - lhsValue;
            }
        });
    }
}
