/*
 * A base helper around a PopupWindow. The constructor stores the context and calls the subclass's
 * initPop(Context) to build the window, and the show methods then place that window against an
 * anchor view's on-screen position. The initPop(View, width, height) variants build a focusable
 * window with a background, keyboard-resize input mode and the given size. A ProgressDialog is
 * created lazily and shared by showLoading and dismissLoading.
 */
package com.raldalin.zddplayer.pop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.raldalin.zddplayer.utils.ScreenUtils;

public abstract class BasePopWin {
    public PopupWindow pop;
    public Context context;

    private ProgressDialog loading = null;

    public BasePopWin(Context c) {
        context = c;
        // initPop runs during construction, before any subclass field initializers, so subclass
        // fields assigned in initPop must not have initializers of their own.
        pop = initPop(context);
    }

    public void showAsDown(View v, int x, int y) {//窗口显示在v的下方
        // Works as a toggle: a call while the popup is showing dismisses it.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        } else {
            // On API 24 and above, the popup is placed at the anchor's bottom-left. A full-height
            // popup, or one taller than the screen, is cut to the space below the anchor: a 2000
            // px screen, anchor top 300 and anchor height 100 give 1600.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);

                int popHeight = pop.getHeight();

                int top = location[1];

                if (popHeight == ViewGroup.LayoutParams.MATCH_PARENT || ScreenUtils.getScreenHeight() <= popHeight) {
                    pop.setHeight(ScreenUtils.getScreenHeight() - top - v.getHeight());
                }
                pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + v.getHeight());
                pop.update();
            } else {
                if (pop != null) {
                    // Older versions use showAsDropDown with zero offsets.
                    pop.showAsDropDown(v, 0, 0);
                    pop.update();
                }
            }
        }
    }

    public void showAsUp(View v) {
        if (pop != null && !pop.isShowing()) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Puts the popup's top edge at the anchor's top minus the popup's set height.
            pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - pop.getHeight());
        }
    }

    public void showAsDown(View v) {
        showAsDown(v, 0, 0);
    }

    public void showAsLeft(View v) {
        if (pop != null && !pop.isShowing()) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Puts the popup's left edge at the anchor's left minus the popup's set width.
            pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - pop.getWidth(), location[1]);
        }
    }

    public void showAsRight(View v) {
        if (pop != null && !pop.isShowing()) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth(), location[1]);
        }
    }

    public void dismissPop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    public void showLoading(CharSequence msg) {
        // The message is applied only when the dialog is created; a later call while the dialog
        // still exists keeps the old message.
        if (null == loading) {
            loading = new ProgressDialog(context);
            loading.setCanceledOnTouchOutside(false);
            loading.setMessage(msg);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void dismissLoading() {
        if (null != loading && loading.isShowing()) {
            loading.dismiss();
            // Clearing the reference makes the next showLoading build a new dialog with its own
            // message.
            loading = null;
        }
    }

    public PopupWindow initPop(View v, int width, int height) {
        PopupWindow p = new PopupWindow(v, width, height, true);
        // Gives the window a background; older PopupWindow versions need one for outside touches
        // to dismiss it.
        p.setBackgroundDrawable(new BitmapDrawable());
        p.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        p.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        p.setTouchable(true);
        return p;
    }

    /**
     * 设置背景透明度
     *
     * @param alpha 透明度
     */
    public void setBackAlpha(Context mContext, float alpha) {
        // Only an Activity has a window to dim; any other context is ignored.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha;
            activity.getWindow().setAttributes(lp);
        }
    }

    public PopupWindow initWarpPop(View v) {
        return initPop(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public PopupWindow initMatchPop(View v) {
        return initPop(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public PopupWindow initMatchWarpPop(View v) {
        return initPop(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract PopupWindow initPop(Context c);

}
