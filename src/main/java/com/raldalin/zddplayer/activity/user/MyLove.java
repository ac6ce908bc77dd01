/*
 * Hosts two fragment pages in a ViewPager, with an XTabLayout above it. Page 0 is Ismylove and
 * page 1 is myloveIs. CommPagerAdapter receives the fragment list and the titles array together,
 * and the title at each index belongs to the fragment at the same index. So any page added or
 * reordered needs its title moved in step.
 */
package com.raldalin.zddplayer.activity.user;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.activity.user.love.Ismylove;
import com.raldalin.zddplayer.activity.user.love.myloveIs;
import com.raldalin.zddplayer.adapter.CommPagerAdapter;
import com.raldalin.zddplayer.base.BaseActivity;

import java.util.ArrayList;

/*****
 * 我的关注 / 粉丝
 */
public class MyLove extends BaseActivity {

    private ViewPager viewPager;
    private XTabLayout tabTitle;
    private ArrayList<Fragment> fragments;
    private CommPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mylove;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewpager);
        tabTitle = findViewById(R.id.tab_title);
    }

    @Override
    protected void initdata() {
        setTitleText("我的关注");
        fragments = new ArrayList<>();
        fragments.add(new Ismylove());
        fragments.add(new myloveIs());
        String[] titles = new String[]{"关注", "粉丝"};
        pagerAdapter = new CommPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // 两页都保留，避免重建后重复追加列表
        viewPager.setOffscreenPageLimit(2);
        // Runs after setAdapter, so the tab layout is linked to a pager that already has its
        // adapter and both pages.
        tabTitle.setupWithViewPager(viewPager);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_title_back).setOnClickListener(this);
    }
}
