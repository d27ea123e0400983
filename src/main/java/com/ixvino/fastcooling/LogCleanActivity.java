/*
 * Scans storage for log junk, shows what it finds in an expandable list under a custom header, and
 * deletes it when the user taps the clean button. OverallScanTask reports begin, progress and
 * finish through callbacks that post messages to a main-thread Handler. Only results whose first
 * child path ends in ".log" are merged into the single JunkGroup stored under JunkGroup.GROUP_LOG.
 * Cleaning copies that group's children and frees them on a worker thread, while a fixed
 * three-second timer runs the finishing animation. resetState must run after mCleanButton is found
 * and before the adapter is attached, because the adapter reads the group unconditionally.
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

/**
 * Header and toolbar colors move from primary to red when junk is found, and back to primary after
 * cleaning; the header then grows to fill the area below the action bar.
 */
public class LogCleanActivity extends BaseActivity {

    ExpandableListView listView;
    private Button mCleanButton;
    /**
     * Header added to the list; its progress text, size text, layout and button are driven by the
     * handler and the finishing animations.
     */
    private ListHeaderView mHeaderView;
    CoordinatorLayout coordinatorLayout;
    Toolbar toolbar;
    LottieAnimationView lottieAnimationView;
    LinearLayout animation_place;
    /**
     * Back button taken from the header; it is shown only at the end of a finishing animation and
     * closes the activity.
     */
    private Button mBack;
    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }



    /**
     * Set by MSG_OVERALL_FINISH; checkScanFinish shows the summary only once this is true.
     */
    private boolean mIsOverallScanFinish = false;

    /**
     * Set when the handler receives MSG_OVERALL_CLEAN_FINISH; checkCleanFinish empties the groups
     * only once this is true.
     */
    private boolean mIsOverallCleanFinish = false;
    /**
     * Guards startScan in onCreate; resetState and the end of a scan clear it.
     */
    private boolean mIsScanning = false;

    /**
     * Holds one entry under JunkGroup.GROUP_LOG, created by resetState; the adapter ignores group
     * positions and always reads this entry.
     */
    private HashMap<Integer, JunkGroup> mJunkGroups = null;

    private BaseExpandableListAdapter mAdapter;

    private Handler handler;

    /**
     * Values of Message.what, sent by the scan callbacks and handled by the handler below.
     */
    public static final int               MSG_OVERALL_BEGIN       = 0x1021;
    public static final int               MSG_OVERALL_POS         = 0x1022;
    public static final int               MSG_OVERALL_FINISH      = 0x1023;
    public static final int               MSG_OVERALL_CLEAN_FINISH = 0x1102;

    public static final String HANG_FLAG = "hanged";


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_clean);
        toolbar=findViewById(R.id.toolbar4);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        animation_place = findViewById(R.id.animation_place_log);
        coordinatorLayout = findViewById(R.id.activity_log_clean_id);
        lottieAnimationView = findViewById(R.id.lottie_view);
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread in onCreate, so every case below can touch views.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_OVERALL_BEGIN:
                        animation_place.setVisibility(View.VISIBLE);
                        break;
                    case MSG_OVERALL_POS: {
                        JunkInfo info = (JunkInfo) msg.obj;
                        // Shows the path of the item just scanned, plus the current total of the
                        // group sizes.
                        mHeaderView.mProgress.setText("Log: " + info.mPath);
                        mHeaderView.mSize.setText(CleanUtil.formatShortFileSize(LogCleanActivity.this, getTotalSize()));
                    }
                    break;
                    case MSG_OVERALL_FINISH: {
                        animation_place.setVisibility(View.GONE);
                        mIsOverallScanFinish = true;
                        // The finish message is posted only after onFinish has merged the log
                        // results, so checkScanFinish sees the final group.
                        checkScanFinish();
                    }
                    break;
                    case MSG_OVERALL_CLEAN_FINISH: {
                        mIsOverallCleanFinish = true;
                        checkCleanFinish();
                    }
                    break;
                    default:
                        break;
                }
            }
        };

        mCleanButton = findViewById(R.id.do_log_clean);
        // Stays disabled until checkScanFinish finds a total above zero.
        mCleanButton.setEnabled(false);
        mCleanButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disabled at once so a second tap cannot start another clean while the first is
                // running.
                mCleanButton.setEnabled(false);
                new MyTask(LogCleanActivity.this, "Log Files Cleaned...").execute();
                // Deletion runs on a worker thread; the UI sequence below does not wait for it.
                clearAll();
                // Interval equals the total, so onTick does nothing useful and onFinish fires once
                // after 3000 ms, whether or not cleaning has finished.
                CountDownTimer timer = new CountDownTimer(3000, 3000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        mCleanButton.setVisibility(View.GONE);
                        mHeaderView.mProgress.setVisibility(View.GONE);
                        // Reverses the primary-to-red tint applied in checkScanFinish when junk
                        // was found.
                        int colorFrom = getResources().getColor(android.R.color.holo_red_light);
                        int colorTo = getResources().getColor(R.color.colorPrimary);
                        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                        int animationDuration = 1200;
                        colorAnimation.setDuration(animationDuration);

                        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {

                                mHeaderView.mLayout.setBackgroundColor((int) animator.getAnimatedValue());
                                toolbar.setBackgroundColor((int) animator.getAnimatedValue());
                                mHeaderView.mProgress.setBackgroundColor((int) animator.getAnimatedValue());

                            }

                        });


                        // The header grows to fill the coordinator below the action bar; for
                        // example, 1800 - 150 = 1650 px.
                        int desiredHeight = coordinatorLayout.getHeight() - getSupportActionBar().getHeight();

                        ValueAnimator heightAnimator = ValueAnimator.ofInt(mHeaderView.getHeight(), desiredHeight).setDuration(animationDuration);
                        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                Integer value = (Integer) valueAnimator.getAnimatedValue();
                                // Each frame writes the new height into the layout params and
                                // requests layout, because changing the params alone does not
                                // remeasure the view.
                                mHeaderView.getLayoutParams().height = value;
                                mHeaderView.requestLayout();
                            }
                        });


                        // Height and color share one AnimatorSet, so both run for 1200 ms under
                        // the same accelerate-decelerate curve.
                        AnimatorSet sets = new AnimatorSet();
                        sets.playTogether(heightAnimator, colorAnimation);
                        sets.setInterpolator(new AccelerateDecelerateInterpolator());
                        sets.start();


                        int[] textLocation = new int[2];
                        mHeaderView.mSize.getLocationOnScreen(textLocation);
                        // Moves the size text down by half the coordinator height minus the action
                        // bar height, for example 1800/2 - 150 = 750 px, over 1000 ms.
                        mHeaderView.mSize.animate().translationY(coordinatorLayout.getHeight()/2-getSupportActionBar().getHeight()).setDuration(1000);


                        ChangeText changeText = new ChangeText().setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN);
                        // beginDelayedTransition must come before setText so ChangeText captures
                        // the old text, fades it out, then fades the new text in.
                        TransitionManager.beginDelayedTransition(mHeaderView.mLayout,changeText);
                        mHeaderView.mSize.setText("Disk Cleaned");
                        lottieAnimationView.playAnimation();


                        // 1200 ms matches the expansion, so the back button appears when the
                        // header has finished growing.
                        CountDownTimer countDownTimer = new CountDownTimer(1200, 1200) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                mBack.setVisibility(View.VISIBLE);


                            }
                        };
                        countDownTimer.start();





                    }
                };
                timer.start();
            }
        });

        // Needs mCleanButton, assigned above, and must come before setAdapter because every
        // adapter call dereferences mJunkGroups.get(GROUP_LOG).
        resetState();

        listView = findViewById(R.id.log_list);
        mHeaderView = new ListHeaderView(this, listView);
        // Left-aligned while paths stream in; checkScanFinish centers it for the summary.
        mHeaderView.mProgress.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mBack = mHeaderView.mButton;
        mBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Added before setAdapter, an order that older ListView versions require for header views.
        listView.addHeaderView(mHeaderView);
        listView.setGroupIndicator(null);
        listView.setChildIndicator(null);
        listView.setDividerHeight(0);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition is ignored because there is only one group. The children form a
                // flat list of top-level entries (mIsChild false), each followed by its own
                // sub-entries (mIsChild true).
                JunkInfo info = (JunkInfo) mAdapter.getChild(JunkGroup.GROUP_LOG, childPosition);
                if (info.mIsChild == false) {
                    // Toggle the visibility of the children that follow this top-level entry
                    int count = mAdapter.getChildrenCount(JunkGroup.GROUP_LOG);
                    // Flips visibility of the sub-entries after the clicked entry up to the next
                    // top-level one; for [A, a1, a2, B, b1], clicking A at 0 toggles a1 and a2 and
                    // stops at B.
                    for (int i = childPosition + 1; i < count; i++) {
                        JunkInfo child = (JunkInfo) mAdapter.getChild(JunkGroup.GROUP_LOG, i);
                        if (child.mIsChild == false) {
                            break;
                        }
                        child.mIsVisible = !child.mIsVisible;
                    }
                    // Redraws the list so getChildView inflates item_null for the rows now hidden.
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (info.mPath != null) {
                        Toast.makeText(LogCleanActivity.this, info.mPath, Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });
        mAdapter = new BaseExpandableListAdapter() {
            @Override
            public int getGroupCount() {
                // Normally 1, since resetState puts exactly one group in the map.
                return mJunkGroups.size();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                // checkCleanFinish sets mChildren to null, so after cleaning the list reports no
                // children instead of throwing.
                if (mJunkGroups.get(JunkGroup.GROUP_LOG).mChildren != null) {
                    return mJunkGroups.get(JunkGroup.GROUP_LOG).mChildren.size();
                }
                return 0;
            }

            @Override
            public Object getGroup(int groupPosition) {
                return mJunkGroups.get(JunkGroup.GROUP_LOG);
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                return mJunkGroups.get(JunkGroup.GROUP_LOG).mChildren.get(childPosition);
            }

            @Override
            public long getGroupId(int groupPosition) {
                // Every id is 0 and hasStableIds returns false, so the list cannot use ids to
                // match rows across updates.
                return 0;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return 0;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                // The group row is always a fresh item_null view; convertView is never reused.
                convertView = LayoutInflater.from(LogCleanActivity.this).inflate(R.layout.item_null, null);
                return convertView;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                ChildViewHolder holder = null;
                // Hidden rows become item_null views; visible rows use the level-2 layout for
                // sub-entries and the level-1 layout for top-level entries.
                JunkInfo child = mJunkGroups.get(JunkGroup.GROUP_LOG).mChildren.get(childPosition);
                if (child.mIsVisible == false) {
                    convertView = LayoutInflater.from(LogCleanActivity.this).inflate(R.layout.item_null, null);
                } else {
                    if (child.mIsChild == true) {
                        convertView = LayoutInflater.from(LogCleanActivity.this).inflate(R.layout.level2_item_list, null);
                    } else {
                        convertView = LayoutInflater.from(LogCleanActivity.this).inflate(R.layout.level1_item_list, null);
                    }
                    holder = new ChildViewHolder();
                    holder.mJunkTypeTv = convertView.findViewById(R.id.junk_type);
                    holder.mJunkSizeTv = convertView.findViewById(R.id.junk_size);
                    holder.mJunkTypeTv.setText(child.name);
                    // The row shows the entry's name and its size formatted by CleanUtil.
                    holder.mJunkSizeTv.setText(CleanUtil.formatShortFileSize(LogCleanActivity.this, child.mSize));
                }
                return convertView;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
            }
        };
        listView.setAdapter(mAdapter);
        // resetState has just cleared the flag, so each onCreate starts exactly one scan.
        if( mIsScanning == false ) {
            mIsScanning = true;
            startScan();
        }

        // Clips the big-file frame of the scanning animation to an oval.
        setBigFileFrameClip();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the file animations on every resume.
        move();
    }
    private void setBigFileFrameClip() {
        // Outline clipping needs API 21 or later; on older versions the frame is left unclipped.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View bigFileFrameView = findViewById(R.id.bigFileFrame);
            // Layouts without this view skip the clipping.
            if(bigFileFrameView == null) return;

            ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // An oval spanning the full bounds, which is a circle when the view is square.
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            };

            bigFileFrameView.setOutlineProvider(viewOutlineProvider);
            bigFileFrameView.setClipToOutline(true);
        }
    }
    /**
     * Starts all ten file animations; only smallFile6 and smallFile7 pass repeat, and the end of
     * either schedules this whole method again.
     */
    private void move() {
        animate(R.id.smallFile0, R.anim.small_file_move, false);
        animate(R.id.smallFile1, R.anim.small_file_move, false);
        animate(R.id.smallFile2, R.anim.small_file_move, false);
        animate(R.id.smallFile3, R.anim.small_file_move, false);
        animate(R.id.smallFile4, R.anim.small_file_move, false);
        animate(R.id.smallFile5, R.anim.small_file_move, false);
        animate(R.id.smallFile6, R.anim.small_file_move, true);
        animate(R.id.smallFile7, R.anim.small_file_move, true);
        animate(R.id.bigFile1, R.anim.big_file_move, false);
        animate(R.id.bigFile2, R.anim.big_file_second_move, false);
    }
    private void animate(final int imageViewId, final int animationId, final boolean repeat) {
        ImageView imageView = findViewById(imageViewId);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), animationId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (repeat) {
                    // Posts to the main looper because move calls findViewById and startAnimation,
                    // which must run on the UI thread.
                    Handler handler = new Handler(getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 1000 ms after the repeating animation ends, restarting every
                            // file animation.
                            move();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.startAnimation(animation);
    }
    private void clearAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<JunkInfo> infos = new ArrayList<JunkInfo>();
                // The worker gets its own list of the same JunkInfo objects, so checkCleanFinish
                // later setting mChildren to null on the main thread does not change what this
                // thread iterates.
                infos.addAll(mJunkGroups.get(JunkGroup.GROUP_LOG).mChildren);
                // Receives the main-thread handler along with the entries to free.
                CleanUtil.freeJunkInfos(infos, handler);
            }
        }).start();
    }


    private void resetState() {
        mIsScanning = false;
        // A fresh map, one group with an empty (not null) child list, so onFinish can addAll and
        // the adapter can read sizes without null checks.
        mJunkGroups = new HashMap<Integer, JunkGroup> ();
        mCleanButton.setEnabled(false);

        JunkGroup group = new JunkGroup();
        group.mName = getString(R.string.log_clean);
        group.mChildren = new ArrayList<JunkInfo>();
        mJunkGroups.put(JunkGroup.GROUP_LOG, group);
    }

    private void checkScanFinish() {
        // Refreshes first so the rows merged in onFinish appear, even before the summary below.
        mAdapter.notifyDataSetChanged();
        if (mIsOverallScanFinish) {
            mIsScanning = false;
            long size = getTotalSize();

            String sizeStr = CleanUtil.formatShortFileSize(LogCleanActivity.this, size);


            mHeaderView.mSize.setText(sizeStr);
            mHeaderView.mProgress.setText("SCAN COMPLETED");
            mHeaderView.mProgress.setGravity(Gravity.CENTER);

            // Branches on the formatted text: exactly "0.00B" takes the empty-disk path below, and
            // any other string expands the list and tints the header red.
            if (!sizeStr.equals("0.00B")) {

                // Group 0 is the only group; expanding it reveals the log entries.
                listView.expandGroup(0);

                // Primary to red over 800 ms, reversed later by the clean button's finishing
                // animation.
                int colorFrom = getResources().getColor(R.color.colorPrimary);
                int colorTo = getResources().getColor(android.R.color.holo_red_light);
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.setDuration(800);

                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {

                        mHeaderView.mLayout.setBackgroundColor((int) animator.getAnimatedValue());
                        toolbar.setBackgroundColor((int) animator.getAnimatedValue());
                        mHeaderView.mProgress.setBackgroundColor((int) animator.getAnimatedValue());

                    }

                });


                AnimatorSet sets = new AnimatorSet();
                sets.play(colorAnimation);
                sets.setInterpolator(new AccelerateDecelerateInterpolator());
                sets.start();
            }
            else if (sizeStr.equals("0.00B")) {
                mCleanButton.setVisibility(View.GONE);
                mHeaderView.mProgress.setVisibility(View.GONE);
                // Same full-height expansion as after cleaning, without the color change, since
                // nothing was found.
                int desiredHeight = coordinatorLayout.getHeight() - getSupportActionBar().getHeight();

                ValueAnimator heightAnimator = ValueAnimator.ofInt(mHeaderView.getHeight(), desiredHeight).setDuration(1200);
                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        Integer value = (Integer) valueAnimator.getAnimatedValue();
                        mHeaderView.getLayoutParams().height = value;
                        mHeaderView.requestLayout();
                    }
                });

                AnimatorSet sets = new AnimatorSet();
                sets.play(heightAnimator);
                sets.setInterpolator(new AccelerateDecelerateInterpolator());
                sets.start();

                int[] textLocation = new int[2];
                mHeaderView.mSize.getLocationOnScreen(textLocation);
                mHeaderView.mSize.animate().translationY(coordinatorLayout.getHeight()/2-getSupportActionBar().getHeight()).setDuration(1000);


                ChangeText changeText = new ChangeText().setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN);
                TransitionManager.beginDelayedTransition(mHeaderView.mLayout,changeText);
                mHeaderView.mSize.setText("Disk is Clean");


                CountDownTimer timer = new CountDownTimer(1200, 1200) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // After the 1200 ms expansion the adapter is removed, so no rows remain
                        // under the header.
                        listView.setAdapter((BaseExpandableListAdapter)null);
                        lottieAnimationView.playAnimation();
                        mBack.setVisibility(View.VISIBLE);
                    }
                };
                timer.start();



            }


            // Checked on the raw size, separately from the string test above; only a positive
            // total enables cleaning.
            if( size > 0 ) {
                mCleanButton.setEnabled(true);
            }
        }
    }

    private void checkCleanFinish() {
        if (mIsOverallCleanFinish) {
            // Blanks the progress text and shows a formatted zero, then zeroes each group so
            // getTotalSize returns 0.
            mHeaderView.mProgress.setText(" ");
            mHeaderView.mSize.setText(CleanUtil.formatShortFileSize(LogCleanActivity.this, 0L));
            for (JunkGroup group : mJunkGroups.values()) {
                group.mSize = 0;
                // A null child list makes getChildrenCount return 0, so the list shows no rows
                // after the refresh.
                group.mChildren = null;
            }
            mAdapter.notifyDataSetChanged();
        }
    }



    private void startScan() {
        // onBegin and onProgress only post messages, leaving all view work to the handler.
        new OverallScanTask(new IScanCallback() {
            public void onBegin() {
                handler.obtainMessage(MSG_OVERALL_BEGIN).sendToTarget();
            }
            public void onProgress(JunkInfo info) {
                Message msg = handler.obtainMessage(MSG_OVERALL_POS);
                msg.obj = info;
                msg.sendToTarget();
            }
            public void onFinish(ArrayList<JunkInfo> infos) {
                for (JunkInfo info : infos) {
                    // Keeps a result only if its first child's path ends in ".log"; a result with
                    // no children would make get(0) throw IndexOutOfBoundsException.
                    if(info.mChildren.get(0).mPath.endsWith(".log")) {
                        JunkGroup group = mJunkGroups.get(JunkGroup.GROUP_LOG);
                        group.mChildren.addAll(info.mChildren);
                        // The group size grows by each accepted result's mSize; getTotalSize later
                        // sums these.
                        group.mSize += info.mSize;
                    }
                }
                handler.obtainMessage(MSG_OVERALL_FINISH).sendToTarget();
            }
        }).execute();
    }

    /**
     * Sums mSize over every group in a long; with the single log group this is that group's size,
     * or 0 before onFinish and after cleaning.
     */
    private long getTotalSize() {
        long size = 0;
        for (JunkGroup group : mJunkGroups.values()) {
            size += group.mSize;
        }
        return size;
    }

    /**
     * Holds the two labels of a visible child row; getChildView fills them with the entry's name
     * and formatted size.
     */
    public static class ChildViewHolder {
        public TextView mJunkSizeTv;
        public TextView mJunkTypeTv;

    }

    public static class GroupViewHolder {
        public TextView mPackageNameTv;
        public TextView mPackageSizeTv;
    }
}
