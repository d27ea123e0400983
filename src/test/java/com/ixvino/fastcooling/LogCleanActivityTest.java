/*
 * Tests the log-cleaning screen end to end: two .log files and one .apk are created, the screen is
 * opened after a scan, its rows and total are checked, then cleaning is pressed and only the log
 * files must be gone.
 */
package com.ixvino.fastcooling;

import static com.ixvino.fastcooling.ApkCleanActivityTest.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LogCleanActivityTest {

    @Test
    public void listsTheLogFilesAndCleansThem() throws Exception {
        File app = file("app.log", 1024);
        File crash = file("logs/crash.log", 512);
        File apk = file("small.apk", 100);
        Activity clean = ApkCleanActivityTest.scanned(R.id.log_clean);

        // 1024 + 512 = 1536 bytes, shown as 1.50KB; the .apk's 100 bytes are not counted.
        assertEquals("1.50KB", MainTest.text(clean, R.id.total_size));
        ArrayList<View> rows = ApkCleanActivityTest.rows(clean, R.id.junk_type);
        assertEquals(2, rows.size());
        // Row order is not fixed, so the crash row is picked by its name.
        View crashRow = rows.get(MainTest.text(rows.get(0), R.id.junk_type).equals("crash.log") ? 0 : 1);
        assertEquals("512.00B", MainTest.text(crashRow, R.id.junk_size));

        clean.findViewById(R.id.do_log_clean).performClick();
        Device.waitFor(() -> MainTest.text(clean, R.id.total_size).equals("0.00B"));
        // The finished text and back button appear only some time after the total reaches zero, so
        // the clock is advanced before checking.
        Device.idleFor(4200);
        assertEquals("Disk Cleaned", MainTest.text(clean, R.id.total_size));
        assertEquals(View.VISIBLE, clean.findViewById(R.id.back).getVisibility());
        assertFalse(app.exists() || crash.exists());
        assertTrue(apk.exists());
    }
}
