/*
 * Hands this machine's real memory and disk figures to the emulated device, launches the home
 * screen and prints its visible view tree depth first. Each level is indented by two more spaces,
 * and each line shows the app-defined id, any text and any pie values.
 */
package com.ixvino.fastcooling;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start (mvn -q test -Dtest=Start): gives the device this machine's memory and disk and a
 * battery broadcast, launches the app as the launcher does, and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        String meminfo = new String(Files.readAllBytes(Paths.get("/proc/meminfo")));
        // meminfo gives kB, so each figure is multiplied by 1024 to get bytes.
        Device.giveMemory(kiB(meminfo, "MemTotal") * 1024, kiB(meminfo, "MemAvailable") * 1024);
        File disk = new File("/");
        Device.giveDisk(disk.getTotalSpace(), disk.getUsableSpace());
        View content = Device.launch().findViewById(android.R.id.content);
        Device.sendBattery(80, 4200, 305);
        print(content, "");
    }

    private static long kiB(String meminfo, String key) {
        // The regex must match the whole text, with (?s) letting .* cross lines, and keeps only
        // the digits after the key. A missing key leaves the text unchanged, and parseLong then
        // throws.
        return Long.parseLong(meminfo.replaceAll("(?s).*" + key + ":\\s*(\\d+).*", "$1"));
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            // Hidden or gone views are skipped together with all their children.
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        // Names are printed only for ids in the app's package, whose top byte is 0x7f; framework
        // and generated ids are left out.
        if (view.getId() >>> 24 == 0x7f) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof PieChart && ((PieChart) view).getData() != null) {
            for (PieEntry entry : ((PieChart) view).getData().getDataSet().getEntries()) {
                line += " " + entry.getValue();
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
