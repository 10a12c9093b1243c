/*
 * Drives MainActivity through its bound views under Robolectric, with the provider's answers
 * posted to the main looper. Every test sets StartActivity.selectedKey through open before
 * building the activity, since login reads that static. Clicks are followed by idling the main
 * looper so the posted callback runs and its result reaches the views; some tests click and idle
 * in two steps to see the progress bar while the answer is still pending.
 */
package com.valtavo.canadian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unblockfreevpn.freevpnmaster.VPN_unblock_proxy.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Opens the main screen as StartActivity does, with the day's key in selectedKey. */
    private static ActivityController<MainActivity> open(String key) {
        // The field is static and outlives a test, so each test sets it here before the activity
        // exists.
        StartActivity.selectedKey = key;
        // setup runs create, start, resume and visible, so the views are bound when get returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Clicks, then lets the service's answer arrive. */
    private static void click(View view) {
        view.performClick();
        // Runs every task queued on the main looper, which is where login and connect deliver
        // their results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void theMainScreenShowsItsLayoutWithItsViewsBound() {
        MainActivity activity = open("key").get();
        // assertSame proves the fields hold the layout's own views, found by id.
        assertSame(activity.findViewById(R.id.main_toolbar), activity.toolbar);
        assertSame(activity.findViewById(R.id.login_btn), activity.loginBtnTextView);
        assertSame(activity.findViewById(R.id.help), activity.help);
        // Nothing has set this text yet, so it comes from the layout.
        assertEquals("Log in", text(activity.loginBtnTextView));
    }

    @Test
    public void logsInWithTheDaysKeyAndOut() {
        MainActivity activity = open("key").get();
        // performClick alone leaves the answer queued, so the progress bar is still visible until
        // the looper is idled.
        activity.loginBtnTextView.performClick();
        assertEquals(View.VISIBLE, activity.loginProgressBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.loginProgressBar.getVisibility());
        assertEquals("Logged in", text(activity.loginStateTextView));
        assertEquals("Log out", text(activity.loginBtnTextView));

        // Logging out needs no callback, so the views change at once.
        click(activity.loginBtnTextView);
        assertEquals("Logged out", text(activity.loginStateTextView));
        assertEquals("Log in", text(activity.loginBtnTextView));
    }

    @Test
    public void anEmptyKeyIsRefused() {
        MainActivity activity = open("").get();
        click(activity.loginBtnTextView);
        // The failure text is login_failed formatted with the provider's reason.
        assertEquals("Login failed: empty key", text(activity.loginStateTextView));
        assertEquals("Log in", text(activity.loginBtnTextView));
    }

    @Test
    public void connectsToTheOptimalServerAndDisconnects() {
        MainActivity activity = open("key").get();
        // Login first, since the provider refuses to connect before login.
        click(activity.loginBtnTextView);
        activity.connectBtnTextView.performClick();
        assertEquals(View.VISIBLE, activity.connectionProgressBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.connectionProgressBar.getVisibility());
        // No server was chosen, so chosenServer is null and the first listed server, Canada, is
        // used.
        assertEquals("Connected to Canada", text(activity.connectionStateTextView));
        assertEquals("Disconnect", text(activity.connectBtnTextView));

        click(activity.connectBtnTextView);
        assertEquals("Disconnected", text(activity.connectionStateTextView));
        assertEquals("Connect", text(activity.connectBtnTextView));
    }

    @Test
    public void connectIsRefusedBeforeLogin() {
        MainActivity activity = open("key").get();
        click(activity.connectBtnTextView);
        // The provider's reason goes into connect_failed, and the button stays Connect.
        assertEquals("Not connected: not logged in", text(activity.connectionStateTextView));
        assertEquals("Connect", text(activity.connectBtnTextView));
    }

    @Test
    public void aChosenServerIsShownAndUsedByTheNextConnect() {
        MainActivity activity = open("key").get();
        click(activity.currentServerBtn);
        // Item 2 is the second real server because item 0 is the optimal entry: servers.get(1)
        // gives United States.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("United States", text(activity.selectedServerTextView));

        // The server can be chosen before login, since it is only stored until connect.
        click(activity.loginBtnTextView);
        click(activity.connectBtnTextView);
        assertEquals("Connected to United States", text(activity.connectionStateTextView));
    }

    @Test
    public void destroyingTheScreenUnbindsItAndASecondUnbindThrows() {
        ActivityController<MainActivity> controller = open("key");
        MainActivity activity = controller.get();
        // destroy runs onDestroy, whose unbind nulls the bound fields checked below.
        controller.destroy();
        assertNull(activity.loginBtnTextView);
        assertNull(activity.help);
        assertThrows(IllegalStateException.class, activity.unbinder::unbind);
    }
}
