/*
 * Connects ChangePhone's fields to its layout and routes clicks on tv_send_code, tv_send_newcode
 * and bt_comite to onViewClicked. The constructor keeps each clickable view so that unbind can
 * remove its listener. unbind does this after nulling the fields, then hands over to
 * BaseActivity_ViewBinding.
 */
package com.raldalin.zddplayer.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity_ViewBinding;

public class ChangePhone_ViewBinding extends BaseActivity_ViewBinding {
  private ChangePhone target;

  /**
   * Kept only so unbind can detach the click listeners. bt_comite has no field on the activity, so
   * comiteView is the sole reference to it.
   */
  private View sendCodeView;
  private View sendNewcodeView;
  private View comiteView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  public ChangePhone_ViewBinding(ChangePhone target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhone_ViewBinding(final ChangePhone target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tvTitleSerch = Utils.findRequiredViewAsType(source, R.id.tv_title_serch, "field 'tvTitleSerch'", ImageView.class);
    target.evPhone = Utils.findRequiredViewAsType(source, R.id.ev_phone, "field 'evPhone'", EditText.class);
    target.evCode = Utils.findRequiredViewAsType(source, R.id.ev_code, "field 'evCode'", EditText.class);
    // One looked-up view serves both the field, via castView, and the click listener. Its
    // description text names both in case the lookup fails.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    sendCodeView = view;
    // DebouncingOnClickListener filters out rapid repeat taps and passes the tapped view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.conPwd = Utils.findRequiredViewAsType(source, R.id.con_pwd, "field 'conPwd'", ConstraintLayout.class);
    target.evNewphone = Utils.findRequiredViewAsType(source, R.id.ev_newphone, "field 'evNewphone'", EditText.class);
    target.evNewcode = Utils.findRequiredViewAsType(source, R.id.ev_newcode, "field 'evNewcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_newcode, "field 'tvSendNewcode' and method 'onViewClicked'");
    target.tvSendNewcode = Utils.castView(view, R.id.tv_send_newcode, "field 'tvSendNewcode'", TextView.class);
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
    ChangePhone target = this.target;
    // Throws on a second call; the target reference is dropped first so the binding no longer
    // holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.tvTitleSerch = null;
    target.evPhone = null;
    target.evCode = null;
    target.tvSendCode = null;
    target.conPwd = null;
    target.evNewphone = null;
    target.evNewcode = null;
    target.tvSendNewcode = null;

    // Listeners are set to null before the view references are dropped, so later taps on these
    // views no longer reach the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    sendNewcodeView.setOnClickListener(null);
    sendNewcodeView = null;
    comiteView.setOnClickListener(null);
    comiteView = null;

    super.unbind();
  }
}
