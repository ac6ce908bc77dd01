/*
 * Sign-in dialog that shows a streak count and a five-column grid of day cells. initDialog
 * inflates the layout, attaches MyAdapter to the grid, and wires the close icon to dismiss and the
 * sign-in icon to notify the listener. setdata fills the streak text and the list, and records
 * lastIndex, which convert uses to give one cell a distinct image. setdata dereferences tv_times
 * and myAdapter, which are only assigned in initDialog, so initDialog must have run first.
 */
package com.raldalin.zddplayer.pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseDialog;
import com.raldalin.zddplayer.bean.QiandaoBean;
import com.raldalin.zddplayer.utils.Interface.HintDialogListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class QiandaoDialog extends BaseDialog {
    private HintDialogListener listener;
    private MyAdapter myAdapter;

    public QiandaoDialog(Context context) {
        super(context);
    }


    public void setHintDialogListener(HintDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.layout_qiandaodialog, null);
        ImageView iv_qiandao = view.findViewById(R.id.iv_qiandao);
        ImageView iv_dismi = view.findViewById(R.id.iv_dismi);
        RecyclerView recycler = view.findViewById(R.id.recycler);
        // Five columns, laid out vertically, so a list of 10 items fills two rows of five.
        recycler.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        myAdapter = new MyAdapter(R.layout.item_qiandao, new ArrayList<>());
        recycler.setAdapter(myAdapter);
        iv_dismi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        // setdata writes through this field, so it stays null until initDialog has run.
        tv_times = view.findViewById(R.id.tv_times);
        iv_qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself after a sign-in tap; the caller decides
                // whether to close it or refresh it with setdata.
                if (listener!=null)
                listener.clickConfirmButtons(0, 0, "");
            }
        });
        return initMatchDialog(view, context, Gravity.CENTER, android.R.style.Animation_Dialog);
    }

    private TextView tv_times;


    /**
     * Builds the text by concatenation, so times = 3 shows "已连续签到3天". lastIndex is the last
     * adapter position: a 7-item list gives 6, and an empty list gives -1, which matches no
     * position. A null beanList throws at size().
     */
    public void setdata(int times, List<QiandaoBean> beanList) {
        tv_times.setText("已连续签到" + times + "天");
        myAdapter.setNewData(beanList);
        lastIndex = beanList.size() - 1;
    }

    /**
     * Stays 0 until setdata runs, so before that the first cell is treated as the last one.
     */
    private int lastIndex;

    public class MyAdapter extends BaseQuickAdapter<QiandaoBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<QiandaoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QiandaoBean item) {
            ImageView iv1 = helper.getView(R.id.iv1);
            TextView tv_id = helper.getView(R.id.tv_id);
            // Labels are 1-based: position 0 shows "1", and position 6 shows "7".
            tv_id.setText(String.valueOf(helper.getPosition() + 1));
            if (item.IsSignIn) {
                iv1.setImageResource(R.mipmap.ic_pop_selected);
                tv_id.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                iv1.setImageResource(R.mipmap.ic_pop_normal);
                tv_id.setTextColor(Color.parseColor("#999999"));
            }
            // Runs after the general branch and overrides it, because the later setImageResource
            // and setTextColor calls win. The last cell gets the qiandaolast images, with the same
            // white or grey text rule.
            if (helper.getPosition() == lastIndex) {

                if (item.IsSignIn) {

                    iv1.setImageResource(R.mipmap.qiandaolast2);
                    tv_id.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    iv1.setImageResource(R.mipmap.qiandaolast1);
                    tv_id.setTextColor(Color.parseColor("#999999"));
                }

            }
            // Position 9 (label "10") and position 2 (label "3") get the same qiandaolast
            // treatment as the last cell, whatever lastIndex is.
            if (helper.getPosition() == 9) {
                if (item.IsSignIn) {
                    iv1.setImageResource(R.mipmap.qiandaolast2);
                    tv_id.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    iv1.setImageResource(R.mipmap.qiandaolast1);
                    tv_id.setTextColor(Color.parseColor("#999999"));
                }
            }
            if (helper.getPosition() == 2) {
                if (item.IsSignIn) {
                    iv1.setImageResource(R.mipmap.qiandaolast2);
                    tv_id.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    iv1.setImageResource(R.mipmap.qiandaolast1);
                    tv_id.setTextColor(Color.parseColor("#999999"));
                }

            }
        }
    }
}
