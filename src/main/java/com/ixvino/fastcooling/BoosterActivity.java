/*
 * Shows device RAM usage and runs a two-phase RAMBooster boost, with interstitial ads around it.
 * onCreate fills the usage labels from a MemStat snapshot and registers both listeners. The boost
 * button's boostPhone then calls startScan, and the scan's finish callback calls startClean. State
 * passes between the callbacks through fields: beforeUsage is captured when the scan starts and
 * afterUsage when the clean finishes, and their difference picks the result message. The listeners
 * must be registered in onCreate before boostPhone starts a scan.
 */
package com.ixvino.fastcooling;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ram.speed.booster.RAMBooster;
import com.ram.speed.booster.interfaces.CleanListener;
import com.ram.speed.booster.interfaces.ScanListener;
import com.ram.speed.booster.utils.ProcessInfo;

import java.util.List;

public class BoosterActivity extends AppCompatActivity {

    /**
     * Freed bytes from the last boost; it stays -1 until a clean finishes, and is reset to -1
     * whenever a new scan starts.
     */
    long difference = -1;

    TextView memoryUsageTv;
    TextView memoryOutOfTv;
    TextView memoryDifference;

    MemStat memStat;
    Button backButton;

    RAMBooster booster;
    long beforeUsage;
    long afterUsage;
    ProgressBar progressBar;
    Button boostButton;
    InterstitialAd mInterstitialAd;
    Toolbar toolbar;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_boost);

        toolbar = findViewById(R.id.toolbar6);
        progressBar = findViewById(R.id.progress_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        memoryUsageTv = findViewById(R.id.memory_usage_tv);
        memoryOutOfTv = findViewById(R.id.memory_outoff_tv);
        memoryDifference = findViewById(R.id.memory_difference);

        // stats of memory
        memStat = new MemStat(this);

        memoryUsageTv.setText(givePercentageUsage(memStat) + " Used");
        memoryOutOfTv.setText(giveOutOfUsage(memStat));

        // Created once here; the listeners registered on it below are what carry a boost from scan
        // to clean.
        booster = new RAMBooster(this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Checked right after loadAd; if the request hasn't finished loading yet, only the log
        // branch runs.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

        backButton = findViewById(R.id.back_to_main);
        boostButton = findViewById(R.id.do_apk_clean);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

                // Reads the field at click time, so after boostPhone replaces the ad this checks
                // the newest one.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

            }
        });

        ProgressDialog pd = new ProgressDialog(this);

        booster.setScanListener(new ScanListener() {
            @Override
            public void onStarted() {

                // Clears the previous result before a new measurement so a stale difference isn't
                // carried over.
                difference = -1;

                // fetch the memory info
                memStat = new MemStat(BoosterActivity.this);

                // get total usage befpore performing operations
                beforeUsage = memStat.getUsedMemory();

                // show progress
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // runOnUiThread moves the view change to the main thread, whichever thread
                        // calls the listener.
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onFinished(long result, long total, List<ProcessInfo> listInfo) {
                // Scan completion starts the clean, so one startScan call drives both phases.
                Log.i("MainActivityLog", "Scan Result: " + result + "/" + total);

                // do clean
                booster.startClean();
            }
        });

        booster.setCleanListener(new CleanListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onFinished(long result, long total) {

                // fetch the memory info
                memStat = new MemStat(BoosterActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        progressBar.setVisibility(View.GONE);
                        Log.i("BoostActivity", "onFinish");

                        // afterUsage comes from the MemStat built when the clean finished, paired
                        // with beforeUsage taken at scan start.
                        afterUsage = memStat.getUsedMemory();

                        memoryUsageTv.setText(givePercentageUsage(memStat) + " Used");
                        memoryOutOfTv.setText(giveOutOfUsage(memStat));

                        // calculate difference
                        difference = beforeUsage - afterUsage;

                        // Example: 3,000 MB used before and 2,500 MB after gives 500 MB shown as
                        // cleared; zero or a rise shows the optimum text instead, and both
                        // branches reveal the back button.
                        if (difference > 0) {
                            memoryDifference.setText(CleanUtil.formatShortFileSize(BoosterActivity.this, difference) + " Cleared");
                            backButton.setVisibility(View.VISIBLE);
                        } else {
                            memoryDifference.setText("Ram Usage is Optimum");
                            backButton.setVisibility(View.VISIBLE);
                        }
                    }
                });

                Log.i("MainActivityLog", "Clean Result: " + result + "/" + total);
            }
        });
    }

    public String givePercentageUsage(MemStat memStat) {

        long total = memStat.getTotalMemory();
        // used
        long used = memStat.getUsedMemory();

        // Integer division truncates: 2,999 used of 4,000 total gives 299,900 / 4,000 = 74, shown
        // as 74%.
        long percentage = (used * 100) / (total);

        return percentage + "%";
    }

    public String giveOutOfUsage(MemStat memStat) {

        long total = memStat.getTotalMemory();
        // used
        long used = memStat.getUsedMemory();

        // Builds "used / total", with both values formatted by CleanUtil.formatShortFileSize.
        String givenString = "";

        // used usage
        givenString += CleanUtil.formatShortFileSize(this, used);
        // total
        givenString += " / " + CleanUtil.formatShortFileSize(this, total);

        return givenString;
    }

    /**
     * Click handler for the boost button. Each press shows the interstitial if it has loaded, loads
     * a new one, scans running processes and hides the boost button.
     */
    public void boostPhone(View view) {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

        // A new ad replaces the one just shown, so a later press or the back button can show a
        // fresh interstitial.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // get active processes
        booster.startScan(true);

        // hide the boost button
        boostButton.setVisibility(View.GONE);

    }
}
