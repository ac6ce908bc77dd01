/*
 * Connects Setting's layout to its fields and to onViewClicked. The constructor assigns eight view
 * fields and attaches a debouncing click listener to eight views, four of which are also assigned
 * to fields. Each listener passes the clicked view to onViewClicked, which tells the views apart
 * by id. unbind clears the fields, detaches every listener, releases the base bindings, and throws
 * if it is called a second time.
 */
package com.raldalin.zddplayer.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity_ViewBinding;
import com.raldalin.zddplayer.view.CustomMenu;

public class Setting_ViewBinding extends BaseActivity_ViewBinding {
  private Setting target;

  /**
   * These eight private fields hold the clickable views only so unbind can remove their listeners
   * later. Setting never sees them.
   */
  private View ctmYewuView;

  private View cusAdressView;

  private View cusPhoneView;

  private View cusCashView;

  private View tvArgumentView;

  private View tvArgumentsView;

  private View cusPayView;

  private View tvLoginOutView;

  public Setting_ViewBinding(Setting target) {
    // Without an explicit source, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Setting_ViewBinding(final Setting target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw if a view id is missing or has another type, so every id bound here
    // must exist in the inflated layout.
    target.tvTitleBack = Utils.findRequiredViewAsType(source, R.id.tv_title_back, "field 'tvTitleBack'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tvTitleSerch = Utils.findRequiredViewAsType(source, R.id.tv_title_serch, "field 'tvTitleSerch'", ImageView.class);
    // A view that is both a field and a click target is fetched once, cast into the field, and
    // then kept for unbind.
    view = Utils.findRequiredView(source, R.id.ctm_yewu, "field 'ctmYewu' and method 'onViewClicked'");
    target.ctmYewu = Utils.castView(view, R.id.ctm_yewu, "field 'ctmYewu'", CustomMenu.class);
    ctmYewuView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cus_adress, "field 'cusAdress' and method 'onViewClicked'");
    target.cusAdress = Utils.castView(view, R.id.cus_adress, "field 'cusAdress'", CustomMenu.class);
    cusAdressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cust_vison is bound as a field with no listener; Setting only writes the version name into
    // it.
    target.cust_vison = Utils.findRequiredViewAsType(source, R.id.cust_vison, "field 'cust_vison'", CustomMenu.class);
    view = Utils.findRequiredView(source, R.id.cus_phone, "field 'cus_phone' and method 'onViewClicked'");
    target.cus_phone = Utils.castView(view, R.id.cus_phone, "field 'cus_phone'", CustomMenu.class);
    cusPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cus_cash, "field 'cus_cash' and method 'onViewClicked'");
    target.cus_cash = Utils.castView(view, R.id.cus_cash, "field 'cus_cash'", CustomMenu.class);
    cusCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_argument, tv_arguments, cus_pay and tv_login_out get click listeners but no Setting
    // field.
    view = Utils.findRequiredView(source, R.id.tv_argument, "method 'onViewClicked'");
    tvArgumentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arguments, "method 'onViewClicked'");
    tvArgumentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cus_pay, "method 'onViewClicked'");
    cusPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'onViewClicked'");
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Setting target = this.target;
    // The null check makes a second unbind fail at once instead of clearing the binding again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBack = null;
    target.titleText = null;
    target.tvTitleSerch = null;
    target.ctmYewu = null;
    target.cusAdress = null;
    target.cust_vison = null;
    target.cus_phone = null;
    target.cus_cash = null;

    // Each listener refers to the activity, so removing it stops these views from holding Setting
    // through this binding.
    ctmYewuView.setOnClickListener(null);
    ctmYewuView = null;
    cusAdressView.setOnClickListener(null);
    cusAdressView = null;
    cusPhoneView.setOnClickListener(null);
    cusPhoneView = null;
    cusCashView.setOnClickListener(null);
    cusCashView = null;
    tvArgumentView.setOnClickListener(null);
    tvArgumentView = null;
    tvArgumentsView.setOnClickListener(null);
    tvArgumentsView = null;
    cusPayView.setOnClickListener(null);
    cusPayView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;

    // The base bindings are released after this class's own.
    super.unbind();
  }
}
