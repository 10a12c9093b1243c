/*
 * Runs one pass through the app under Robolectric and prints what each step shows instead of
 * asserting. It installs the connectivity-check reply and a paused AsyncTask executor, starts
 * StartActivity and drains both; if nothing was started it prints whether the no-internet dialog
 * shows and stops. Otherwise it logs in, picks a server and connects on MainActivity, idling the
 * main looper after each click so the provider's answer shows.
 */
package com.valtavo.canadian.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import connectivity.ConnectivityCheckServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The README's start command, not a test (surefire runs it only when named): starts the app in
 * Robolectric from StartActivity with the stand-ins, follows it to the main screen, logs in,
 * picks a server and connects, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() {
        ConnectivityCheckServer.install();
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        executor.runAll();
        idle();
        Intent next = shadowOf(start).getNextStartedActivity();
        if (next == null) {
            System.out.println("StartActivity stayed, showing the no-internet dialog: "
                    + ShadowDialog.getLatestDialog().isShowing());
            return;
        }
        System.out.println("StartActivity opened " + next.getComponent().getShortClassName()
                + " with the key " + StartActivity.selectedKey);
        // Built from the intent StartActivity started; the key itself travels in the static
        // selectedKey.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.loginBtnTextView.performClick();
        idle();
        show("login_state", main.loginStateTextView);
        main.currentServerBtn.performClick();
        idle();
        // Item 2 skips the optimal entry at 0, so it is the second server in the provider's list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        show("selected_server", main.selectedServerTextView);
        main.connectBtnTextView.performClick();
        idle();
        show("connection_state", main.connectionStateTextView);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(String name, TextView view) {
        System.out.println("MainActivity " + name + ": " + view.getText());
    }
}
