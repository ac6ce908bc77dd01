/*
 * Launch screen that decides whether to show the user agreement. If the isfrist value in the
 * shared preferences file is missing or empty, the agreement dialog is shown: button 0 continues
 * to MainActivity and any other button closes this screen. Otherwise it goes straight to
 * MainActivity, which writes that value, so the dialog keeps appearing until MainActivity has been
 * opened once.
 */
package com.raldalin.zddplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.pop.User_Agreement;
import com.raldalin.zddplayer.utils.StatusBarUtil;

public class SplashActivity extends BaseActivity {
    private FrameLayout splashAdContainer;

    @Override
    protected int getLayoutId() {
        // Only from API 21 up are the title bar removed, fullscreen set and the status bar tinted
        // with themeColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
            StatusBarUtil.setColor(mActivity, getResources().getColor(R.color.themeColor), 0);
        }
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        splashAdContainer = findViewById(R.id.splashAdContainer);
    }

    @Override
    protected void initdata() {

        boolean isfrist = TextUtils.isEmpty(getSharedPreferences("789456123_shengshiwang", Context.MODE_PRIVATE)
                .getString("isfrist", ""));
        if (isfrist) {
            User_Agreement user_agreement = new User_Agreement(mContext);// 添加一个弹出对话框
            user_agreement.setHintDialogListener((type, button, text) -> {
                // Button 0 accepts the agreement; any other value finishes the splash without
                // opening MainActivity.
                if (button == 0) {
                    startAnimation();
                } else {
                    finish();
                }

            });
            user_agreement.showDialog();
        } else {
            startAnimation();
        }
    }

    @Override
    protected void setListener() {

    }


    public void startAnimation() {
        goToMainActivity();
    }

    public void goToMainActivity() {
        startActivity(new Intent(mContext, MainActivity.class));
        // The ad container is emptied before the splash finishes.
        splashAdContainer.removeAllViews();
        finish();
    }

}
