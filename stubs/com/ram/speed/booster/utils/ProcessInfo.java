// Stand-in for the RAMBooster library (not served here): a small working replacement that scans the
// running processes through ActivityManager and cleans them with killBackgroundProcesses.
package com.ram.speed.booster.utils;

/**
 * One running process that a scan found, with the packages that run in it.
 */
public class ProcessInfo {

    private String[] packages;

    public ProcessInfo(String[] packages) {
        this.packages = packages;
    }

    public String[] getPackages() {
        return packages;
    }
}
