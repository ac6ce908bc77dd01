/*
 * Wires MainActivity's annotated fields and click handler. The constructor finds each required
 * view under the source view, assigns it to the target's field, and puts a debouncing click
 * listener on the five tab containers that forwards to onViewClicked. The clickable views are also
 * kept in fields so unbind can detach their listeners. unbind clears the target's fields and
 * listeners, then calls the superclass; a second call throws IllegalStateException.
 */
package com.raldalin.zddplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldalin.zddplayer.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; null means the bindings have already been cleared.
     */
    private MainActivity target;

    /**
     * The five clickable containers, kept only so unbind can remove their listeners.
     */
    private View view7f080132;
    private View view7f080138;
    private View view7f080135;
    private View view7f080136;
    private View view7f08013a;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // The superclass binds BaseActivity's part first.
        super(target, source);

        this.target = target;

        View view;
        // The lookup fails with an exception naming the quoted field if the view is missing or of
        // the wrong type.
        target.mIvDemand = Utils.findRequiredViewAsType(source, R.id.iv_demand, "field 'mIvDemand'", ImageView.class);
        target.iv_renwu = Utils.findRequiredViewAsType(source, R.id.iv_renwu, "field 'iv_renwu'", ImageView.class);
        target.mTvDemand = Utils.findRequiredViewAsType(source, R.id.tv_demand, "field 'mTvDemand'", TextView.class);
        target.mIvPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'mIvPublish'", ImageView.class);
        target.mTvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
        target.mIvFriends = Utils.findRequiredViewAsType(source, R.id.iv_friends, "field 'mIvFriends'", ImageView.class);
        target.mTvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'mTvFriends'", TextView.class);
        target.mIvMy = Utils.findRequiredViewAsType(source, R.id.iv_my, "field 'mIvMy'", ImageView.class);
        target.mTvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'mTvMy'", TextView.class);
        target.tv_renwu = Utils.findRequiredViewAsType(source, R.id.tv_renwu, "field 'tv_renwu'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_demand, "method 'onViewClicked'");
        view7f080132 = view;
        // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so
        // a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_publish, "method 'onViewClicked'");
        view7f080138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_friends, "method 'onViewClicked'");
        view7f080135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my, "method 'onViewClicked'");
        view7f080136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_renwu, "method 'onViewClicked'");
        view7f08013a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mIvDemand = null;
        target.iv_renwu = null;
        target.mTvDemand = null;
        target.mIvPublish = null;
        target.mTvPublish = null;
        target.mIvFriends = null;
        target.mTvFriends = null;
        target.mIvMy = null;
        target.mTvMy = null;
        target.tv_renwu = null;

        // Removing the listeners drops the click listeners' references to the target.
        view7f080132.setOnClickListener(null);
        view7f080132 = null;
        view7f080138.setOnClickListener(null);
        view7f080138 = null;
        view7f080135.setOnClickListener(null);
        view7f080135 = null;
        view7f080136.setOnClickListener(null);
        view7f080136 = null;
        view7f08013a.setOnClickListener(null);
        view7f08013a = null;

        // The superclass is unbound last, after this class's own fields are cleared.
        super.unbind();
    }
}
