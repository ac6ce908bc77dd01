/*
 * Sends the text in evFacebake as contents to the feedback endpoint when titel_right is tapped. A
 * successful reply for that URL closes this screen and opens FaceBackeOk. initdata makes
 * titel_right visible with red text so it acts as the submit action.
 */
package com.raldalin.zddplayer.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.utils.ActivityUtils;
import com.raldalin.zddplayer.utils.AtyUtils;

import java.util.HashMap;
import java.util.Map;

public class FaceBacke extends BaseActivity {
    @BindView(R.id.titel_right)
    TextView titel_right;
    @BindView(R.id.ev_facebake)
    EditText evFacebake;

    @Override
    protected void setListener() {
        titel_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty entry ends the tap without a request or a message.
                if (!AtyUtils.isNotEmpty(AtyUtils.getText(evFacebake))) {
                    return;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("contents", AtyUtils.getText(evFacebake));
                requestData("https://api.videoapp.example/api/user/feedback", map);
            }
        });
    }

    @Override
    protected void initView() {
        setTitleText("招募团长");
    }

    @Override
    protected void initdata() {
        titel_right.setVisibility(View.VISIBLE);
        titel_right.setText("报名");
        titel_right.setTextColor(ContextCompat.getColor(mContext, R.color.red));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_facebacke;
    }

    @Override
    protected void httpReturnSucceed(JSONObject jsonObject, String url) {
        switch (url) {
            case "https://api.videoapp.example/api/user/feedback":
                // The form is finished before the confirmation screen starts, so it is not left on
                // the back stack behind FaceBackeOk.
                finish();
                ActivityUtils.startActivity(FaceBackeOk.class);
                break;
        }
        // Base handling still runs for every URL after the local case.
        super.httpReturnSucceed(jsonObject, url);
    }

}
