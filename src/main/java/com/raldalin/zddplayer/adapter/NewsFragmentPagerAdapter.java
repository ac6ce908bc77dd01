/*
 * Supplies a ViewPager with fragments from a replaceable list, and each refresh makes the pager
 * recreate every page. appendList swaps the list's contents in place. setFragments first removes
 * the old fragments from the FragmentManager and then switches to the new list. instantiateItem
 * folds positions past the end back into range.
 */
package com.raldalin.zddplayer.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Replaced by the caller's list in the second constructor and in setFragments, so later
     * changes to that list change the pages.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final FragmentManager fm;

    public NewsFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
    }

    public void appendList(List<Fragment> fragments) {
        //移除旧的 fragment
        this.fragments.clear();
        //容器没有的数据则添加
        if (!this.fragments.containsAll(fragments)) {
            if (fragments.size() > 0) {
                this.fragments.addAll(fragments);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        if (this.fragments != null) {
            // Committing and running the removals at once detaches the old fragments before the
            // new list is served. Without this, the manager could hand back an old fragment for a
            // reused position.
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A position at or past the list size wraps around modulo the size. For example, with 3
        // fragments, position 4 loads fragment 1.
        return super.instantiateItem(container, fragments.size() <= position ? position % fragments.size() : position);
    }


    //返回 POSITION_NONE，刷新时重新创建页面
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
