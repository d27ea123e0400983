package com.ixvino.fastcooling;

import android.os.Environment;
import android.os.StatFs;

/**
 * A snapshot of the data partition in bytes, taken once in the constructor, like MemStat.
 */
public class DiskStat {

    private long mTotalSpace;
    private long mUsedSpace;

    public DiskStat() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        mTotalSpace = statFs.getTotalBytes();
        // Used is total minus the space available to apps.
        mUsedSpace = mTotalSpace - statFs.getAvailableBytes();
    }

    public long getTotalSpace() {
        return mTotalSpace;
    }

    public long getUsedSpace() {
        return mUsedSpace;
    }
}
