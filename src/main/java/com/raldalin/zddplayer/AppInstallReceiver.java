/*
 * A broadcast receiver that turns package-install broadcasts into a PauseVideoEvent carrying the
 * installed package name and posts it on RxBus2. Removal broadcasts are matched but nothing is
 * done with them.
 */
package com.raldalin.zddplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldalin.zddplayer.base.RxBus2;
import com.raldalin.zddplayer.bean.PauseVideoEvent;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.LogUtils;

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            // 安装
            String pkgName = intent.getDataString().substring("package:".length());
            // The data string has the form "package:<name>" and the prefix is cut off by its
            // length, so "package:com.a.b" becomes "com.a.b". Empty results are not posted.
            if (AtyUtils.isNotEmpty(pkgName)) {
                LogUtils.i("pkgName///" + pkgName);
                // The tag Constant.ACTION_PACKAGE_ADDED lets subscribers tell this event apart.
                // packageName is set before the post so subscribers see it filled.
                PauseVideoEvent videoEvent = new PauseVideoEvent(Constant.ACTION_PACKAGE_ADDED);
                videoEvent.packageName=pkgName;
                RxBus2.getInstance().post(videoEvent);
            }

        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // 卸载

        }
    }
}
