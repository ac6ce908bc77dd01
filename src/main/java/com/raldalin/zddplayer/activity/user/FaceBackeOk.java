/*
 * Shows a confirmation screen from layout_facebackeok with its own title; it has no listeners,
 * data loading or requests.
 */
package com.raldalin.zddplayer.activity.user;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;

public class FaceBackeOk extends BaseActivity {
    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        setTitleText("报名成功");
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_facebackeok;
    }

}
