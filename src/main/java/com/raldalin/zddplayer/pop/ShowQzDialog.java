/*
 * Centered dialog that shows a single image. initDialog binds iv_qz, and setImageUrl loads a URL
 * into it through AtyUtils. setImageUrl therefore needs initDialog to have run first.
 */
package com.raldalin.zddplayer.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseDialog;
import com.raldalin.zddplayer.utils.AtyUtils;

public class ShowQzDialog extends BaseDialog {

    public ShowQzDialog(Context context) {
        super(context);
    }

    private ImageView iv_qz;


    /**
     * Uses the inherited context field for the load, not the context passed to initDialog.
     */
    public void setImageUrl(String url) {
        AtyUtils.loadImageByUrl(context, url, iv_qz);
    }

    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.layout_qz, null);
        iv_qz = view.findViewById(R.id.iv_qz);
        return initMatchDialog(view, context, Gravity.CENTER, android.R.style.Animation_Dialog);
    }

}
