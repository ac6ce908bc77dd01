/*
 * Binds FollowVidos's annotated view fields to views in the inflated layout, and clears them
 * again, in ButterKnife's binding form. The constructor runs the base binding first and then looks
 * up each id. unbind nulls the same fields and then lets the base class unbind.
 */
package com.raldalin.zddplayer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseFragment_ViewBinding;
import com.raldalin.zddplayer.view.SectorProgress;

public class FollowVidos_ViewBinding extends BaseFragment_ViewBinding {
  private FollowVidos target;

  public FollowVidos_ViewBinding(FollowVidos target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The description string
    // names the field in that error. Each declared type must match the field type in FollowVidos.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tv_allmoney_bag = Utils.findRequiredViewAsType(source, R.id.tv_allmoney_bag, "field 'tv_allmoney_bag'", TextView.class);
    target.ll_pai = Utils.findRequiredViewAsType(source, R.id.ll_pai, "field 'll_pai'", RelativeLayout.class);
    target.sectorProgress1 = Utils.findRequiredViewAsType(source, R.id.sectorProgress1, "field 'sectorProgress1'", SectorProgress.class);
  }

  @Override
  public void unbind() {
    FollowVidos target = this.target;
    // A second unbind throws. The target reference is cleared first, so the binding no longer
    // holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.image = null;
    target.refreshLayout = null;
    target.tv_allmoney_bag = null;
    target.ll_pai = null;
    target.sectorProgress1 = null;

    super.unbind();
  }
}
