/*
 * Stand-in for XTabLayout (com.androidkun:XTabLayout), which no registry here serves: the tab bar
 * the app uses, handed on to material's TabLayout (same addTab/newTab/setupWithViewPager/getTabAt;
 * in layouts it takes TabLayout's app:tab* attributes).
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
