/*
 * Tests the screens that the home screen's buttons start, by launching the app and clicking
 * through: the tools screen's buttons, the process list fed by a shadowed ActivityManager, and the
 * cooling screen's usage lines built from the figures given to the device.
 */
package com.ixvino.fastcooling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.Arrays;

/** Tools, Processes and MainActivity, the screens that Main's buttons start. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void toolsOpensEachToolScreen() throws Exception {
        Activity tools = Device.open(Device.launch(), R.id.tools);
        int[] buttons = {R.id.apk_clean, R.id.log_clean, R.id.app_uninstall, R.id.age_rating, R.id.suspicious_apps};
        // Each button is paired with the class at the same index, so both arrays must stay in the
        // same order.
        Class<?>[] screens = {ApkCleanActivity.class, LogCleanActivity.class, AppUninstallActivity.class,
                AgeRatingActivity.class, SuspeciousAppsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i].getName(), MainTest.open(tools, buttons[i]).getComponent().getClassName());
        }
    }

    @Test
    @Config(shadows = ProcessMemory.class)
    public void processesListsTheRunningProcessesWithTheirMemory() throws Exception {
        ActivityManager am = (ActivityManager) Device.context().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(BoosterActivityTest.process("com.example.game"),
                BoosterActivityTest.process("com.example.messenger")));
        Activity processes = Device.open(Device.launch(), R.id.processes);

        ListView list = processes.findViewById(R.id.processes_listView);
        assertEquals(2, list.getChildCount());
        // The pid is the name's length: 16 and 21 MB.
        assertEquals("com.example.game  16.00MB", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("com.example.messenger  21.00MB", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void systemCoolingShowsTheFiguresThatMainMeasured() throws Exception {
        Device.giveMemory(4 * MainTest.GIB, 3 * MainTest.GIB / 2);
        Device.giveDisk(64 * MainTest.GIB, 16 * MainTest.GIB);
        // The home screen is launched first, so the cooling screen gets its figures through the
        // intent that Main builds.
        Activity cooling = Device.open(Device.launch(), R.id.system_cooling);

        // 48 GiB used is 64 total minus 16 free; 2.50GB is 4 GiB minus 1.5 GiB available.
        assertEquals("Storage: 48.00GB / 64.00GB", MainTest.text(cooling, R.id.storage_usage));
        assertEquals("Memory: 2.50GB / 4.00GB", MainTest.text(cooling, R.id.memory_usage));
    }

    /** A device on which each process uses one MB a pid. */
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        /**
         * Replaces the framework method and returns one MemoryInfo for each pid, in the order of
         * the pids.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // otherPss is in kB, so pid 16 gives 16384 kB, which the screen shows as 16.00MB.
                infos[i].otherPss = pids[i] * 1024;
            }
            return infos;
        }
    }
}
