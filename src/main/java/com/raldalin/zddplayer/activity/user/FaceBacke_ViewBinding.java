/*
 * Assigns FaceBacke's evFacebake and titel_right from the layout under the given root and fails if
 * either is missing or of the wrong type. unbind nulls both fields again.
 */
package com.raldalin.zddplayer.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity_ViewBinding;

public class FaceBacke_ViewBinding extends BaseActivity_ViewBinding {
  private FaceBacke target;

  public FaceBacke_ViewBinding(FaceBacke target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceBacke_ViewBinding(FaceBacke target, View source) {
    super(target, source);

    this.target = target;

    target.evFacebake = Utils.findRequiredViewAsType(source, R.id.ev_facebake, "field 'evFacebake'", EditText.class);
    target.titel_right = Utils.findRequiredViewAsType(source, R.id.titel_right, "field 'titel_right'", TextView.class);
  }

  @Override
  public void unbind() {
    FaceBacke target = this.target;
    // A repeat unbind throws; target is dropped before the fields are cleared and the parent
    // binding is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evFacebake = null;
    target.titel_right = null;

    super.unbind();
  }
}
