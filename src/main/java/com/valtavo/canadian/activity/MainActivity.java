/*
 * Runs the main screen's actions through one VpnProvider held by the activity. Login and connect
 * toggle: when already logged in or connected, a press undoes it at once; otherwise a progress bar
 * shows until the provider's callback writes the result or the error into the state views.
 */
package com.valtavo.canadian.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import unblockfreevpn.freevpnmaster.VPN_unblock_proxy.R;
import vpn.provider.VpnProvider;

/**
 * The main screen: logs in to the VPN provider with the day's key from StartActivity, connects to
 * the chosen server (or the optimal one) and lets the user choose one.
 */
public class MainActivity extends UIActivity {
    private final VpnProvider vpn = new VpnProvider();
    /** The server chosen for the next connect, or null for the optimal one. */
    private String chosenServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, which binds toolbar; before that the field is still
        // null.
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onLoginBtnClick(View v) {
        if (vpn.isLoggedIn()) {
            vpn.logout();
            loginStateTextView.setText(R.string.logged_out);
            loginBtnTextView.setText(R.string.log_in);
            showDisconnected();
            return;
        }
        loginProgressBar.setVisibility(View.VISIBLE);
        // selectedKey is read at press time, so StartActivity must have set it before this screen
        // is used.
        vpn.login(StartActivity.selectedKey, error -> {
            loginProgressBar.setVisibility(View.GONE);
            if (error != null) {
                loginStateTextView.setText(getString(R.string.login_failed, error));
                // A failure leaves the button reading Log in, so the next press tries to log in
                // again.
                return;
            }
            loginStateTextView.setText(R.string.logged_in);
            loginBtnTextView.setText(R.string.log_out);
        });
    }

    @Override
    protected void onConnectBtnClick(View v) {
        if (vpn.connectedServer() != null) {
            vpn.disconnect();
            showDisconnected();
            return;
        }
        connectionProgressBar.setVisibility(View.VISIBLE);
        vpn.connect(chosenServer, error -> {
            connectionProgressBar.setVisibility(View.GONE);
            if (error != null) {
                connectionStateTextView.setText(getString(R.string.connect_failed, error));
                return;
            }
            // The name is read back from the provider, not from chosenServer, so a null choice
            // still shows the server actually used.
            connectionStateTextView.setText(getString(R.string.connected, vpn.connectedServer()));
            connectBtnTextView.setText(R.string.disconnect);
        });
    }

    @Override
    protected void onServerChooserClick(View v) {
        List<String> servers = vpn.servers();
        // Slot 0 is the optimal entry and server i sits at i + 1: with three servers items has
        // four entries, and picking 2 means servers.get(1).
        String[] items = new String[servers.size() + 1];
        items[0] = getString(R.string.optimal_server);
        for (int i = 0; i < servers.size(); i++) {
            items[i + 1] = servers.get(i);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.choose_server)
                .setItems(items, (dialog, which) -> {
                    // Index 0 maps back to null, meaning optimal; the choice only applies at the
                    // next connect, not to a current connection.
                    chosenServer = which == 0 ? null : items[which];
                    selectedServerTextView.setText(items[which]);
                })
                .show();
    }

    private void showDisconnected() {
        connectionStateTextView.setText(R.string.disconnected);
        connectBtnTextView.setText(R.string.connect);
    }
}
