/*
 * Bottom two-option picker. tv_nan reports ("月卡", 1) and tv_nv reports ("年卡", 2) through
 * OnGetStringWheelListener. Neither tap dismisses the dialog, so the caller must close it after
 * handling the choice.
 */
package com.raldalin.zddplayer.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseDialog;

public class StringM_YDialog extends BaseDialog implements View.OnClickListener {

    private OnGetStringWheelListener onGetStringWheelListener;

    public StringM_YDialog(Context context) {
        super(context);
    }

    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_m_y, null);
        TextView tv_nan = view.findViewById(R.id.tv_nan);
        TextView tv_nv = view.findViewById(R.id.tv_nv);
        tv_nv.setOnClickListener(this);
        tv_nan.setOnClickListener(this);
        // Animation_InputMethod gives the bottom sheet the platform's input-method slide
        // animation.
        return initMatchDialog(view, context, Gravity.BOTTOM, android.R.style.Animation_InputMethod);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_nan:
                // The callback runs only if a listener is set, and the dialog stays open either
                // way.
                if (onGetStringWheelListener != null) {
                    onGetStringWheelListener.onGetStringWheel("月卡", 1);
                }
                break;
            case R.id.tv_nv:
                if (onGetStringWheelListener != null) {
                    onGetStringWheelListener.onGetStringWheel("年卡", 2);
                }
                break;
        }
    }



    /**
     * This nested interface is a different type from the one of the same name in
     * StringWheelDialog, so a listener written for one cannot be passed to the other.
     */
    public interface OnGetStringWheelListener {
        void onGetStringWheel(String stringContent, int stringPosition);
    }

    public void setOnGetStringWheelListener(OnGetStringWheelListener onGetStringWheelListener) {
        this.onGetStringWheelListener = onGetStringWheelListener;
    }

}
