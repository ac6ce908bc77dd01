package com.raldalin.zddplayer.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldalin.zddplayer.R;

/**
 * ButterKnife binding for BaseActivity. It finds the back button and title text as optional views,
 * so either can be null, and unbind clears both. The one-argument form searches the window's decor
 * view.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mTitleBack = Utils.findOptionalViewAsType(source, R.id.tv_title_back, "field 'mTitleBack'", ImageView.class);
    target.mTitle = Utils.findOptionalViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // unbind works once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitle = null;
  }
}
