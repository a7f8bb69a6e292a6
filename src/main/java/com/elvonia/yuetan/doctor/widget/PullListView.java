/*
 * ListView that adds a hidden header and a footer, and turns touch drags into pull-to-refresh and
 * pull-to-load-more. Each end moves through the states done, pull, release and loading.
 * onTouchEvent grows padding on the header or footer as the finger drags and switches to release
 * once the pull reaches that view's measured height. On lift, it either starts loading and calls
 * the RefreshListener or collapses back. No new drag starts while either end is loading, and
 * stopRefresh and its aliases return both ends to done.
 */
package com.elvonia.yuetan.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvonia.yuetan.doctor.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 位置0总是下拉头(不可点), 列表最后是加载更多的footer(不可点)。
 * 刷新时通知onRefresh(true), 加载更多时通知onRefresh(false); 数据回来后调用stopRefresh等方法回到初始状态。
 */
public class PullListView extends ListView {

    /**
     * These states are shared by header and footer, and each end keeps its own current state in
     * headerState or footerState.
     */
    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_LOADING = 3;

    private View headerView;
    private ImageView headerArrow;
    private ProgressBar headerProgress;
    private TextView headerTips;
    private int headerHeight;
    private int headerState = STATE_DONE;

    private View footerContent;
    private ImageView footerArrow;
    private ProgressBar footerProgress;
    private TextView footerTips;
    private int footerHeight;
    private int footerState = STATE_DONE;

    private String headerPullText;
    private String headerReleaseText;
    private String footerPullText;
    private String footerReleaseText;

    private boolean refreshable = true;
    private boolean pullable = true;
    private boolean loadMoreEnabled = true;

    private RefreshListener refreshListener;

    /**
     * -1 means there is no reference point yet; ACTION_MOVE sets one if ACTION_DOWN never reached
     * this view.
     */
    private float lastY = -1;
    /**
     * Pull distance in pixels for each end, after halving, added up across moves and reset to 0
     * only in the done state.
     */
    private float headerPull;
    private float footerPull;

