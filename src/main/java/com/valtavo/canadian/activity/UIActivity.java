/*
 * Inflates activity_main and lets ButterKnife fill the package-private view fields, which
 * subclasses then read and write. The fields are usable only between the bind in onCreate and the
 * unbind in onDestroy.
 */
package com.valtavo.canadian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unblockfreevpn.freevpnmaster.VPN_unblock_proxy.R;

/**
 * The main screen's views, bound by UIActivity_ViewBinding, and the click handlers it calls.
 * Subclasses say what the handlers do.
 */
public abstract class UIActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView loginBtnTextView;
    TextView loginStateTextView;
    ProgressBar loginProgressBar;
    TextView connectBtnTextView;
    TextView connectionStateTextView;
    ProgressBar connectionProgressBar;
    TextView trafficStats;
    TextView trafficLimitTextView;
    TextView currentServerBtn;
    TextView selectedServerTextView;
    ImageView flags;
    TextView traffic_stats1;
    RelativeLayout show_flag_bg;
    ImageView mail;
    ImageView share;
    ImageView rate;
    LinearLayout bottom;
    ImageView help;
    /**
     * Kept for onDestroy; unbinding a second time throws IllegalStateException.
     */
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Has to follow setContentView, since binding finds the views in the layout just set.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Nulls every bound field, so nothing may touch the views after this.
        unbinder.unbind();
        super.onDestroy();
    }

    protected abstract void onLoginBtnClick(View v);

    protected abstract void onConnectBtnClick(View v);

    protected abstract void onServerChooserClick(View v);
}
