/*
 * A centered dialog with a title, a message and two buttons. setdata fills in the texts and stores
 * the click callback; when show is 1 it hides the second button so only the first remains. The
 * first button calls the callback with (null, 0, 0) and does not dismiss the dialog, while the
 * second button only dismisses it.
 */
package com.raldalin.zddplayer.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseDialog;
import com.raldalin.zddplayer.utils.Interface.OnitemchildClicke;

public class DialogUpApp extends BaseDialog {

    private TextView alertTitle,message, button1, button2;
    public DialogUpApp(Context context) {
        super(context);
    }
    public OnitemchildClicke onitemchildClicke;
    @Override
    public Dialog initDialog(Context c) {
        View contentView = View.inflate(c, R.layout.dialog_upapp, null);
        message = contentView.findViewById(R.id.message);
        alertTitle = contentView.findViewById(R.id.alertTitle);
        button1 = contentView.findViewById(R.id.button1);
        button2 = contentView.findViewById(R.id.button2);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onitemchildClicke!=null){
                   onitemchildClicke.onItemClick(null,0,0);
                }
            }
        });

        contentView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        return initMatchDialogOutside(contentView,c, Gravity.CENTER,false);
    }



    /**
     * Needs the views set in initDialog. Calling again with show set to anything other than 1 does
     * not make the second button visible again.
     */
    public void setdata(int show, String title, String msg,OnitemchildClicke onclick){
        onitemchildClicke = onclick;
        alertTitle.setText(title);
        message.setText(msg);

        if (show == 1){
            button2.setVisibility(View.GONE);
        }
    }
}
