/*
 * Tests the home screen with given memory, disk and battery figures: the texts it shows and the
 * screen each button starts, including the byte counts passed to the cooling screen. It also
 * checks that battery updates arrive after a pause and resume, and checks the size formatter.
 * Other tests in the package reuse the static text and open helpers.
 */
package com.ixvino.fastcooling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    static final long GIB = 1024L * 1024 * 1024;

    @Test
    public void homeScreenShowsTheDeviceFiguresAndOpensItsScreens() throws Exception {
        Device.giveMemory(4 * GIB, 3 * GIB / 2);
        Device.giveDisk(64 * GIB, 16 * GIB);
        Activity main = Device.launch();
        Device.sendBattery(55, 3900, 287);

        // Used memory is total minus available: 4 GiB - 1.5 GiB = 2.50GB.
        assertEquals("Used:2.50GB", text(main, R.id.ramused));
        assertEquals("Total:4.00GB", text(main, R.id.rammain));
        assertEquals("Idle:1.50GB", text(main, R.id.ramidle));
        assertEquals("Level:55", text(main, R.id.level));
        assertEquals("Vol:3900", text(main, R.id.voltage));
        // Temperature arrives in tenths of a degree, so 287 is shown as 28.7.
        assertEquals("Tem:28.7", text(main, R.id.temp));
        // Disk figures are whole GiB with no unit: 64 - 16 = 48 used.
        assertEquals("Used:48", text(main, R.id.storageused));
        assertEquals("Total:64", text(main, R.id.storage_total));
        assertEquals("Idle:16", text(main, R.id.storage_idle));

        assertEquals(Processes.class.getName(), open(main, R.id.processes).getComponent().getClassName());
        assertEquals(Tools.class.getName(), open(main, R.id.tools).getComponent().getClassName());
        assertEquals(BoosterActivity.class.getName(), open(main, R.id.quick_results).getComponent().getClassName());
        Intent cooling = open(main, R.id.system_cooling);
        assertEquals(MainActivity.class.getName(), cooling.getComponent().getClassName());
        // The cooling screen receives raw byte counts, not the formatted text.
        assertEquals(64 * GIB, cooling.getLongExtra(Main.PARAM_TOTAL_SPACE, 0));
        assertEquals(48 * GIB, cooling.getLongExtra(Main.PARAM_USED_SPACE, 0));
        assertEquals(4 * GIB, cooling.getLongExtra(Main.PARAM_TOTAL_MEMORY, 0));
        assertEquals(5 * GIB / 2, cooling.getLongExtra(Main.PARAM_USED_MEMORY, 0));
    }

    @Test
    public void homeScreenListensToTheBatteryOnlyWhileShown() {
        ActivityController<Main> home = Robolectric.buildActivity(Main.class).setup();
        home.pause();
        // After pause no receiver for battery changes is registered, so resume must register one
        // again for the next broadcast to update the level.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
        home.resume();
        Device.sendBattery(40, 3800, 250);
        assertEquals("Level:40", text(home.get(), R.id.level));
    }

    @Test
    public void formatShortFileSizeStepsBy1024AndWritesZeroExactly() {
        Locale locale = Locale.getDefault();
        // A German default locale would write a decimal comma, so the expected dots show that the
        // formatter ignores the default locale. The finally block restores the default so later
        // tests keep their locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("0.00B", CleanUtil.formatShortFileSize(null, 0));
            assertEquals("1023.00B", CleanUtil.formatShortFileSize(null, 1023));
            assertEquals("1.00KB", CleanUtil.formatShortFileSize(null, 1024));
            assertEquals("1.50MB", CleanUtil.formatShortFileSize(null, 1536 * 1024));
            // GB is the top unit, so 2048 GiB stays in GB rather than stepping further.
            assertEquals("2048.00GB", CleanUtil.formatShortFileSize(null, 2048 * GIB));
        } finally {
            Locale.setDefault(locale);
        }
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static Intent open(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The click must start its activity synchronously. Robolectric records the intent instead
        // of launching it, and this returns the next recorded one, or null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }
}
