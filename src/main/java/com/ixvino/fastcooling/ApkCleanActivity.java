/*
 * Scans storage for APK files, lists them in one expandable group under an animated header, and
 * lets the user clean them. onCreate builds a main-thread Handler, the clean button, the header
 * and the adapter, then starts an OverallScanTask whose callbacks post begin, progress and finish
 * messages to that Handler. On finish the .apk entries are merged into the single JunkGroup in
 * mJunkGroups, and checkScanFinish either turns the header red and expands the list or, when
 * nothing was found, grows the header to fill the screen. The clean button hands a copy of the
 * entries to CleanUtil on a background thread and plays a timed completion animation, while
 * totalsize tracks the bytes shown in the header.
 */
package com.ixvino.fastcooling;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.transitionseverywhere.ChangeText;
import com.transitionseverywhere.TransitionManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ApkCleanActivity extends BaseActivity
{

    ExpandableListView listView;
    private ListHeaderView mHeaderView;
    private BaseExpandableListAdapter mAdapter;

    private Button mBack, mCleanButton;

    private Handler handler;
    /**
     * Scan and clean completion flags, set only from Handler messages and read by checkScanFinish
     * and checkCleanFinish.
     */
    private boolean mIsOverallScanFinish = false;
    private boolean mIsOverallCleanFinish = false;
    private boolean mIsScanning = false;

    /**
     * Keyed by group id; resetState puts only the GROUP_APK entry, so the adapter and size helpers
     * always read that one key.
     */
    private HashMap<Integer, JunkGroup> mJunkGroups = null;

    public static final String HANG_FLAG = "hanged";


    /**
     * Message what codes that the Handler built in onCreate switches on.
     */
    public static final int MSG_OVERALL_BEGIN = 4129;
    public static final int MSG_OVERALL_POS = 4130;
    public static final int MSG_OVERALL_FINISH = 4131;
    public static final int MSG_INVALIDATE = 4132;
    public static final int MSG_OVERALL_CLEAN_FINISH = 4354;

    LottieAnimationView lottieAnimationView;
    LinearLayout animation_place;
    CoordinatorLayout coordinatorLayout;
    /**
     * Bytes shown in the header after the scan. checkScanFinish sets it to the scanned total, and
     * each checkbox adds or subtracts its file, e.g. a 3,000,000 byte total with a 1,000,000 byte
     * file unchecked leaves 2,000,000.
     */
    long totalsize;
    Toolbar toolbar;

    /**
     * Makes the toolbar's up arrow behave exactly like the back key.
     */
    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_clean);

        toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        animation_place = findViewById(R.id.animation_place_apk);
        coordinatorLayout = findViewById(R.id.activity_apk_clean_id);
        lottieAnimationView = findViewById(R.id.lottie_view);

        // The no-argument Handler binds to the Looper of the thread running onCreate, the main
        // thread, so scan callbacks can reach views only by posting messages here.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case MSG_OVERALL_BEGIN:
                        animation_place.setVisibility(View.VISIBLE);
                        break;
                    case MSG_OVERALL_FINISH:
                        animation_place.setVisibility(View.GONE);
                        mIsOverallScanFinish = true;
                        checkScanFinish();
                        break;
                    // Progress messages carry the JunkInfo being scanned; the header shows its
                    // path and the current sum from getTotalSize.
                    case MSG_OVERALL_POS:
                        JunkInfo info = (JunkInfo) msg.obj;
                        mHeaderView.mProgress.setText("File: " + info.mPath);
                        mHeaderView.mSize.setText(CleanUtil.formatShortFileSize(ApkCleanActivity.this, getTotalSize()));
                        break;
                    case MSG_OVERALL_CLEAN_FINISH:
                        mIsOverallCleanFinish = true;
                        checkCleanFinish();
                        break;
                }
            }
        };
        // Stays disabled until checkScanFinish finds a positive total.
        mCleanButton = findViewById(R.id.do_apk_clean);
        mCleanButton.setEnabled(false);
        mCleanButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Disabling first stops a second tap from starting another clean while this one
                // runs.
                mCleanButton.setEnabled(false);
                MyTask task = new MyTask(ApkCleanActivity.this, "Files Cleaned...");
                task.execute();
                clearAll();
                // A single three-second delay (the interval equals the total, so onTick does no
                // work) before the completion animation starts.
                new CountDownTimer(3000, 3000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        mCleanButton.setVisibility(View.GONE);
                        mHeaderView.mProgress.setVisibility(View.GONE);

                        // Fades from red back to the primary colour over 1200 ms, applied to the
                        // header layout, the toolbar and the progress text together.
                        int endColor = getResources().getColor(R.color.colorPrimary);
                        int startColor = getResources().getColor(android.R.color.holo_red_light);
                        ValueAnimator colorChange = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
                        colorChange.setDuration(1200);
                        colorChange.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                mHeaderView.mLayout.setBackgroundColor((Integer) animation.getAnimatedValue());
                                toolbar.setBackgroundColor((Integer) animation.getAnimatedValue());
                                mHeaderView.mProgress.setBackgroundColor((Integer) animation.getAnimatedValue());
                            }
                        });
                        // Target header height is the coordinator height minus the action bar,
                        // e.g. 1920 - 168 = 1752 px, so the header fills the space below the
                        // toolbar.
                        int nowSize = coordinatorLayout.getHeight() - getSupportActionBar().getHeight();
                        ValueAnimator increase = ValueAnimator.ofInt(mHeaderView.getHeight(), nowSize).setDuration(1200);
                        increase.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                Integer animatedValue = (Integer) animation.getAnimatedValue();
                                mHeaderView.getLayoutParams().height = animatedValue;
                                mHeaderView.requestLayout();
                            }
                        });
                        // Both animators run in parallel and share one accelerate-decelerate
                        // interpolator.
                        AnimatorSet animation = new AnimatorSet();
                        animation.playTogether(increase,colorChange);
                        animation.setInterpolator(new AccelerateDecelerateInterpolator());
                        animation.start();
                        int[] loc = new int[2];
                        mHeaderView.mSize.getLocationOnScreen(loc);
                        // The size text moves down by half the screen height minus the action bar
                        // height, e.g. 1920 / 2 - 168 = 792 px.
                        int half = coordinatorLayout.getHeight()/2;

                        mHeaderView.mSize.animate().translationY(half - getSupportActionBar().getHeight()).setDuration(1000);
                        // ChangeText fades the old size text out before fading the new text in.
                        TransitionManager.beginDelayedTransition(mHeaderView.mLayout, new ChangeText().setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN));
                        mHeaderView.mSize.setText("Disk Cleaned");
                        lottieAnimationView.playAnimation();
                        // The back button appears 1.2 s later, once the 1200 ms header animations
                        // have ended.
                        new CountDownTimer(1200, 1200) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }
                            @Override
                            public void onFinish() {
                                mBack.setVisibility(View.VISIBLE);
                            }
                        }.start();
                    }
                }.start();
            }
        });
        // Must run after mCleanButton is assigned, because it disables the button, and before the
        // adapter is attached, because the adapter reads mJunkGroups, which starts out null.
        resetState();

        listView = findViewById(R.id.apk_list);
        // The header's own button doubles as the back button. The header is added before
        // setAdapter, which older ListView versions require.
        mHeaderView = new ListHeaderView(this, listView);
        mHeaderView.mProgress.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mBack = mHeaderView.mButton;
        mBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        listView.addHeaderView(mHeaderView);
        // Removing indicators and dividers leaves the rows to draw their own appearance.
        listView.setGroupIndicator(null);
        listView.setChildIndicator(null);
        listView.setDividerHeight(0);
        // Tapping a row shows its path in a toast. Returning false leaves the click unconsumed.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
            {
                JunkInfo info = (JunkInfo) mAdapter.getChild(groupPosition, childPosition);
                if (info.mPath != null)
                    Toast.makeText(ApkCleanActivity.this,
                            info.mPath,
                            Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        // all apk files live in the single group stored under key 1
        mAdapter = new BaseExpandableListAdapter()
        {
            // Every adapter method ignores the positions it is given and reads the GROUP_APK
            // entry, so there is one group after resetState.
            @Override
            public int getGroupCount()
            {
                return mJunkGroups.size();
            }

            @Override
            public int getChildrenCount(int groupPosition)
            {
                // Returns 0 once checkCleanFinish has set the group's children to null, which
                // empties the list without removing the group.
                int ret = 0;

                if (mJunkGroups.get(JunkGroup.GROUP_APK).mChildren != null) ret =
                        mJunkGroups.get(JunkGroup.GROUP_APK).mChildren.size();
                return ret;
            }

            @Override
            public Object getGroup(int groupPosition)
            {
                return mJunkGroups.get(JunkGroup.GROUP_APK);
            }

            @Override
            public Object getChild(int groupPosition, int childPosition)
            {
                JunkGroup group = mJunkGroups.get(JunkGroup.GROUP_APK);
                return group.mChildren.get(childPosition);
            }

            @Override
            public long getGroupId(int groupPosition)
            {
                // Constant ids, consistent with hasStableIds returning false.
                return 0;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition)
            {
                return 0;
            }

            @Override
            public boolean hasStableIds()
            {
                return false;
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
            {
                // The group row is inflated from item_null instead of showing the group name;
                // checkScanFinish expands the group in code.
                return LayoutInflater.from(ApkCleanActivity.this).inflate(R.layout.item_null, null);
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
            {
                View lview;
                ChildViewHolder cHolder;
                // A fresh row is inflated on every call. Entries with mIsVisible false get
                // item_null, and mIsChild chooses the level2 layout over the level1 APK layout;
                // both layouts must define the three _for_apk ids, or the lookups below return
                // null.
                final JunkInfo info = (JunkInfo) getChild(groupPosition, childPosition);
                if (info.mIsVisible){
                    if(info.mIsChild){
                        lview = LayoutInflater.from(ApkCleanActivity.this)
                                .inflate(R.layout.level2_item_list, null);
                    }else{
                        lview = LayoutInflater.from(ApkCleanActivity.this)
                                .inflate(R.layout.level1_item_list_for_apk, null);
                    }
                    cHolder = new ChildViewHolder();
                    cHolder.mJunkTypeTv = lview.findViewById(R.id.junk_type_for_apk);
                    cHolder.mJunkSizeTv = lview.findViewById(R.id.junk_size_for_apk);
                    cHolder.mIsJunkSelected = lview.findViewById(R.id.is_selected_for_apk);
                    cHolder.mJunkTypeTv.setText(info.name);
                    cHolder.mJunkSizeTv.setText(CleanUtil.formatShortFileSize (ApkCleanActivity.this, info.mSize));
                    cHolder.mIsJunkSelected.setChecked(info.mIsSelected);
                    // Toggles the entry's mIsSelected flag and moves totalsize by its size, e.g.
                    // 5,000,000 with a 1,200,000 byte file unchecked gives 3,800,000, then redraws
                    // the header.
                    cHolder.mIsJunkSelected.setOnClickListener(new View.OnClickListener()
                    {
                        long newSize;

                        @Override
                        public void onClick(View v)
                        {
                            CheckBox cb = (CheckBox) v;
                            if (cb.isChecked())
                            {
                                info.mIsSelected = true;
                                totalsize = totalsize + info.mSize;
                                mHeaderView.mSize.setText(CleanUtil.formatShortFileSize(ApkCleanActivity.this, totalsize));
                                // The refresh rebuilds the rows, so each checkbox is set again
                                // from mIsSelected.
                                mAdapter.notifyDataSetChanged();
                            }
                            else if (!cb.isChecked())
                            {
                                info.mIsSelected = false;
                                totalsize = totalsize - info.mSize;
                                mHeaderView.mSize.setText(CleanUtil.formatShortFileSize(ApkCleanActivity.this, totalsize));
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    lview = LayoutInflater.from(ApkCleanActivity.this).inflate(
                            R.layout.item_null, null);
                }
                return lview;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition)
            {
                return true;
            }
        };
        listView.setAdapter(mAdapter);
        // resetState has just cleared mIsScanning, so every onCreate starts a scan here.
        if (!mIsScanning)
        {
            mIsScanning = true;
            startScan();
        }
        setBigFileFrameClip();
    }

    /**
     * The file-movement animations restart each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        move();
    }

    /**
     * Clips the big-file frame to an oval. The outline API exists only from Lollipop on, and the
     * method does nothing when the layout has no such view.
     */
    private void setBigFileFrameClip() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View frameLayout = findViewById(R.id.bigFileFrame);

            if (frameLayout == null) {
                return;
            }

            frameLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {

                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            frameLayout.setClipToOutline(true);
        }
    }

    /**
     * Six small files move once, two loop, and the two big files use their own animations.
     */
    private void move() {
        animate(R.id.smallFile0, R.anim.small_file_move, false);
        animate(R.id.smallFile1, R.anim.small_file_move, false);
        animate(R.id.smallFile2, R.anim.small_file_move, false);
        animate(R.id.smallFile3, R.anim.small_file_move, false);
        animate(R.id.smallFile4, R.anim.small_file_move, false);
        animate(R.id.smallFile5, R.anim.small_file_move, false);

        // these two small files will loop
        animate(R.id.smallFile6, R.anim.small_file_move, true);
        animate(R.id.smallFile7, R.anim.small_file_move, true);

        // The two big files move once each, with different animations.
        animate(R.id.bigFile1, R.anim.big_file_move, false);

        animate(R.id.bigFile2, R.anim.big_file_second_move, false);
    }

    /**
     * Loads a new Animation each call. For looping views, onAnimationEnd posts move() to the main
     * looper after 1000 ms, which restarts every view's animation, not just its own.
     */
    private void animate(int viewId, int animationId, final boolean loop) {
        ImageView iv = findViewById(viewId);

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), animationId);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // restart all animations shortly after a looping file finishes
            @Override
            public void onAnimationEnd(Animation animation) {
                if (loop) {
                    Handler handler = new Handler(getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            move();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv.startAnimation(animation);
    }

    /**
     * Copies the APK children into a new list on a worker thread and passes it to
     * CleanUtil.freeJunkInfos with the Handler so it can post results back. The copy keeps the
     * list being freed apart from group.mChildren, which checkCleanFinish later sets to null.
     */
    private void clearAll()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                ArrayList<JunkInfo> infos = new ArrayList<JunkInfo>();
                infos.addAll(mJunkGroups.get(JunkGroup.GROUP_APK).mChildren);
                CleanUtil.freeJunkInfos(infos, handler);
            }
        }).start();
    
}

/**
 * Installs a fresh map holding one empty APK group named from resources, so adapter and size
 * lookups on GROUP_APK have a group to read from the start.
 */
private void resetState ()
{
    mIsScanning = false;
    mJunkGroups = new HashMap<Integer, JunkGroup>();
    mCleanButton.setEnabled(false);
    JunkGroup group = new JunkGroup();
    group.mName = getString(R.string.apk_clean);
    group.mChildren = new ArrayList<JunkInfo>();
    mJunkGroups.put(JunkGroup.GROUP_APK, group);
}

/**
 * Refreshes the list on every call but acts only after the scan-finish flag is set. The header
 * then shows the total, and the branch depends on whether the formatted total equals "0.00B".
 */
private void checkScanFinish ()
    {
        mAdapter.notifyDataSetChanged();
        if (mIsOverallScanFinish)
        {
            mIsScanning = false;
            totalsize = getTotalSize();
            String s = CleanUtil.formatShortFileSize(this, totalsize);
            mHeaderView.mSize.setText(s);
            mHeaderView.mProgress.setText("SCAN COMPLETED");
            mHeaderView.mProgress.setGravity(Gravity.CENTER);
            if (!s.equals("0.00B")){
                // Group 0 is the only group, so expanding it shows every found APK row.
                listView.expandGroup(0);
                // Found files turn the header, toolbar and progress background from the primary
                // colour to red over 800 ms.
                int colorFrom = getResources().getColor(R.color.colorPrimary);
                int colorTo = getResources().getColor(android.R.color.holo_red_light);
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.setDuration(800);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        mHeaderView.mLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
                        toolbar.setBackgroundColor((Integer) animator.getAnimatedValue());
                        mHeaderView.mProgress.setBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                AnimatorSet animation = new AnimatorSet();
                animation.play(colorAnimation);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.start();
            } else{
                // With nothing to clean, the clean button and progress text are hidden and the
                // header grows to fill the screen as it does after a clean.
                mCleanButton.setVisibility(View.GONE);
                mHeaderView.mProgress.setVisibility(View.GONE);
                int nowSize = coordinatorLayout.getHeight() - getSupportActionBar().getHeight();
                ValueAnimator increase = ValueAnimator.ofInt(mHeaderView.getHeight(), nowSize).setDuration(1200);
                increase.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer animatedValue = (Integer) animation.getAnimatedValue();
                        mHeaderView.getLayoutParams().height = animatedValue;
                        mHeaderView.requestLayout();
                    }
                });
                AnimatorSet animation = new AnimatorSet();
                animation.play(increase);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.start();
                int[] loc = new int[2];
                mHeaderView.mSize.getLocationOnScreen(loc);
                // Same centring as after a clean but 50 px higher, e.g. 1920 / 2 - 50 - 168 = 742
                // px.
                int half = coordinatorLayout.getHeight()/2 - 50;

                mHeaderView.mSize.animate().translationY(half - getSupportActionBar().getHeight()).setDuration(1000);

                //TRANSFORM TEXT CHANGE
                TransitionManager.beginDelayedTransition(mHeaderView.mLayout, new ChangeText().setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN));
                mHeaderView.mSize.setText("Disk is Clean");
                new CountDownTimer(1200, 1200) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        // The cast picks ExpandableListView's setAdapter(ExpandableListAdapter)
                        // overload. The ListAdapter overload throws on this view.
                        listView.setAdapter((ExpandableListAdapter) null);
                        lottieAnimationView.playAnimation();
                        mBack.setVisibility(View.VISIBLE);
                    }
                }.start();
            }
            // The clean button is enabled only for a positive total, so an empty scan leaves it
            // disabled.
            if (totalsize > 0)
            {
                mCleanButton.setEnabled(true);
            }
        }
    }

    /**
     * After cleaning, the header shows zero and every group is reset to size 0 with null children,
     * which getChildrenCount turns into an empty list.
     */
    private void checkCleanFinish ()
    {
        if (mIsOverallCleanFinish)
        {
            mHeaderView.mProgress.setText(" ");
            mHeaderView.mSize.setText(CleanUtil.formatShortFileSize(this, 0));
            for (JunkGroup group : mJunkGroups.values())
            {
                group.mSize = 0;
                group.mChildren = null;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The scan callbacks turn progress into Handler messages so that view updates run on the main
     * thread.
     */
    private void startScan ()
    {
        OverallScanTask task = new OverallScanTask(new IScanCallback()
        {
            @Override
            public void onBegin ()
            {
                handler.obtainMessage(MSG_OVERALL_BEGIN).sendToTarget();
            }

            @Override
            public void onProgress (JunkInfo info)
            {
                Message msg = handler.obtainMessage(MSG_OVERALL_POS);
                msg.obj = info;
                msg.sendToTarget();
            }

            @Override
            public void onFinish (ArrayList<JunkInfo> result)
            {
                // Keeps only result entries whose first child's path ends in .apk; each entry must
                // have at least one child, or get(0) throws. Matching children and their size are
                // merged into the single APK group before the finish message is posted.
                for (JunkInfo junk : result)
                {
                    if (junk.mChildren.get(0).mPath.endsWith(".apk"))
                    {
                        JunkGroup group = mJunkGroups.get(JunkGroup.GROUP_APK);
                        group.mChildren.addAll(junk.mChildren);
                        group.mSize += junk.mSize;
                    }
                }
                handler.obtainMessage(MSG_OVERALL_FINISH).sendToTarget();
            }
        });
        task.execute();
    }

    /**
     * Sums mSize over all groups, in practice the single APK group. It gives 0 after
     * checkCleanFinish.
     */
    private long getTotalSize ()
    {
        long totalSize = 0;
        for (JunkGroup group : mJunkGroups.values())
        {
            totalSize = totalSize + group.mSize;
        }
        return totalSize;
    }

    public static class GroupViewHolder
    {
        public TextView  mPackageNameTv;
        public TextView  mPackageSizeTv;
    }

    /**
     * Filled afresh for each inflated row in getChildView and not stored on the row, so it lives
     * only during that call.
     */
    public static class ChildViewHolder
    {
        public TextView  mJunkTypeTv;
        public TextView  mJunkSizeTv;
        public CheckBox  mIsJunkSelected;
    }

}
