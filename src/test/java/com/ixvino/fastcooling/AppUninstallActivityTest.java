/*
 * Fakes three user apps, with code sizes held by the StorageStatsManager shadow, and one system
 * app. It opens the uninstall screen through Tools and checks the row order, the labels and the
 * uninstall requests the screen starts. The results of those requests come back in reverse order,
 * and each must remove only its own row.
 */
package com.ixvino.fastcooling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.SpannedString;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppUninstallActivityTest {

    @Test
    public void listsUserAppsLargestFirstAndDropsTheUninstalledOnes() throws Exception {
        StorageManager storage = (StorageManager) Device.context().getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storage).addStorageVolume(new StorageVolume("internal", new File("/data"), new File("/data"), "Internal",
                true, false, true, false, false, 0, Process.myUserHandle(), null, null, "mounted"));
        app("com.example.notes", new SpannedString("Notes"), 100_000_000);
        app("com.example.sheets", "Spreadsheet Editor", 300_000_000);
        app("com.example.camera", "Camera", 200_000_000);
        // The system app Settings is not listed, which leaves three rows.
        Device.install("com.example.settings", "Settings", true);
        Activity uninstall = Device.open(Device.open(Device.launch(), R.id.tools), R.id.app_uninstall);

        ListView list = uninstall.findViewById(R.id.listView);
        Device.idle();
        assertEquals(3, list.getChildCount());
        // Spreadsheet Editor has 18 characters, so it is cut to its first 12, Spreadsheet and a
        // space, plus three dots.
        assertEquals("Spreadsheet ...", MainTest.text(list.getChildAt(0), R.id.app_name));
        // 300,000,000 bytes shows as 300 MB in units of 1000; formatShortFileSize would give
        // 286.10MB.
        assertEquals("300 MB", MainTest.text(list.getChildAt(0), R.id.app_size));
        assertEquals("Camera", MainTest.text(list.getChildAt(1), R.id.app_name));
        assertEquals("Notes", MainTest.text(list.getChildAt(2), R.id.app_name));

        list.getChildAt(0).findViewById(R.id.checkBox).performClick();
        // One app is ticked by its checkbox and the other by clicking the row itself.
        list.getChildAt(2).performClick();
        Device.click(uninstall, "Uninstall");
        // The shadow hands back the latest request first, so notes comes out before sheets.
        Intent second = shadowOf(uninstall).getNextStartedActivityForResult().intent;
        Intent first = shadowOf(uninstall).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, first.getAction());
        assertEquals("package:com.example.sheets", first.getDataString());
        assertEquals("package:com.example.notes", second.getDataString());

        // Results arrive in the reverse order of the requests; afterwards only Camera remains.
        shadowOf(uninstall).receiveResult(second, Activity.RESULT_OK, null);
        shadowOf(uninstall).receiveResult(first, Activity.RESULT_OK, null);
        Device.idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Camera", MainTest.text(list.getChildAt(0), R.id.app_name));
    }

    @Test
    public void namesOfThirteenCharactersOrMoreAreCut() throws Exception {
        AppUninstallActivity uninstall = (AppUninstallActivity) Device.open(Device.open(Device.launch(), R.id.tools), R.id.app_uninstall);
        assertEquals("Twelve chars", uninstall.modifyName("Twelve chars"));
        // Twelve characters are kept whole; thirteen are cut to twelve plus three dots.
        assertEquals("Thirteen cha...", uninstall.modifyName("Thirteen char"));
    }

    /**
     * Installs a user app and gives it codeBytes under the default volume uuid and this process's
     * user, which the screen shows as the app's size.
     */
    static void app(String packageName, CharSequence label, long bytes) {
        Device.install(packageName, label, false);
        StorageStats stats = new StorageStats();
        stats.codeBytes = bytes;
        StorageStatsManager manager = (StorageStatsManager) Device.context().getSystemService(Context.STORAGE_STATS_SERVICE);
        shadowOf(manager).addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }
}
