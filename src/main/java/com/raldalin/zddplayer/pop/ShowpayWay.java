/*
 * Bottom payment chooser offering two methods. Tapping ll_ali or ll_wx updates payway and the
 * check icons through setpostion. bt_outmony passes the current payway to the listener as the
 * third argument. settv_title fills the title and amount, and it needs initDialog to have bound
 * those views first.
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
import com.raldalin.zddplayer.utils.Interface.HintDialogListener;

public class ShowpayWay extends BaseDialog implements View.OnClickListener {
    public ShowpayWay(Context context) {
        super(context);
    }

    private HintDialogListener listener;
    private TextView tv_title, tv_money;
    private Button bt_outmony;
    private ImageView iv_wx, iv_ali;
    private LinearLayout ll_wx, ll_ali;
    /**
     * Holds the code of the selected method: "1" for ll_ali and "2" for ll_wx. With the default
     * "1", confirming without a tap reports "1".
     */
    private String payway = "1";
    private LinearLayout ll_yue;


    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialoe_showpayway, null);
        ll_ali = view.findViewById(R.id.ll_ali);
        ll_wx = view.findViewById(R.id.ll_wx);
        iv_wx = view.findViewById(R.id.iv_wx);
        iv_ali = view.findViewById(R.id.iv_ali);
        ll_yue = view.findViewById(R.id.ll_yue);
        tv_title = view.findViewById(R.id.tv_title);
        bt_outmony = view.findViewById(R.id.bt_outmony);
        tv_money = view.findViewById(R.id.tv_money);
        ll_wx.setOnClickListener(this);
        ll_ali.setOnClickListener(this);
        bt_outmony.setOnClickListener(this);
        // Hides the balance row, so only the two methods in payway can be chosen here.
        ll_yue.setVisibility(View.GONE);
        return initMatchDialog(view, context, Gravity.BOTTOM, android.R.style.Animation_Dialog);
    }

    /**
     * The amount is prefixed with Constant.MONEY, so "9.9" is shown as that prefix followed by
     * "9.9".
     */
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
                // Confirming does not dismiss the dialog, and with no listener the tap has no
                // effect.
                if (this.listener != null)
                    listener.clickConfirmButtons(0, 0, payway);
                break;
            case R.id.ll_ali:
                // The icon is updated before payway changes. Both happen in the same tap, so the
                // icon and the code stay in step.
                setpostion(1);
                payway = "1";
                break;
            case R.id.ll_wx:
                setpostion(2);
                payway = "2";
                break;
        }

    }

    /**
     * Exactly one icon is marked for p = 1 or p = 2. Any other value marks neither.
     */
    public void setpostion(int p) {
        iv_ali.setImageResource(p == 1 ? R.mipmap.ic_pay_selected : R.mipmap.ic_pay_unselected);
        iv_wx.setImageResource(p == 2 ? R.mipmap.ic_pay_selected : R.mipmap.ic_pay_unselected);
    }
}
