/*
 * Binds FragmentDemand's pager, tab bar, balance pane and balance text to views in the inflated
 * layout, and clears them on unbind, in ButterKnife's binding form. The base binding runs first in
 * the constructor and last in unbind.
 */
package com.raldalin.zddplayer.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseFragment_ViewBinding;

public class FragmentDemand_ViewBinding extends BaseFragment_ViewBinding {
  private FragmentDemand target;

  public FragmentDemand_ViewBinding(FragmentDemand target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", XTabLayout.class);
    // The pane is looked up as a LinearLayout here, so the layout's view with this id must be of
    // that type.
    target.ll_pai = Utils.findRequiredViewAsType(source, R.id.ll_pai, "field 'll_pai'", LinearLayout.class);
    target.tv_blance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'tv_blance'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentDemand target = this.target;
    // A second unbind throws. The target is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabTitle = null;
    target.ll_pai = null;
    target.tv_blance = null;

    super.unbind();
  }
}
