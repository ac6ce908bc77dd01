package com.raldalin.zddplayer.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseDialog;
import com.raldalin.zddplayer.utils.Interface.HintDialogListener;

/**
 * Shared dialog with one lazily created instance for the screen that last asked for it; callers
 * reach it through getInstance rather than building their own.
 */
public class IknownDialog_wight extends BaseDialog {
    private static volatile IknownDialog_wight instance;
    private TextView dONO_tView_hint,dONO_tView_ok;
    private HintDialogListener listener;
    Context context;
    /**
     * Later calls with the same context return that same instance; a call from another screen
     * makes a new one for it.
     */
    public static IknownDialog_wight getInstance(Context
                                                         context) {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that both saw null from creating two.
        if (instance == null || instance.context != context) {
            //解决多线程同步加载问题，只有当第一次为null的时候，才进入同步代码块
            synchronized (IknownDialog_wight.class) {
                if (instance == null || instance.context != context) {
                    //这里使用了双重检查锁
                    instance = new IknownDialog_wight(context);
                }
            }
        }
        return instance;
    }
    public IknownDialog_wight(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_i_kown, null);
        dONO_tView_hint = (TextView) view.findViewById(R.id.dONO_tView_hint);
        dONO_tView_ok = (TextView) view.findViewById(R.id.dONO_tView_ok);
        dONO_tView_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button still closes the dialog when no listener is set.
                if (listener != null) {
                    listener.clickConfirmButtons(0, 0, "");
                }
                dismissDialog();
            }
        });
        return initallMatchDialog(view, context, Gravity.CENTER, android.R.style.Animation_Dialog);
    }

    public void showHintDialog(String hint,String okbtn) {
        // Texts are set only once initDialog has bound the views; with no views, the dialog is
        // shown with its layout defaults.
        if (dONO_tView_hint != null) {
            dONO_tView_hint.setText(hint);
            dONO_tView_ok.setText(okbtn);
        }
        showDialog();
    }

    public void setHintDialogListener(HintDialogListener listener) {
        this.listener = listener;
    }

}
