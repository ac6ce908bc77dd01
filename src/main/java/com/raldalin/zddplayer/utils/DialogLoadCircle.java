/*
 * Shows a full-screen loading dialog with an animated image and a message, keeping at most one
 * instance in a static field shared by every caller. Each show call first dismisses any dialog
 * already held, so a caller changes the message by calling show again. The dialog stays up until
 * closeDialog is called.
 */
package com.raldalin.zddplayer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.zddplayer.R;

/**
 * 功能：加载进去Dialog
 */

public class DialogLoadCircle {
    private static Dialog mDialog;


    private static Dialog createDialog(Activity activity, String msg) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_load_circle, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_layout_bg);
        ImageView iView = (ImageView) view.findViewById(R.id.dialog_iView_loading);
        TextView tView = (TextView) view.findViewById(R.id.dialog_tView_message);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_anim);
        iView.setAnimation(animation);
        tView.setText(msg);
        Dialog dialog = new Dialog(activity, R.style.mydialog);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The content view is sized to the whole display in pixels, so the layout's background
        // fills the screen.
        dialog.setContentView(layout, new ViewGroup.LayoutParams(screenWidth, screenHeight));
        return dialog;
    }


    public static void showDialog(Activity activity, String msg) {
        if (mDialog == null) {
            mDialog = createDialog(activity, msg);
            mDialog.show();
        } else {
            // closeDialog sets mDialog to null, so the recursive call takes the creation branch
            // and recurses only once.
            closeDialog();
            showDialog(activity, msg);
        }
    }


    public static void showDialogs(Activity activity, String msg) {
        if (mDialog == null) {
            mDialog = createDialog(activity, msg);
            // Unlike showDialog, the back key cannot cancel this one; only closeDialog removes it.
            mDialog.setCancelable(false);
            mDialog.show();
        } else {
            closeDialog();
            showDialogs(activity, msg);
        }
    }

    public static void closeDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
