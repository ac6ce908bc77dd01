/*
 * Base for the app's dialogs. The constructor stores the context and calls the subclass's
 * initDialog at once, so initDialog runs before the subclass's own field initializers and
 * constructor body. The create helpers build a title-less dialog with a transparent background,
 * full width, and the height, gravity and window animation the caller asks for. showDialog does
 * nothing when the dialog is already showing or its activity is finishing or destroyed;
 * dismissDialog acts only on a dialog that is showing.
 */
package com.raldalin.zddplayer.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 弹框基类：子类在 initDialog 中创建自己的 Dialog，构造时即已创建
 */
public abstract class BaseDialog {
    public Dialog dialog;
    protected Context context;

    public BaseDialog(Context context) {
        this.context = context;
        dialog = initDialog(context);
    }

    public abstract Dialog initDialog(Context context);

    public void showDialog() {
        // A null dialog from initDialog, or one already on screen, returns without effect.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        // A dialog on a finishing or destroyed screen has no window to attach to.
        Activity activity = findActivity(context);
        // A context that does not lead to an activity, such as the application context, gives null
        // here, and the dialog is shown anyway.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 宽度铺满，高度自适应
     */
    protected Dialog initMatchDialog(View view, Context context, int gravity, int windowAnimStyle) {
        return createDialog(view, context, gravity, windowAnimStyle, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 宽高都铺满
     */
    protected Dialog initallMatchDialog(View view, Context context, int gravity, int windowAnimStyle) {
        return createDialog(view, context, gravity, windowAnimStyle, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 宽度铺满，可设置点击外部是否关闭
     */
    protected Dialog initMatchDialogOutside(View view, Context context, int gravity, boolean cancelOnTouchOutside) {
        // Uses the platform dialog animation and wrap-content height; only the outside-touch flag
        // is left to the caller.
        Dialog dialog = initMatchDialog(view, context, gravity, android.R.style.Animation_Dialog);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    private static Dialog createDialog(View view, Context context, int gravity, int windowAnimStyle, int height) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            // Width is always match-parent; height is wrap-content or match-parent, as the caller
            // chooses.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            window.setWindowAnimations(windowAnimStyle);
        }
        return dialog;
    }

    private static Activity findActivity(Context context) {
        // Walks down base contexts, for example through a ContextThemeWrapper, until it reaches an
        // Activity. It returns null when the chain ends at a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
