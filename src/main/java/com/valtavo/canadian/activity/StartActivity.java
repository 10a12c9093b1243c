/*
 * Gates entry to MainActivity behind a connectivity check and a daily key lookup. onCreate builds
 * a non-cancellable progress dialog and starts NetworkCheckTask. On success, onPostExecute shows
 * that dialog and calls checkDailyKey; otherwise a retry dialog appears. checkDailyKey reuses the
 * key string in the "canvpn" preferences when its stored date is today, or else reads the
 * "values/vpntiktok" node from Firebase and stores the result. Each path that finishes ends in
 * launchMainWithKey, which cancels the dialog, picks one comma-separated entry into the static
 * selectedKey and opens MainActivity.
 */
package com.valtavo.canadian.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import unblockfreevpn.freevpnmaster.VPN_unblock_proxy.R;

public class StartActivity extends AppCompatActivity {
    FirebaseDatabase firebaseDatabase;
    DatabaseReference dbReference;
    ProgressDialog progressDialog;
    String today="";
    String savedDate="";
    String serverList="";
    /**
     * Public and static, so the chosen entry stays readable through the class after this activity
     * is gone; each launch overwrites it.
     */
    public static String selectedKey="";
    private void checkDailyKey(){
        SharedPreferences sharedPref = getSharedPreferences("canvpn", MODE_PRIVATE);
        savedDate = sharedPref.getString("date", "");

        // The comparison works at day granularity in the device's default time zone, so the cached
        // key is queried again once the local date changes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        today = dateFormat.format(new Date());


        if (today.equals(savedDate))
        {
            launchMainWithKey(sharedPref.getString("key", ""));
        }
        else
        {
            // The new date is only staged here. It reaches storage only when onDataChange applies
            // the editor, so a cancelled read leaves the old date, and the next launch queries
            // Firebase again.
            SharedPreferences.Editor editor = getSharedPreferences("canvpn", MODE_PRIVATE).edit();
            editor.putString("date", today);
            firebaseDatabase = FirebaseDatabase.getInstance();
            dbReference = firebaseDatabase.getReference().child("values").child("vpntiktok");
            dbReference.b(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {

                        // Fall back to one of the built-in keys
                        Random random = new Random();
                        // nextInt(4) yields 0 to 3: 0 and 1 pick the first two strings, and both 2
                        // and 3 fall to the third.
                        int keyIndex = random.nextInt(4);
                        if(keyIndex==0)
                        {
                            selectedKey="dchdcb_vpntik1";
                        }else if(keyIndex==1)
                        {
                            selectedKey="bsszzz_hbhdchdc";
                        }
                        else {
                            selectedKey="1ndjjd_chdvhsk";
                        }


                        // The fallback value is not written to preferences, so it applies to this
                        // launch only.
                        launchMainWithKey(selectedKey);

                }

                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    if (snapshot.a()) {
                        // Cast the data to a HashMap (assuming the structure)
                        HashMap<String, Object> dataMap = (HashMap<String, Object>) snapshot.d();

                        // Take the value of the first entry
                        for (String key : dataMap.keySet()) {
                            serverList=(String) dataMap.get(key);
                            break;
                        }
                        // The value holds two parts separated by ",,". The first, itself a comma
                        // list, is stored as "key" and the second as "ads". For "a,b,,c", keys[0]
                        // is "a,b" and keys[1] is "c", and launchMainWithKey later picks "a" or
                        // "b".
                        String[] keys = serverList.split(",,");  // Splitting by double comma
                        editor.putString("key", keys[0]);
                        editor.putString("ads", keys[1]);
                        editor.apply();
                        editor.commit();
                        launchMainWithKey(keys[0]);
                    }
                }
            });



        }
    }
    public class NetworkCheckTask extends AsyncTask<Void, Integer, Boolean> {
        private Context context;

        public NetworkCheckTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            boolean hasInternetAccess = activeNetwork != null && activeNetwork.isConnected();

            // The HTTP probe runs only when the system reports an active, connected network;
            // otherwise the task returns false without any network I/O.
            if (hasInternetAccess) {
                try {
                    HttpURLConnection urlc = (HttpURLConnection)
                            (new URL("https://clients3.google.com/generate_204")
                                    .openConnection());
                    urlc.setRequestProperty("User-Agent", "Android");
                    urlc.setRequestProperty("Connection", "close");
                    // The 1500 ms limit covers only the connect phase; reading the response uses
                    // the connection's default read timeout.
                    urlc.setConnectTimeout(1500);
                    urlc.connect();
                    // Success requires HTTP 204 with a zero content length, so a network that
                    // answers with a sign-in page or any other status counts as offline. Any
                    // IOException, including a connect timeout, also gives false.
                    return (urlc.getResponseCode() == 204 && urlc.getContentLength() == 0);
                } catch (IOException e) {
                    return false;
                }
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            Log.d("TAG", "result" + result);
            // onPostExecute runs on the main thread, which is why dialogs can be shown directly
            // here.
            if (result) {
                // The dialog stays up through the Firebase read and is cancelled in
                // launchMainWithKey.
                progressDialog.show();
                checkDailyKey();
            } else {
                showNoInternetDialog();
            }
        }
    }
    private void launchMainWithKey(String key)
    {
        progressDialog.cancel();

        // A key with no comma gives a one-element array, so the whole string is chosen. With
        // "a,b", each of the two entries is picked with equal chance.
        String[] keys = key.split(",");  // Splitting by comma
        Random random = new Random();
        int randomIndex = random.nextInt(keys.length);
        selectedKey= keys[randomIndex];
        Log.d("keyran",selectedKey );
        // The activity is not finished, so it remains in the back stack behind MainActivity.
        startActivity(new Intent(StartActivity.this, MainActivity.class));

    }
    public void showNoInternetDialog() {
        final Dialog dialog=new Dialog(this, R.style.df_dialog);
        dialog.setContentView(R.layout.dialog_no_internet);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // The retry button starts a fresh NetworkCheckTask because an AsyncTask instance can
        // execute only once.
        dialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new NetworkCheckTask(StartActivity.this).execute();
                progressDialog.cancel();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        d.b.c.c_2.n(this);
        // Created before the task starts because onPostExecute, launchMainWithKey and the retry
        // button all use this dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        new NetworkCheckTask(StartActivity.this).execute();

    }
}
