/*
 * Bottom share sheet with two image targets. Both are routed to this class's onClick, which
 * reports the choice to the listener and then closes the sheet. iv_wx reports (0, 0, "0"), and
 * iv_wxquan reports (1, 1, "1"), so the caller can tell the two apart by any argument.
 */
package com.raldalin.zddplayer.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseDialog;
import com.raldalin.zddplayer.utils.Interface.HintDialogListener;

public class ShowSharW extends BaseDialog implements View.OnClickListener {
    private HintDialogListener listener;
    private ImageView iv_wxquan;
    private ImageView iv_wx;


    public ShowSharW(Context context) {
        super(context);
    }


    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialoe_sharw, null);
        iv_wxquan = view.findViewById(R.id.iv_wxquan);
        iv_wx = view.findViewById(R.id.iv_wx);
        // Both targets share one handler, which switches on the view id.
        iv_wx.setOnClickListener(this);
        iv_wxquan.setOnClickListener(this);
        return initMatchDialog(view, context, Gravity.BOTTOM, android.R.style.Animation_Dialog);
    }


    public void setHintDialogListener(HintDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_wx:
                // dismissDialog sits inside the null check, so without a listener a tap does
                // nothing and the sheet stays open.
                if (this.listener != null){
                    this.listener.clickConfirmButtons(0, 0, "0");
                    dismissDialog();
                }

                break;
            // Same path as iv_wx, with code 1 in place of 0.
            case R.id.iv_wxquan:
                if (this.listener != null){
                    this.listener.clickConfirmButtons(1, 1, "1");
                    dismissDialog();
                }

                break;

        }
    }
}
