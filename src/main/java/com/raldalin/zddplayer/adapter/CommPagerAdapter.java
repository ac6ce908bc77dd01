/*
 * Serves a fixed list of fragments and their tab titles to a ViewPager, where the title at index i
 * labels fragment i.
 */
package com.raldalin.zddplayer.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * ViewPage适配器
 *
 */

public class CommPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<? extends Fragment> items;
    /**
     * Must hold at least as many entries as items, because getPageTitle indexes it by page
     * position.
     */
    private String[] mTitles;

    public CommPagerAdapter(FragmentManager fm, ArrayList<? extends Fragment> items, String[] mTitles) {
        super(fm);
        this.items = items;
        this.mTitles = mTitles;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position);
    }

    // 不保存页面状态
    @Override
    public Parcelable saveState() {
        return null;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the pager that every existing page is gone on each notifyDataSetChanged, so all
        // pages are rebuilt from items.
        return POSITION_NONE;
    }
}
