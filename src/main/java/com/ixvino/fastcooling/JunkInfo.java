package com.ixvino.fastcooling;

import java.util.ArrayList;

/**
 * One scanned item: a file, or one kind of junk with its files as children and their summed size.
 */
public class JunkInfo {
    public String name;
    public String mPath;
    public long mSize;
    public ArrayList<JunkInfo> mChildren;
    public boolean mIsSelected;
    public boolean mIsChild;
    public boolean mIsVisible = true;
}
