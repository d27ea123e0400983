package com.ixvino.fastcooling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric: gives the device its figures through Robolectric's shadows and
 * launches the launcher activity as the launcher does.
 */
class Device {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void giveMemory(long total, long available) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = total;
        memoryInfo.availMem = available;
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
    }

    /** The data partition, in whole blocks of ShadowStatFs.BLOCK_SIZE bytes. */
    static void giveDisk(long total, long available) {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (total / ShadowStatFs.BLOCK_SIZE),
                (int) (available / ShadowStatFs.BLOCK_SIZE), (int) (available / ShadowStatFs.BLOCK_SIZE));
    }

    /**
     * Sets the battery's capacity and sends the sticky battery broadcast. Robolectric hands a sticky
     * broadcast to a receiver inside registerReceiver, where a device posts it, so it is sent once
     * the app runs.
     */
    static void sendBattery(int level, int voltage, int tenthsOfDegree) {
        shadowOf((BatteryManager) context().getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, voltage);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree);
        context().sendStickyBroadcast(intent);
        idle();
    }

    /**
     * Frames run only as the clock moves on, as on a device. Robolectric's default moves the clock
     * with each frame, so the clean screens' endless file animations would never let the looper idle.
     */
    static Activity launch() throws ClassNotFoundException {
        ShadowChoreographer.setPaused(true);
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the view and starts the screen that the click asked for, as the system would. */
    static Activity open(Activity from, int viewId) throws ClassNotFoundException {
        from.findViewById(viewId).performClick();
        return start(from);
    }

    /** Starts the screen that the activity asked for last. */
    static Activity start(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the view on the screen that shows the given text, such as a button without an id. */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                view.performClick();
            }
        }
        idle();
    }

    /** Installs a user app, or a system app, with the given label. */
    static void install(String packageName, CharSequence label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until the work that other threads post to it has made done true. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            idle();
        }
    }

    /** Runs the main looper frame by frame, so that timers and animations run in their order. */
    static void idleFor(long millis) {
        for (long time = 0; time < millis; time += ShadowChoreographer.getFrameDelay().toMillis()) {
            idle();
        }
    }

    /** Runs the main looper for one frame. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }
}
