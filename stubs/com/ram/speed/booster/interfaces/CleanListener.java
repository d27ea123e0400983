// Stand-in for the RAMBooster library (not served here): a small working replacement that scans the
// running processes through ActivityManager and cleans them with killBackgroundProcesses.
package com.ram.speed.booster.interfaces;

public interface CleanListener {
    void onStarted();

    void onFinished(long availableRam, long totalRam);
}
