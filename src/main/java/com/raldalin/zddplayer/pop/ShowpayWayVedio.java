/*
 * Bottom payment chooser that reuses the ShowpayWay layout, with the balance row shown and
 * selectable and a close icon added. Tapping a row updates payway and the icons through
 * setpostion. bt_outmony reports payway to the listener. For balance ("3") it first asks for
 * confirmation through DialogUtils and reports only if the user agrees.
 */
package com.raldalin.zddplayer.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.zddplayer.Constant;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseDialog;
import com.raldalin.zddplayer.utils.DialogUtils;
import com.raldalin.zddplayer.utils.Interface.HintDialogListener;

public class ShowpayWayVedio extends BaseDialog implements View.OnClickListener {
    public ShowpayWayVedio(Context context) {
        super(context);
    }

    private HintDialogListener listener;
    private TextView tv_title, tv_money;
    private Button bt_outmony;
    private ImageView iv_wx, iv_ali, iv_yue;
    private LinearLayout ll_wx, ll_ali, ll_yue;
    /**
     * Codes: "1" for ll_ali, "2" for ll_wx and "3" for ll_yue. The default "1" is reported if the
     * user confirms without picking.
     */
    private String payway = "1";


    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialoe_showpayway, null);
        ll_ali = view.findViewById(R.id.ll_ali);
        ll_wx = view.findViewById(R.id.ll_wx);
        iv_wx = view.findViewById(R.id.iv_wx);
        iv_ali = view.findViewById(R.id.iv_ali);
        iv_yue = view.findViewById(R.id.iv_yue);
        tv_title = view.findViewById(R.id.tv_title);
        bt_outmony = view.findViewById(R.id.bt_outmony);
        tv_money = view.findViewById(R.id.tv_money);
        ll_yue = view.findViewById(R.id.ll_yue);
        ll_wx.setOnClickListener(this);
        ll_yue.setOnClickListener(this);
        ll_ali.setOnClickListener(this);
        bt_outmony.setOnClickListener(this);
        // The close icon dismisses without notifying the listener.
        view.findViewById(R.id.iv_casel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        return initMatchDialog(view, context, Gravity.BOTTOM, android.R.style.Animation_Dialog);
    }

    public void settv_title(String title, String money) {
        tv_title.setText(title);
        tv_money.setText(Constant.MONEY + money);
    }

    public void setHintDialogListener(HintDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_outmony:
                if (this.listener != null) {
                    // Only balance payment gets the extra prompt. The listener is called from
                    // ok(); no() does nothing, and the dialog stays open.
                    if (payway.equals("3")) {
                        DialogUtils.dialogNormaokblacke(context, "", "是否使用余额支付？", new DialogUtils.ICallBack() {
                            @Override
                            public void ok() {
                                // payway is read when ok() runs, not when the prompt is created.
                                listener.clickConfirmButtons(0, 0, payway);
                            }

                            @Override
                            public void no() {

                            }
                        });

                    } else
                        listener.clickConfirmButtons(0, 0, payway);

                }
                break;
            case R.id.ll_ali:
                setpostion(1);
                payway = "1";
                break;
            case R.id.ll_wx:
                setpostion(2);
                payway = "2";
                break;
            // Selecting balance sets code "3", which routes confirmation through the prompt above.
            case R.id.ll_yue:
                setpostion(3);
                payway = "3";
                break;
        }
    }

    /**
     * Each icon is compared with its own code, so p = 3 marks iv_yue only and clears ali and wx. A
     * value outside 1..3 clears all three.
     */
    public void setpostion(int p) {
        iv_ali.setImageResource(p == 1 ? R.mipmap.ic_pay_selected : R.mipmap.ic_pay_unselected);
        iv_wx.setImageResource(p == 2 ? R.mipmap.ic_pay_selected : R.mipmap.ic_pay_unselected);
        iv_yue.setImageResource(p == 3 ? R.mipmap.ic_pay_selected : R.mipmap.ic_pay_unselected);
    }
}
