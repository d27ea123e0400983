// Stand-in for the RAMBooster library (not served here): a small working replacement that scans the
// running processes through ActivityManager and cleans them with killBackgroundProcesses.
package com.ram.speed.booster.interfaces;

import com.ram.speed.booster.utils.ProcessInfo;

import java.util.List;

public interface ScanListener {
    void onStarted();

    void onFinished(long availableRam, long totalRam, List<ProcessInfo> appsToClean);
}