    public PullListView(Context context) {
        super(context);
        initView(context, null);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With null attrs (the one-argument constructor) no attribute is found, so all four texts
        // fall back to the string resources below.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PullListView);
        footerPullText = array.getString(R.styleable.PullListView_footerPullText);
        footerReleaseText = array.getString(R.styleable.PullListView_footerReleaseText);
        headerPullText = array.getString(R.styleable.PullListView_headerPullText);
        headerReleaseText = array.getString(R.styleable.PullListView_headerReleaseText);
        array.recycle();
        if (headerPullText == null) {
            headerPullText = context.getString(R.string.pull_to_refresh_pull_label);
        }
        if (headerReleaseText == null) {
            headerReleaseText = context.getString(R.string.pull_to_refresh_release_label);
        }
        if (footerPullText == null) {
            footerPullText = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
        }
        if (footerReleaseText == null) {
            footerReleaseText = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = inflater.inflate(R.layout.listview_header, null);
        headerArrow = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        headerTips = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        // Measured with unspecified specs before any layout, so headerHeight is known in time to
        // hide the header with a negative top padding of that size.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        // Added as not selectable and first, so it takes position 0 and adapter items start at
        // position 1 in click callbacks.
        addHeaderView(headerView, null, false);

        View footerView = inflater.inflate(R.layout.listview_footer, null);
        // Padding and visibility are applied to this inner content, while the footer view itself
        // stays in the list.
        footerContent = footerView.findViewById(R.id.foot_contentLayout);
        footerArrow = (ImageView) footerView.findViewById(R.id.foot_arrowImageView);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.foot_progressBar);
        footerTips = (TextView) footerView.findViewById(R.id.foot_tipsTextView);
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        addFooterView(footerView, null, false);

        setHeaderState(STATE_DONE);
        setFooterState(STATE_DONE);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * 是否可以下拉刷新
     */
    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    /**
     * 是否可以上拉加载更多
     */
    public void setPullable(boolean pullable) {
        this.pullable = pullable;
        // Re-applies the current state only to refresh whether the footer content is visible.
        setFooterState(footerState);
    }

    /**
     * 是否还有更多数据可以加载
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        setFooterState(footerState);
    }

    /**
     * 下拉头和footer都回到初始状态
     */
    public void stopRefresh() {
        setHeaderState(STATE_DONE);
        setFooterState(STATE_DONE);
    }

    public void stopLoading() {
        stopRefresh();
    }

    public void finishRefresh() {
        stopRefresh();
    }

    public void onRefreshComplete() {
        stopRefresh();
    }

    private void setHeaderState(int state) {
        headerState = state;
        headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        headerArrow.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
        // The arrow turns around once the pull passes the threshold.
        headerArrow.setRotation(state == STATE_RELEASE ? 180 : 0);
        switch (state) {
            case STATE_DONE:
                headerPull = 0;
                // A negative padding equal to the header's height slides the header fully out of
                // view.
                headerView.setPadding(0, -headerHeight, 0, 0);
                headerTips.setText(headerPullText);
                break;
            case STATE_PULL:
                headerTips.setText(headerPullText);
                break;
            case STATE_RELEASE:
                headerTips.setText(headerReleaseText);
                break;
            case STATE_LOADING:
                // Zero padding shows the whole header while loading, however far the drag had
                // pulled it.
                headerView.setPadding(0, 0, 0, 0);
                headerTips.setText(R.string.pull_to_refresh_refreshing_label);
                break;
        }
    }

    private void setFooterState(int state) {
        footerState = state;
        // Hidden when load-more is off, but the state and texts below are still updated.
        footerContent.setVisibility(pullable && loadMoreEnabled ? View.VISIBLE : View.GONE);
        footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        footerArrow.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
        // 上拉时箭头朝上, 松开加载时朝下
        footerArrow.setRotation(state == STATE_RELEASE ? 0 : 180);
        switch (state) {
            case STATE_DONE:
                footerPull = 0;
                footerContent.setPadding(0, 0, 0, 0);
                footerTips.setText(footerPullText);
                break;
            case STATE_PULL:
                footerTips.setText(footerPullText);
                break;
            case STATE_RELEASE:
                footerTips.setText(footerReleaseText);
                break;
            case STATE_LOADING:
                footerContent.setPadding(0, 0, 0, 0);
                footerTips.setText(R.string.bbxgz_common_loading);
                break;
        }
    }

    private boolean isBusy() {
        // Drags are ignored while either end is loading, so a drag never starts a refresh and a
        // load-more together.
        return headerState == STATE_LOADING || footerState == STATE_LOADING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                // 拉动的距离减半, 有阻力的感觉
                float dy = (ev.getRawY() - lastY) / 2;
                lastY = ev.getRawY();
                // dy > 0 starts a pull only at the top, and headerPull > 0 lets an upward move
                // shrink an existing pull. With headerHeight 80, a pull of 30 sets top padding to
                // -50 and state to pull; reaching 80 switches to release.
                if (refreshable && !isBusy() && getFirstVisiblePosition() == 0 && (dy > 0 || headerPull > 0)) {
                    headerPull = Math.max(0, headerPull + dy);
                    headerView.setPadding(0, (int) headerPull - headerHeight, 0, 0);
                    setHeaderState(headerPull >= headerHeight ? STATE_RELEASE : STATE_PULL);
                    if (headerPull > 0) {
                        // Returning true uses up the move, so the list does not scroll while the
                        // header is being pulled.
                        return true;
                    }
                } else if (pullable && loadMoreEnabled && !isBusy() && getLastVisiblePosition() == getCount() - 1
                        && (dy < 0 || footerPull > 0)) {
                    // An upward move has dy < 0, so subtracting it grows the footer pull, which is
                    // applied as bottom padding.
                    footerPull = Math.max(0, footerPull - dy);
                    footerContent.setPadding(0, 0, 0, (int) footerPull);
                    setFooterState(footerPull >= footerHeight ? STATE_RELEASE : STATE_PULL);
                    if (footerPull > 0) {
                        // getCount() includes the header and footer, so this keeps the footer in
                        // view while it grows.
                        setSelection(getCount() - 1);
                        return true;
                    }
                }
                break;

            default:
                // Every action other than down and move lands here, including up and cancel, and
                // ends the gesture.
                lastY = -1;
                if (headerState == STATE_RELEASE) {
                    // 松开刷新: 从第一页重新加载, 也就又可以加载更多了
                    setHeaderState(STATE_LOADING);
                    // A refresh reloads from the start, so load-more is turned back on and the
                    // footer reset before onRefresh(true).
                    loadMoreEnabled = true;
                    setFooterState(STATE_DONE);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(true);
                    }
                } else if (headerState == STATE_PULL) {
                    // Released before the threshold, so the header collapses without refreshing.
                    setHeaderState(STATE_DONE);
                }
                if (footerState == STATE_RELEASE) {
                    // Released past the threshold at the bottom, so more data is requested with
                    // onRefresh(false).
                    setFooterState(STATE_LOADING);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(false);
                    }
                } else if (footerState == STATE_PULL) {
                    setFooterState(STATE_DONE);
                }
                break;
        }
        // Down events, moves not used up above, and all releases still reach ListView for
        // scrolling and clicks.
        return super.onTouchEvent(ev);
    }
}
