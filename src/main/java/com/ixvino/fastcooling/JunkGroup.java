/*
 * Holds a named group of JunkInfo children with a size, plus int codes that identify group kinds.
 */
package com.ixvino.fastcooling;

import java.util.ArrayList;

public class JunkGroup {
    public final static int GROUP_CACHE=0;
    public final static int GROUP_APK=1;
    public final static int GROUP_TMP=2;
    public final static int GROUP_LOG=3;
    public final static int GROUP_ADV=4;
    public final static int GROUP_APPLEFT=6;

    public String mName;
    public long mSize;
    public ArrayList<JunkInfo> mChildren;
}
