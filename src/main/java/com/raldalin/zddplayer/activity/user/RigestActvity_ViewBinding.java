/*
 * Connects RigestActvity's layout to its fields and its click handler using ButterKnife helpers.
 * The constructor looks up five views and assigns them to the activity's fields. It makes clicks
 * on tv_send_newcode and bt_comite call onViewClicked through debouncing listeners. unbind undoes
 * all of this and may run only once.
 */
package com.raldalin.zddplayer.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity_ViewBinding;

public class RigestActvity_ViewBinding extends BaseActivity_ViewBinding {
  private RigestActvity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View sendNewcodeView;

  private View comiteView;

  public RigestActvity_ViewBinding(RigestActvity target) {
    // With no source view given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RigestActvity_ViewBinding(final RigestActvity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, so the
    // layout must contain every id bound here.
    target.evPhone = Utils.findRequiredViewAsType(source, R.id.ev_phone, "field 'evPhone'", EditText.class);
    target.evPwd = Utils.findRequiredViewAsType(source, R.id.ev_pwd, "field 'evPwd'", EditText.class);
    target.evNewcode = Utils.findRequiredViewAsType(source, R.id.ev_newcode, "field 'evNewcode'", EditText.class);
    target.ev_yaoqing = Utils.findRequiredViewAsType(source, R.id.ev_yaoqing, "field 'ev_yaoqing'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_newcode, "field 'tv_send_newcode' and method 'onViewClicked'");
    target.tv_send_newcode = Utils.castView(view, R.id.tv_send_newcode, "field 'tv_send_newcode'", TextView.class);
    sendNewcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_comite, "method 'onViewClicked'");
    comiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RigestActvity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evPhone = null;
    target.evPwd = null;
    target.evNewcode = null;
    target.ev_yaoqing = null;
    target.tv_send_newcode = null;

    sendNewcodeView.setOnClickListener(null);
    sendNewcodeView = null;
    comiteView.setOnClickListener(null);
    comiteView = null;

    // The base class's bindings are released last.
    super.unbind();
  }
}
