/*
 * Makes a RecyclerView move one whole item at a time, like a pager, and reports page events to an
 * OnViewPagerListener. A PagerSnapHelper and a child-attach listener are attached when the layout
 * manager joins a RecyclerView and removed when it leaves. The attach listener fires
 * onInitComplete once, posted after the first child appears, and calls onPageRelease whenever a
 * child leaves the window. Every scroll step records its signed distance in mDrift, which gives
 * onPageRelease its direction. When scrolling turns idle with the snap view exactly aligned,
 * onPageSelected receives that view's position and whether it is the last item.
 */
package com.raldalin.zddplayer.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.zddplayer.view.viewpagerlayoutmanager.OnViewPagerListener;

/**
 * 一次翻一整页的 LinearLayoutManager（PagerSnapHelper 对齐）。
 * 翻页停稳后只留下选中的那一页，所以选中页就是 RecyclerView.getChildAt(0)。
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * Created in the constructor and bound to a view only between onAttachedToWindow and
     * onDetachedFromWindow.
     */
    private final PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * Set in onAttachedToWindow; the init callback is posted through it.
     */
    private RecyclerView mRecyclerView;
    //最近一次滚动的方向，大于等于 0 表示翻向下一页
    private int mDrift;
    //onInitComplete 只回调一次
    private boolean mInitDone;

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // Nothing happens once init is done, while there is no listener, or while no
                    // child is laid out. mInitDone is set before posting so later attaches never
                    // post again. It is never reset, so a later data set does not get a second
                    // onInitComplete.
                    if (mInitDone || mOnViewPagerListener == null || getChildCount() == 0) {
                        return;
                    }
                    mInitDone = true;
                    // 等这一轮布局结束再回调，回调里会去播放 getChildAt(0)
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnViewPagerListener != null) {
                                mOnViewPagerListener.onInitComplete();
                            }
                        }
                    });
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    if (mOnViewPagerListener != null) {
                        // A drift of zero counts as forward. For example, swiping up to the next
                        // page scrolls with a positive dy, so the page leaving at the top is
                        // released with true.
                        mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        mPagerSnapHelper.attachToRecyclerView(view);
        // Removing first means that reattaching to the same RecyclerView never registers the
        // listener twice.
        view.removeOnChildAttachStateChangeListener(mChildAttachListener);
        view.addOnChildAttachStateChangeListener(mChildAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachListener);
        // Detaching the snap helper removes its scroll and fling handling from the old view.
        mPagerSnapHelper.attachToRecyclerView(null);
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        // 不额外摆放屏幕外的页面，翻页停下后屏幕外的页都会被回收
        extraLayoutSpace[0] = 0;
        extraLayoutSpace[1] = 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each call overwrites mDrift, so only the sign of the latest step is kept.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || mOnViewPagerListener == null) {
            return;
        }
        View snapView = mPagerSnapHelper.findSnapView(this);
        // findSnapView returns null when there is nothing to snap to, for example when no child is
        // laid out.
        if (snapView == null) {
            return;
        }
        int[] distance = mPagerSnapHelper.calculateDistanceToFinalSnap(this, snapView);
        if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
            // 还没对齐，PagerSnapHelper 会接着滚动，停稳后再回调
            return;
        }
        // For example, with 10 items a snap to position 9 reports true. With a single item,
        // position 0 is also the last item.
        int position = getPosition(snapView);
        mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
    }
}
