/*
 * Image loading for the picker library. Every url is handed to ImageView.setImageURI on the
 * calling thread, with no caching or resizing. The folder, grid and long-image variants all
 * delegate to the three-argument loadImage.
 */
package com.raldalin.zddplayer.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 相册选择器的图片加载：PictureSelector 2.7 没有 ImageEngine 时不会打开。
 * 本地路径或 content 地址直接显示；视频不显示缩略图。
 */
public class PickerImageEngine implements ImageEngine {
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Uri.parse keeps the string as given. ImageView then reads content and file uris through
        // the content resolver, and treats a string without a scheme as a file path.
        imageView.setImageURI(Uri.parse(url));
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        loadImage(context, url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }
}
