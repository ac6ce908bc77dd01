/*
 * Connects ChangePed's @BindView fields to views in its layout. The constructor looks up each id
 * under the given root and stores it in the matching field, and unbind clears them again. super is
 * called before the lookups and after the clearing, so the parent binding sets up first and
 * releases last.
 */
package com.raldalin.zddplayer.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity_ViewBinding;

public class ChangePed_ViewBinding extends BaseActivity_ViewBinding {
  private ChangePed target;

  public ChangePed_ViewBinding(ChangePed target) {
    // Uses the window's decor view as the search root, so it needs the activity's layout to be set
    // before it runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePed_ViewBinding(ChangePed target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is
    // missing or the view is not of the given class.
    target.tvTitleBack = Utils.findRequiredViewAsType(source, R.id.tv_title_back, "field 'tvTitleBack'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.tvTitleSerch = Utils.findRequiredViewAsType(source, R.id.tv_title_serch, "field 'tvTitleSerch'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.evOldpwd = Utils.findRequiredViewAsType(source, R.id.ev_oldpwd, "field 'evOldpwd'", EditText.class);
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", EditText.class);
    target.tvNewpwd = Utils.findRequiredViewAsType(source, R.id.tv_newpwd, "field 'tvNewpwd'", EditText.class);
    target.contop = Utils.findRequiredViewAsType(source, R.id.contop, "field 'contop'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ChangePed target = this.target;
    // A second unbind throws instead of clearing again; target is dropped before the fields so the
    // binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBack = null;
    target.titleText = null;
    target.tvTitleSerch = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.evOldpwd = null;
    target.tvPwd = null;
    target.tvNewpwd = null;
    target.contop = null;

    super.unbind();
  }
}
