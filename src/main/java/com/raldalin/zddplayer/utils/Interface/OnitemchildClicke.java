/*
 * Click callback passing the clicked view, its item object and its position.
 */
package com.raldalin.zddplayer.utils.Interface;

import android.view.View;

/**
 * 列表子项点击回调
 */
public interface OnitemchildClicke {
    void onItemClick(View view, Object object, int position);
}
