/*
 * Puts files on the emulated external storage, opens the APK clean screen through Tools and waits
 * for its scan. It then checks the listed .apk rows, the running total and which files a clean
 * deletes. The second test checks the message shown when the scan finds no .apk file.
 */
package com.ixvino.fastcooling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApkCleanActivityTest {

    @Test
    public void listsTheApkFilesAndCleansTheTickedOnes() throws Exception {
        // There are two .apk files, one in a subfolder so the scan must descend into it; the .log
        // and .txt files must be neither listed nor deleted.
        File small = file("small.apk", 1024);
        File big = file("Download/big.apk", 3072);
        File log = file("app.log", 512);
        File other = file("notes.txt", 100);
        Activity clean = scanned(R.id.apk_clean);

        // 1024 + 3072 bytes = 4096, shown as 4.00KB.
        assertEquals("4.00KB", MainTest.text(clean, R.id.total_size));
        ArrayList<View> rows = rows(clean, R.id.is_selected_for_apk);
        assertEquals(2, rows.size());
        // Row order is not assumed; the small row is picked by its name.
        View smallRow = rows.get(MainTest.text(rows.get(0), R.id.junk_type_for_apk).equals("small.apk") ? 0 : 1);
        assertEquals("1.00KB", MainTest.text(smallRow, R.id.junk_size_for_apk));

        smallRow.findViewById(R.id.is_selected_for_apk).performClick();
        // Unticking small leaves 4096 - 1024 = 3072 bytes, or 3.00KB.
        assertEquals("3.00KB", MainTest.text(clean, R.id.total_size));

        clean.findViewById(R.id.do_apk_clean).performClick();
        Device.waitFor(() -> MainTest.text(clean, R.id.total_size).equals("0.00B"));
        // The 3 s clean, then the 1.2 s header animation.
        Device.idleFor(4200);
        assertEquals("Disk Cleaned", MainTest.text(clean, R.id.total_size));
        assertEquals(View.VISIBLE, clean.findViewById(R.id.back).getVisibility());
        assertFalse(big.exists());
        // Only the ticked big.apk is gone.
        assertTrue(small.exists() && log.exists() && other.exists());
    }

    @Test
    public void saysTheDiskIsCleanWhenNoApkIsFound() throws Exception {
        file("app.log", 512);
        Activity clean = scanned(R.id.apk_clean);

        // The header's text changes through a 1.2 s animation.
        Device.idleFor(1200);
        // With only a .log file present, the APK screen has nothing to list.
        assertEquals("Disk is Clean", MainTest.text(clean, R.id.total_size));
        assertEquals(View.VISIBLE, clean.findViewById(R.id.back).getVisibility());
    }

    /**
     * Creates parent folders for nested paths and fills the file with size zero bytes.
     */
    static File file(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Opens the clean screen from Tools and waits for its scan to finish. */
    static Activity scanned(int toolId) throws Exception {
        Activity clean = Device.open(Device.open(Device.launch(), R.id.tools), toolId);
        // Polls until the progress message reports that the scan is done.
        Device.waitFor(() -> MainTest.text(clean, R.id.progress_msg).equals("SCAN COMPLETED"));
        return clean;
    }

    /** The list rows on screen that hold the given view. */
    static ArrayList<View> rows(Activity activity, int id) {
        Device.idle();
        ArrayList<View> rows = new ArrayList<>();
        // junk_type belongs to the log list's rows; any other id is looked up in the APK list.
        ViewGroup list = (ViewGroup) activity.findViewById(id == R.id.junk_type ? R.id.log_list : R.id.apk_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }
}
