/*
 * Builds the agreement view inside initDialog, which BaseDialog calls from its constructor, and
 * wires both buttons to this class's onClick. Each button dismisses the dialog first, so it is
 * already closed when the listener runs. The listener is set after construction; while it is null,
 * a click only closes the dialog.
 */
package com.raldalin.zddplayer.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseDialog;
import com.raldalin.zddplayer.utils.Interface.HintDialogListener;

/**
 * 首次启动的用户协议和隐私政策：同意回调 (0, 0, "")，不同意回调 (1, 1, "")。
 * 返回键和点外面都不能关闭，只能选一个。
 */
public class User_Agreement extends BaseDialog implements View.OnClickListener {
    private HintDialogListener listener;

    public User_Agreement(Context context) {
        super(context);
    }

    @Override
    public Dialog initDialog(Context c) {
        View view = View.inflate(c, R.layout.dialog_user_agreement, null);
        view.findViewById(R.id.tv_agree).setOnClickListener(this);
        view.findViewById(R.id.tv_disagree).setOnClickListener(this);
        Dialog d = initMatchDialogOutside(view, c, Gravity.CENTER, false);
        // With setCancelable(false) the back key cannot close it; the earlier false blocks outside
        // touches.
        d.setCancelable(false);
        return d;
    }

    public void setHintDialogListener(HintDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                dismissDialog();
                if (listener != null) {
                    listener.clickConfirmButtons(0, 0, "");
                }
                break;
            case R.id.tv_disagree:
                dismissDialog();
                if (listener != null) {
                    listener.clickConfirmButtons(1, 1, "");
                }
                break;
        }
    }
}
