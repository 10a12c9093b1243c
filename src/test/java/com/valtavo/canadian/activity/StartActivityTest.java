/*
 * Tests StartActivity's launch check under Robolectric: its AsyncTask work goes to a paused
 * executor that the test drains by hand, then the main looper is idled so results reach the
 * screen. setUp resets the shared state the tests rely on: the connectivity-check reply is
 * installed, the database file property is cleared so reads are cancelled unless a test sets it,
 * and selectedKey is emptied. Tests assert on dialogs, on the next started activity and on the
 * canvpn preferences, which hold date, key and ads.
 */
package com.valtavo.canadian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DatabaseReference;

import connectivity.ConnectivityCheckServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unblockfreevpn.freevpnmaster.VPN_unblock_proxy.R;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Database files a test writes are deleted after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds background work until runAll, so a test can look at the screen between launch and
     * check.
     */
    private final PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void setUp() {
        ConnectivityCheckServer.install();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // With the property unset the database read is cancelled, the case the last test relies
        // on.
        System.clearProperty(DatabaseReference.FILE_PROPERTY);
        // Emptied so a key left by an earlier test cannot satisfy assertOpenedMainWithOneOf.
        StartActivity.selectedKey = "";
    }

    private StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        runCheck();
        return activity;
    }

    private void runCheck() {
        // Order matters: the background task must finish before its main-thread result can be
        // delivered.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("canvpn", Context.MODE_PRIVATE);
    }

    private static String today() {
        // A saved date equal to this string makes the saved key count as today's.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** Asserts that MainActivity was opened with one of the keys. */
    private static void assertOpenedMainWithOneOf(StartActivity activity, String... keys) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Which listed key gets picked is not fixed, so any of them passes; the failure message
        // shows the key that was picked.
        assertTrue(StartActivity.selectedKey, Arrays.asList(keys).contains(StartActivity.selectedKey));
    }

    @Test
    public void startShowsItsLayoutThenThePleaseWaitDialogOnceTheCheckHasRun() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        View layout = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getColor(R.color.primary), ((ColorDrawable) layout.getBackground()).getColor());
        // Before runAll the check is only queued.
        assertTrue(executor.hasQueuedTasks());

        executor.runAll();
        // Runs a single main-thread task, so the check's later steps have not run while the dialog
        // is inspected.
        shadowOf(Looper.getMainLooper()).runOneTask();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Please wait", shadowOf(wait).getMessage().toString());
    }

    @Test
    public void offlineShowsTheNoInternetDialogWhoseRetryChecksAgainAndCloseDismisses() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network the check fails and the no-internet dialog shows.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        StartActivity activity = start();
        Dialog noInternet = ShadowDialog.getLatestDialog();
        assertTrue(noInternet.isShowing());

        // The retry button, with id btnSpinAndWinRedeem, dismisses the dialog and queues a new
        // check, which runCheck then completes.
        noInternet.findViewById(R.id.btnSpinAndWinRedeem).performClick();
        assertFalse(noInternet.isShowing());
        runCheck();
        Dialog again = ShadowDialog.getLatestDialog();
        // A failed retry shows a new dialog, not the old one again.
        assertNotSame(noInternet, again);
        assertTrue(again.isShowing());

        again.findViewById(R.id.close).performClick();
        assertFalse(again.isShowing());
        // Closing also leaves the wait dialog hidden and starts no activity.
        assertFalse(activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aKeySavedTodayOpensMainWithOneOfItsKeys() {
        // commit is synchronous, so the values are stored before start reads them.
        prefs().edit().putString("date", today()).putString("key", "saved1,saved2").commit();
        assertOpenedMainWithOneOf(start(), "saved1", "saved2");
    }

    @Test
    public void aNewDayReadsTheKeyListFromTheDatabaseAndSavesIt() throws Exception {
        File database = folder.newFile("database.json");
        // values/vpntiktok has one child holding a comma list, where the empty field splits keys
        // from the ads value: new1,new2,,adsValue gives keys new1 and new2 and ads adsValue.
        Files.write(database.toPath(), "{\"values\":{\"vpntiktok\":{\"-a\":\"new1,new2,,adsValue\"}}}"
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty(DatabaseReference.FILE_PROPERTY, database.getPath());
        // An old date forces the database read instead of using the saved key old.
        prefs().edit().putString("date", "2000-01-01").putString("key", "old").commit();

        assertOpenedMainWithOneOf(start(), "new1", "new2");
        assertEquals(today(), prefs().getString("date", ""));
        assertEquals("new1,new2", prefs().getString("key", ""));
        assertEquals("adsValue", prefs().getString("ads", ""));
    }

    @Test
    public void aCancelledReadFallsBackToABuiltInKeyAndKeepsTheOldDate() {
        // With no file property the read is cancelled, so one of three built-in keys is used and
        // the stored date stays old.
        prefs().edit().putString("date", "2000-01-01").commit();
        assertOpenedMainWithOneOf(start(), "dchdcb_vpntik1", "bsszzz_hbhdchdc", "1ndjjd_chdvhsk");
        assertEquals("2000-01-01", prefs().getString("date", ""));
    }
}
