/*
 * Bottom dialog for paying by password, built around a PasswordView. The cancel and forget
 * controls come from that view, and both close the dialog. When input finishes, the entered
 * password string goes to the listener as the third argument.
 */
package com.raldalin.zddplayer.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseDialog;
import com.raldalin.zddplayer.utils.Interface.HintDialogListener;
import com.raldalin.zddplayer.view.PasswordView;

public class ShowpayWayPwd extends BaseDialog implements View.OnClickListener {
    private HintDialogListener listener;
    private ImageView imgCancel;
    private TextView tvForget;


    public ShowpayWayPwd(Context context) {
        super(context);
    }


    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_yuepay, null);
        PasswordView pwdView = view.findViewById(R.id.pwd_view);
        imgCancel = pwdView.getCancelImageView();
        tvForget = pwdView.getForgetTextView();
        // onClick matches on R.id.img_cancel and R.id.tv_forgetPwd, so these views must carry
        // those ids, or a tap falls through the switch.
        imgCancel.setOnClickListener(this);
        tvForget.setOnClickListener(this);

        // pwdView is captured by the callback, so it must stay effectively final.
        pwdView.setOnFinishInput(new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                if (listener != null) {
                    // The dialog stays open after the password is reported; the caller decides
                    // whether to dismiss it, for example after checking the password.
                    listener.clickConfirmButtons(0, 0, pwdView.getStrPassword());
                }
            }
        });
        return initMatchDialog(view, context, Gravity.BOTTOM, android.R.style.Animation_Dialog);
    }


    public void setHintDialogListener(HintDialogListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cancel:
                dismissDialog();
                break;
            // Forget-password only dismisses here; no listener call is made.
            case R.id.tv_forgetPwd:
                dismissDialog();
                break;
        }
    }


}
