/*
 * Connects UserFindPwd's annotated fields to views found under a given root and sends taps on the
 * send-code label and the submit button to onViewClicked through debouncing listeners. unbind
 * undoes this: it clears the fields, removes the listeners, drops its own view references and then
 * calls the base unbind. Calling unbind a second time throws an exception.
 */
package com.raldalin.zddplayer.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity_ViewBinding;

public class UserFindPwd_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, and that null is what marks the binding as already cleared.
   */
  private UserFindPwd target;

  private View tvSendNewcodeView;

  private View btComiteView;

  public UserFindPwd_ViewBinding(UserFindPwd activity) {
    // Uses the window's decor view as the root, so the layout must already be set before this
    // binding is created.
    this(activity, activity.getWindow().getDecorView());
  }

  public UserFindPwd_ViewBinding(final UserFindPwd target, View source) {
    super(target, source);

    this.target = target;

    target.evPhone = Utils.findRequiredViewAsType(source, R.id.ev_phone, "field 'evPhone'", EditText.class);
    target.evPwd = Utils.findRequiredViewAsType(source, R.id.ev_pwd, "field 'evPwd'", EditText.class);
    target.evNewcode = Utils.findRequiredViewAsType(source, R.id.ev_newcode, "field 'evNewcode'", EditText.class);
    target.ev_yaoqing = Utils.findRequiredViewAsType(source, R.id.ev_yaoqing, "field 'ev_yaoqing'", EditText.class);
    View view;
    // The send-code view is found once and used both as a field and as a click target; bt_comite
    // gets a listener only and no field.
    view = Utils.findRequiredView(source, R.id.tv_send_newcode, "field 'tv_send_newcode' and method 'onViewClicked'");
    target.tv_send_newcode = Utils.castView(view, R.id.tv_send_newcode, "field 'tv_send_newcode'", TextView.class);
    tvSendNewcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_comite, "method 'onViewClicked'");
    btComiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserFindPwd target = this.target;
    // target is set to null right after this check, so any repeat call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evPhone = null;
    target.evPwd = null;
    target.evNewcode = null;
    target.ev_yaoqing = null;
    target.tv_send_newcode = null;

    // The listeners are removed so the views no longer hold references to the activity.
    tvSendNewcodeView.setOnClickListener(null);
    tvSendNewcodeView = null;
    btComiteView.setOnClickListener(null);
    btComiteView = null;

    super.unbind();
  }
}
