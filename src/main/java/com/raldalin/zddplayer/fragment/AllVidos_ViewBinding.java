/*
 * Connects AllVidos's view fields to the views with matching ids in the given layout, and sets
 * them back to null on unbind.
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

public class AllVidos_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind, which sets it to null so that a second unbind can be detected.
   */
  private AllVidos target;

  public AllVidos_ViewBinding(AllVidos target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's required lookup throws if the id is missing or the view is not of the given
    // class, so every one of these ids must exist in the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tv_allmoney_bag = Utils.findRequiredViewAsType(source, R.id.tv_allmoney_bag, "field 'tv_allmoney_bag'", TextView.class);
    target.ll_pai = Utils.findRequiredViewAsType(source, R.id.ll_pai, "field 'll_pai'", RelativeLayout.class);
    target.iv_opened = Utils.findRequiredViewAsType(source, R.id.iv_opened, "field 'iv_opened'", ImageView.class);
    target.sectorProgress1 = Utils.findRequiredViewAsType(source, R.id.sectorProgress1, "field 'sectorProgress1'", SectorProgress.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AllVidos target = this.target;
    // Calling unbind a second time fails at this point instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.image = null;
    target.tv_allmoney_bag = null;
    target.ll_pai = null;
    target.iv_opened = null;
    target.sectorProgress1 = null;
    target.fl = null;

    // The superclass releases its own bindings only after this class has cleared its fields.
    super.unbind();
  }
}
