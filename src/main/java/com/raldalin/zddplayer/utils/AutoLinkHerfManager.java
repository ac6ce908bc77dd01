/*
 * Turns a plain string into clickable hashtag, mention and URL spans on an AutoLinkTextView, makes
 * the view visible, and logs which hashtag or mention was tapped. Null or empty content returns at
 * once, leaving the view's text and visibility as they were.
 */
package com.raldalin.zddplayer.utils;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.raldalin.zddplayer.utils.autolinktextview.AutoLinkMode;
import com.raldalin.zddplayer.utils.autolinktextview.AutoLinkTextView;

/**
 * 功能：特殊文本处理
 */

public class AutoLinkHerfManager {

    /**
     *   识别话题、@ 和链接
     * @param content
     * @param linkTextView
     */
    public static void setContent(String content,AutoLinkTextView linkTextView) {
        if (TextUtils.isEmpty(content)){
            return;
        }
        linkTextView.setVisibility(View.VISIBLE);
        linkTextView.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_URL);
        linkTextView.setText(content);
        linkTextView.setAutoLinkOnClickListener((autoLinkMode, matchedText) -> {
            switch (autoLinkMode) {
                case MODE_HASHTAG: Log.i("minfo", "话题 " + matchedText);
                    break;
                case MODE_MENTION: Log.i("minfo", "at " + matchedText);
                    break;
                // URL taps land here and this listener ignores them; only hashtags and mentions
                // are logged, under the "minfo" tag.
                default:
                    break;
            }


        });


    }
}
