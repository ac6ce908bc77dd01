package com.raldalin.zddplayer.view.viewpagerlayoutmanager;

/**
 * 整页翻页列表的页面回调，由 adapter.ViewPagerLayoutManager 发出。
 */
public interface OnViewPagerListener {

    /**
     * 第一页第一次显示出来（只回调一次）
     */
    void onInitComplete();

    /**
     * 某一页离开了列表
     *
     * @param isNext   true 表示是向下一页翻动时离开的
     * @param position 离开的那一页的位置
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 翻页停稳后选中的页面，此时它是 RecyclerView 的第一个子 View
     *
     * @param position 选中页的位置
     * @param isBottom 是否是最后一项
     */
    void onPageSelected(int position, boolean isBottom);
}
