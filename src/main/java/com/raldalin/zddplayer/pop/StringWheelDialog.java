/*
 * Bottom two-option picker. tv_nan reports ("男", 1) and tv_nv reports ("女", 2) through
 * OnGetStringWheelListener. The dialog is dismissed before each callback runs.
 */
package com.raldalin.zddplayer.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseDialog;

public class StringWheelDialog extends BaseDialog implements View.OnClickListener {

    private OnGetStringWheelListener onGetStringWheelListener;

    public StringWheelDialog(Context context) {
        super(context);
    }

    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_string_wheel, null);
        TextView tv_nan = (TextView) view.findViewById(R.id.tv_nan);
        TextView tv_nv = (TextView) view.findViewById(R.id.tv_nv);
        tv_nv.setOnClickListener(this);
        tv_nan.setOnClickListener(this);
        return initMatchDialog(view, context, Gravity.BOTTOM, android.R.style.Animation_InputMethod);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Here dismissDialog is inside the null check, so with no listener this tap leaves the
            // dialog open.
            case R.id.tv_nan:
                if (onGetStringWheelListener != null) {
                    dismissDialog();
                    onGetStringWheelListener.onGetStringWheel("男", 1);
                }

                break;
            case R.id.tv_nv:

                // Here dismissDialog runs before the null check, so this tap closes the dialog
                // even with no listener.
                dismissDialog();
                if (onGetStringWheelListener != null) {
                    onGetStringWheelListener.onGetStringWheel("女", 2);
                }

                break;
        }
    }



    /**
     * This interface is separate from StringM_YDialog's interface of the same name. The position
     * argument is 1 or 2, matching the order of the two options.
     */
    public interface OnGetStringWheelListener {
        void onGetStringWheel(String stringContent, int stringPosition);
    }

    public void setOnGetStringWheelListener(OnGetStringWheelListener onGetStringWheelListener) {
        this.onGetStringWheelListener = onGetStringWheelListener;
    }

}
