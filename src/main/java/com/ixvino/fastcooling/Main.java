/*
 * Home screen that reads RAM, battery and storage figures and shows them as text labels and three
 * MPAndroidChart pie charts. It also opens the other tool screens, trying an interstitial ad
 * before most of them. onCreate binds the views, takes DiskStat and MemStat snapshots, fills the
 * int memory fields through getMemorySizeHumanized, and then builds pie entries from those fields
 * with getEntries, getEntries1 and getEntries2. The battery broadcast receiver writes the battery
 * fields and rebuilds all three chart data sets from those same entry methods. The receiver is
 * registered in onCreate and onResume and unregistered in onPause, in each case only on API 21 and
 * above.
 */
package com.ixvino.fastcooling;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Main extends AppCompatActivity {

    /**
     * Created in onCreate. The processes, tools and booster click handlers show it only if it has
     * finished loading, and only the booster handler requests a fresh ad afterwards.
     */
    private InterstitialAd mInterstitialAd;
    TextView ramidel, ramtotal, ramused;
    MemStat memStat;
    String val;
    /**
     * Whole numbers. The memory values are truncated GiB set by getMemorySizeHumanized, and the
     * battery values come from the receiver. getEntries and getEntries1 read them, so before the
     * first battery broadcast the battery fields are still 0.
     */
    int remaining_memory, total_memory, used_memory, battery_percentage, battery_voltage;
    /**
     * Degrees Celsius, after the receiver divides the broadcast's tenths-of-a-degree value by 10.
     */
    float batterytemparature;
    /**
     * Extra keys for the storage and memory byte counts that the system cooling handler sends to
     * MainActivity.
     */
    public static final String PARAM_TOTAL_MEMORY = "total_memory";
    public static final String PARAM_USED_MEMORY = "used_memory";

    public static final String PARAM_TOTAL_SPACE = "total_space";
    public static final String PARAM_USED_SPACE = "used_space";
    DiskStat diskStat;
    Handler handler = new Handler();
    int delay = 2000;
    RelativeLayout tools_btn;
    RelativeLayout processes;
    Runnable runnable;
    TextView quick_Resut, systemCooling;
    TextView level_tv, voltage_tv, temp_tv;
    PieChart pieChart, pieChart1, pieChart2;
    PieData pieData, pieData1, pieData2;
    InputStream inputStream;
    Process process;
    ProcessBuilder processBuilder;
    String Holder = "";
    String[] DATA = {"/system/bin/cat", "/proc/cpuinfo"};
    byte[] byteArry;
    IntentFilter intentfilter;
    ArrayList PieEntryLabels;
    ArrayList pieEntries, pieEntries1, pieEntries2;
    PieDataSet pieDataSet, pieDataSet1, pieDataSet2;
    TextView total_storage, storage_idle, storage_used;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);

        tools_btn = findViewById(R.id.tools);
        processes = findViewById(R.id.processes);
        quick_Resut = findViewById(R.id.quick_results);
        systemCooling = findViewById(R.id.system_cooling);
        ramidel=findViewById(R.id.ramidle);
        ramtotal=findViewById(R.id.rammain);
        ramused=findViewById(R.id.ramused);
        level_tv = findViewById(R.id.level);
        temp_tv = findViewById(R.id.temp);
        voltage_tv = findViewById(R.id.voltage);
        total_storage = findViewById(R.id.storage_total);
        storage_idle = findViewById(R.id.storage_idle);
        storage_used = findViewById(R.id.storageused);
        diskStat = new DiskStat();
        memStat = new MemStat(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // loadAd is asynchronous, so this check shows the ad only if it is ready at this moment;
        // otherwise only a log line is written.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        BatteryManager bm = (BatteryManager) getSystemService(BATTERY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
            // to the receiver, which then fills the battery fields and labels.
            intentfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(broadcastreceiver, intentfilter);
        }


        // Must run before getEntries below, which reads the memory fields that this call sets.
        getMemorySizeHumanized();

        processes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

                Intent i = new Intent(Main.this, Processes.class);
                startActivity(i);
            }
        });

        File path = Environment
                .getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        humanReadable(availableBlocks);

        Log.e("totallll", "" + availableBlocks);

        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());

        // getBlockSizeLong and getAvailableBlocksLong exist from API 18. The older int getters are
        // widened to long before multiplying, so that, for example, 4096-byte blocks times
        // 1,000,000 blocks (4,096,000,000) do not overflow int.
        long bytesAvailable = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                ? statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong()
                : (long) statFs.getBlockSize() * (long) statFs.getAvailableBlocks();
        // 1048576 is 1024 * 1024, so this is a whole number of MiB, truncated.
        long megAvailable = bytesAvailable / 1048576;
        Log.e("free", "" + humanReadable(megAvailable));
        pieChart = findViewById(R.id.pieChart);
        pieChart1 = findViewById(R.id.pieChart1);
        pieChart2 = findViewById(R.id.pieChart2);

        // The entry lists must exist before the PieDataSet constructors below wrap them.
        getEntries();
        getEntries1();
        getEntries2();
        pieDataSet = new PieDataSet(pieEntries, "RAM");
        pieDataSet1 = new PieDataSet(pieEntries1, "Battery");
        pieDataSet2 = new PieDataSet(pieEntries2, "Storage");
        pieData = new PieData(pieDataSet);
        pieData1 = new PieData(pieDataSet1);
        pieData2 = new PieData(pieDataSet2);
        pieChart.setData(pieData);
        pieChart1.setData(pieData1);
        pieChart2.setData(pieData2);
        // One holo blue colour for every slice. The receiver later replaces these data sets and
        // uses MATERIAL_COLORS instead.
        pieDataSet.setColors(new int[]{ColorTemplate.getHoloBlue()});
        pieDataSet1.setColors(new int[]{ColorTemplate.getHoloBlue()});
        pieDataSet2.setColors(new int[]{ColorTemplate.getHoloBlue()});


        pieDataSet.setSliceSpace(2);
        pieDataSet1.setSliceSpace(2);
        pieDataSet2.setSliceSpace(2);

        pieDataSet.setValueTextColor(Color.BLACK);
        pieDataSet1.setValueTextColor(Color.BLACK);
        pieDataSet2.setValueTextColor(Color.BLACK);

        pieDataSet.setValueTextSize(10f);

        pieDataSet1.setValueTextSize(10f);

        pieDataSet2.setValueTextSize(10f);

        // Replaces the slice spacing of 2 set above, so 5 is the value these data sets keep.
        pieDataSet.setSliceSpace(5f);

        pieDataSet1.setSliceSpace(5f);

        pieDataSet2.setSliceSpace(5f);



        tools_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();


                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

                Intent i = new Intent(Main.this, Tools.class);
                startActivity(i);


            }
        });


        systemCooling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes byte counts from the DiskStat and MemStat snapshots taken in onCreate,
                // not freshly measured values.
                Intent i = new Intent(Main.this, MainActivity.class);
                i.putExtra(PARAM_TOTAL_SPACE, diskStat.getTotalSpace());
                i.putExtra(PARAM_USED_SPACE, diskStat.getUsedSpace());

                i.putExtra(PARAM_TOTAL_MEMORY, memStat.getTotalMemory());
                i.putExtra(PARAM_USED_MEMORY, memStat.getUsedMemory());
                startActivity(i);


            }
        });

        quick_Resut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // Requests the next ad after showing one, so a later click on any handler can
                    // find an ad already loaded.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }


                Intent i = new Intent(Main.this, BoosterActivity.class);
                startActivity(i);
            }
        });
        String memory=CleanUtil.formatShortFileSize(this,memStat.getUsedMemory());
        String total_memory=CleanUtil.formatShortFileSize(this,memStat.getTotalMemory());
        ramused.setText("Used:"+memory);
        ramtotal.setText("Total:"+total_memory);
        // Idle is total minus used, which equals the availMem that MemStat read when it was
        // constructed.
        String ram_Idle=CleanUtil.formatShortFileSize(this,(memStat.getTotalMemory()-memStat.getUsedMemory()));
        ramidel.setText("Idle:"+ram_Idle);
    }
                /**
                 * Recomputes the memory fields and re-registers the battery receiver, matching the
                 * unregister in onPause. The sticky battery broadcast that follows registration
                 * runs the receiver, which turns the rebuilt entry lists into new chart data.
                 */
                @Override
    protected void onResume() {
        super.onResume();
        getMemorySizeHumanized();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intentfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(broadcastreceiver, intentfilter);
        }
        getEntries();
        getEntries1();
        getEntries2();
    }

    /**
     * Uses the same API check as the registrations, so an unregister is attempted only where a
     * register happened.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            unregisterReceiver(broadcastreceiver);
        }
    }

    /**
     * Picks a unit by dividing by 1024, rounding at each step, and stopping once the value is
     * under that step's threshold. Negative input is formatted from its absolute value with a "-"
     * prefix. Example: 5,000,000 is not under 10240; one division rounds it to 4883, which is
     * under 20479 and gives "4883 kB".
     */
    public String humanReadable(long l) {
        String prefix = "";
        if (l < 0) {
            l = -l;
            prefix = "-";
        }
        if (l < 10L * 1024) {
            // 0 - 10 kiB
            return String.format("%s%s bytes", prefix, l);
        }
        l = Math.round((double) l / 1024);
        if (l < 20479) {
            // 10 kiB - 20 MiB
            return String.format("%s%s kB", prefix, l);
        }
        l = Math.round((double) l / 1024);
        if (l < 20479L) {
            // 20 - 20480 MiB
            return String.format("%s%s MB", prefix, l);
        }
        l = Math.round((double) l / 1024);
        if (l < 20479L) {
            // - 20480 GiB
            return String.format("%s%s GB", prefix, l);
        }
        l = Math.round((double) l / 1024);
        return String.format("%s%s TB", prefix, l);
    }

        /**
         * Reads ActivityManager.MemoryInfo and logs total, free and used memory in GiB with up to
         * two decimals. It then stores truncated whole-GiB ints in total_memory, remaining_memory
         * and used_memory. The returned string is always empty, and both callers discard it.
         */
        public String getMemorySizeHumanized() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        // the total memory on the device, this is the total memory accessible by kernel
        long total = mi.totalMem;
        long free = mi.availMem;
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        double total_size_memory = total / 1024.0 / 1024.0 / 1024;
        val = decimalFormat.format(total_size_memory);
        double free_size_memory = free / 1024.0 / 1024.0 / 1024.0;
        String freesize = decimalFormat.format(free_size_memory);
        double used_size_memory = (total - free) / 1024.0 / 1024.0 / 1024.0;
        String used_size = decimalFormat.format(used_size_memory);

        Log.e("total size is ", "" + val);
        Log.e("Free size is ", "" + freesize);
        Log.e("used size is ", "" + used_size);
        try {
            // Casting truncates toward zero: 3.8 GiB total and 1.6 GiB free give 3 and 1, so
            // used_memory is 2 even though the logged used size is 2.2.
            total_memory= (int) total_size_memory;
            this.remaining_memory=(int) free_size_memory;
            this.used_memory=this.total_memory-this.remaining_memory;
        } catch (NumberFormatException nfe) {
            System.out.println("not a number");
        }
        return "";
    }

    /**
     * Two slices in whole GiB, for total memory and remaining memory. The second PieEntry argument
     * is stored as the entry's data object, not as a position.
     */
    private void getEntries() {
        pieEntries = new ArrayList();
        pieEntries.add(new PieEntry(total_memory, 0));
        pieEntries.add(new PieEntry(remaining_memory, 1));

    }
    /**
     * Converts DiskStat byte counts to whole GiB with integer division: 64,000,000,000 bytes
     * becomes 61035 MiB and then 59 GiB. It also writes the three storage labels, so it must run
     * after those views are bound.
     */
    private void getEntries2() {

        pieEntries2 = new ArrayList();
        long total_space = diskStat.getTotalSpace()/(1024*1024);
        long used_space = diskStat.getUsedSpace()/(1024*1024);
        total_space = total_space/1024;
        used_space = used_space/1024;
        Log.e("usssss", "" + used_space);

        // Computed from the already truncated values, so it can differ by one from the exact free
        // space in GiB.
        long idle_space = total_space - used_space;

        storage_used.setText("Used:" + used_space);
        total_storage.setText("Total:" + total_space);
        storage_idle.setText("Idle:" + idle_space);

        pieEntries2.add(new PieEntry(total_space, 0));
        pieEntries2.add(new PieEntry(idle_space, 1));
    }

    /**
     * Reads the battery fields that the receiver sets. Voltage is only logged; level and
     * temperature become the two slices.
     */
    private void getEntries1() {
        pieEntries1 = new ArrayList();
        pieEntries1.add(new PieEntry(battery_percentage, 0));
        pieEntries1.add(new PieEntry(batterytemparature, 1));
        Log.e("voltage", "" + battery_voltage);
        Log.e("temparature", "" + batterytemparature);
        Log.e("level", "" + battery_percentage);
    }


    /**
     * Reads voltage, temperature and level into the fields and updates the three battery labels.
     * It then rebuilds the data sets for all three charts from the lists that getEntries,
     * getEntries1 and getEntries2 produce just before, so those methods decide what each chart
     * holds.
     */
    private BroadcastReceiver broadcastreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getEntries1();
            BatteryManager bm = (BatteryManager) getSystemService(BATTERY_SERVICE);
            // 0 is used when the broadcast carries no voltage extra, and likewise for temperature
            // on the next line.
            battery_voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            // The extra is in tenths of a degree Celsius, so 315 becomes 31.5.
            batterytemparature = ((float) intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)) / 10;
            // The level is read from BatteryManager as a percentage, not computed from the
            // broadcast's level and scale extras.
            battery_percentage = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            pieEntries1 = new ArrayList();
            pieEntries1.add(new PieEntry(batterytemparature, 0));
            pieEntries1.add(new PieEntry(battery_voltage, 1));
            pieEntries1.add(new PieEntry(battery_percentage, 2));

            pieEntries2 = new ArrayList<>();
            pieEntries2.add(new PieEntry(diskStat.getUsedSpace(), 0));
            pieEntries2.add(new PieEntry(diskStat.getTotalSpace(),1));
            pieChart1.setData(pieData1);
            level_tv.setText("Level:" + battery_percentage);
            voltage_tv.setText("Vol:" + battery_voltage);
            temp_tv.setText("Tem:" + batterytemparature);
            getEntries();
            getEntries1();
            getEntries2();
            pieDataSet = new PieDataSet(pieEntries, "RAM");
            pieDataSet1 = new PieDataSet(pieEntries1, "Battery");
            pieDataSet2 = new PieDataSet(pieEntries2, "Storage");
            pieData = new PieData(pieDataSet);
            pieData1 = new PieData(pieDataSet1);
            pieData2=new PieData(pieDataSet2);
            pieChart.setData(pieData);
            pieChart1.setData(pieData1);
            pieChart2.setData(pieData2);
            // MATERIAL_COLORS gives the slices several colours, unlike the single colour set in
            // onCreate.
            pieDataSet.setColors(ColorTemplate.MATERIAL_COLORS);
            pieDataSet1.setColors(ColorTemplate.MATERIAL_COLORS);
            pieDataSet2.setColors(ColorTemplate.MATERIAL_COLORS);
            pieDataSet.setSliceSpace(2);
            pieDataSet1.setSliceSpace(2);
            pieDataSet2.setSliceSpace(2);
            pieDataSet.setValueTextColor(Color.BLACK);
            pieDataSet1.setValueTextColor(Color.BLACK);
            pieDataSet2.setValueTextColor(Color.BLACK);
            pieDataSet.setValueTextSize(10f);
            pieDataSet1.setValueTextSize(10f);
            pieDataSet2.setValueTextSize(10f);
            pieDataSet.setSliceSpace(5f);
            pieDataSet1.setSliceSpace(5f);
            pieDataSet2.setSliceSpace(5f);

        }

    };
}
