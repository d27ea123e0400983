/*
 * Lets a scan report its start, each JunkInfo it finds, and the final list.
 */
package com.ixvino.fastcooling;

import java.util.ArrayList;

public interface IScanCallback {
    public void onBegin();
    public void onProgress(JunkInfo info);
    public void onFinish(ArrayList<JunkInfo> junkInfos);
}
