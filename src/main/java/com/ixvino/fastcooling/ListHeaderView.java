/*
 * A RelativeLayout that inflates the list header layout into itself and exposes its size,
 * progress, container and button views as public fields.
 */
package com.ixvino.fastcooling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ListHeaderView extends RelativeLayout {

    private Context mContext;
    public TextView mSize;
    public TextView mProgress;
    public RelativeLayout mLayout;
    public Button mButton;

    public ListHeaderView(Context context, ViewGroup group) {
        super(context);

        mContext = context;

        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Passing group with attachToRoot false gives the inflated root its layout params without
        // adding it to group. addView must come before the lookups below, which search this view's
        // children.
        View view = inflater.inflate(R.layout.list_header_view,group,false);

        addView(view);

        mSize = findViewById(R.id.total_size);
        mProgress = findViewById(R.id.progress_msg);
        mLayout = findViewById(R.id.m_layout);
        mButton = findViewById(R.id.back);

    }
}
