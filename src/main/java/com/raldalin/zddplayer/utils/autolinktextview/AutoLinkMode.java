/*
 * Three kinds of text matched: hashtags, mentions and web urls.
 */
package com.raldalin.zddplayer.utils.autolinktextview;

/**
 * 可识别的文本类型：话题、@ 和链接
 */
public enum AutoLinkMode {
    MODE_HASHTAG,
    MODE_MENTION,
    MODE_URL
}
