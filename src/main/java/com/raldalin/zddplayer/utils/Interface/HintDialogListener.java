/*
 * Single callback receiving a type, a number and text content.
 */
package com.raldalin.zddplayer.utils.Interface;

/**
 * 弹框按钮回调
 */
public interface HintDialogListener {
    void clickConfirmButtons(int type, int num, String content);
}
