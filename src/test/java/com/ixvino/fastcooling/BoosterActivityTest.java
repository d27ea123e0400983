/*
 * Opens the boost screen from the launcher with 4 GiB of memory, 1 GiB free and three running
 * processes, one of them this app, then presses boost and waits for the result text. Under the
 * plain ActivityManager shadow the kills free nothing, so the screen reports optimum usage.
 * FreeingActivityManager adds 256 MB per kill, so the freed amount and the new usage can be
 * checked.
 */
package com.ixvino.fastcooling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BoosterActivityTest {

    @Test
    public void boostCleansTheOtherProcessesAndSaysWhenNothingWasFreed() throws Exception {
        Activity booster = boosted();

        // This app's own process comes last: were it cleaned, it would be the last package killed.
        ActivityManager am = (ActivityManager) Device.context().getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.chat", shadowOf(am).getBackgroundPackage());
        assertEquals("Ram Usage is Optimum", MainTest.text(booster, R.id.memory_difference));
        // After a boost, the boost button is hidden, the back button is shown and the progress bar
        // is gone.
        assertEquals(View.GONE, booster.findViewById(R.id.do_apk_clean).getVisibility());
        assertEquals(View.VISIBLE, booster.findViewById(R.id.back_to_main).getVisibility());
        assertEquals(View.GONE, booster.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    @Config(shadows = FreeingActivityManager.class)
    public void boostShowsTheMemoryThatTheKillsFreed() throws Exception {
        Activity booster = boosted();

        // Two packages killed, 256 MB each.
        assertEquals("512.00MB Cleared", MainTest.text(booster, R.id.memory_difference));
        // Free memory goes from 1 GiB to 1.5 GiB, so 2.5 of 4 GiB is used; 62.5% shows as 62%.
        assertEquals("62% Used", MainTest.text(booster, R.id.memory_usage_tv));
    }

    /** Opens the boost screen with 3 of 4 GB used and three processes running, and boosts. */
    static Activity boosted() throws Exception {
        Device.giveMemory(4 * MainTest.GIB, MainTest.GIB);
        ActivityManager am = (ActivityManager) Device.context().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(process("com.example.game"), process("com.example.chat"),
                process(Device.context().getPackageName())));
        Activity booster = Device.open(Device.launch(), R.id.quick_results);
        // 3 GiB used of 4 GiB is 75%.
        assertEquals("75% Used", MainTest.text(booster, R.id.memory_usage_tv));
        assertEquals("3.00GB / 4.00GB", MainTest.text(booster, R.id.memory_outoff_tv));

        booster.findViewById(R.id.do_apk_clean).performClick();
        TextView difference = booster.findViewById(R.id.memory_difference);
        // The result text arrives through the main looper, so waitFor runs the looper until the
        // text is non-empty.
        Device.waitFor(() -> difference.length() > 0);
        return booster;
    }

    /** A device on which each killed package frees 256 MB. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // super records the kill, which getBackgroundPackage reads.
            super.killBackgroundProcesses(packageName);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            getMemoryInfo(memoryInfo);
            // 256 * 1024 * 1024 = 268435456 fits in an int and is added to the long availMem.
            memoryInfo.availMem += 256 * 1024 * 1024;
            setMemoryInfo(memoryInfo);
        }
    }

    static ActivityManager.RunningAppProcessInfo process(String packageName) {
        // Each process's name and only package are the given package.
        return new ActivityManager.RunningAppProcessInfo(packageName, packageName.length(), new String[]{packageName});
    }
}
