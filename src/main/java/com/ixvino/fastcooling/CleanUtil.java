package com.ixvino.fastcooling;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class CleanUtil {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /**
     * Bytes in 1024 steps with two decimals and the unit, no space: 1536 gives "1.50KB". Zero is
     * always "0.00B", whatever the locale, which the clean screens compare against.
     */
    public static String formatShortFileSize(Context context, long number) {
        double size = number;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size = size / 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", size, UNITS[unit]);
    }

    /**
     * Deletes the file of each selected info, then sends MSG_OVERALL_CLEAN_FINISH to the handler.
     * Runs on a worker thread.
     */
    public static void freeJunkInfos(ArrayList<JunkInfo> infos, Handler handler) {
        for (JunkInfo info : infos) {
            if (info.mIsSelected) {
                new File(info.mPath).delete();
            }
        }
        handler.obtainMessage(ApkCleanActivity.MSG_OVERALL_CLEAN_FINISH).sendToTarget();
    }
}
