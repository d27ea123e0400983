/*
 * Snapshots device RAM once, at construction, through ActivityManager.MemoryInfo. Used memory is
 * total minus the currently available bytes, and the getters return these fixed byte counts
 * without refreshing them.
 */
package com.ixvino.fastcooling;

import android.app.ActivityManager;
import android.content.Context;

public class MemStat {

    private long mTotalMemory;
    private long mUsedMemory;

    public MemStat(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        mTotalMemory = mi.totalMem;
        mUsedMemory = mTotalMemory - mi.availMem;
    }

    public long getTotalMemory() {
        return mTotalMemory;
    }

    public long getUsedMemory() {
        return mUsedMemory;
    }


}
