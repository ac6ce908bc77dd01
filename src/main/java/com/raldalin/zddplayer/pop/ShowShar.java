/*
 * Bottom-anchored share sheet in which only the cancel view is wired, and it closes the sheet. The
 * onClick this class implements has an empty body and is not attached to any view here.
 */
package com.raldalin.zddplayer.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseDialog;
import com.raldalin.zddplayer.utils.Interface.HintDialogListener;

public class ShowShar extends BaseDialog implements View.OnClickListener {
    public ShowShar(Context context) {
        super(context);
    }

    private HintDialogListener listener;


    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialoe_shar, null);

        // Cancel dismisses directly, without calling the listener.
        view.findViewById(R.id.tv_cansl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // Gravity.BOTTOM pins the sheet to the bottom edge.
        return initMatchDialog(view, context, Gravity.BOTTOM, android.R.style.Animation_Dialog);
    }


    public void setHintDialogListener(HintDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

    }
}
