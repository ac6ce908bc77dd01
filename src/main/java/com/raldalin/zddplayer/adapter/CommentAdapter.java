/*
 * Binds one comment per row: the author's avatar and nickname, the text, and a like icon chosen
 * from the like flag.
 */
package com.raldalin.zddplayer.adapter;

import android.widget.ImageView;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.bean.CommentBean;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.view.SuperImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {


    public CommentAdapter(int layoutResId, List<CommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        SuperImageView iv_head = helper.getView(R.id.iv_head);
        AtyUtils.loadImageByUrl(mContext, item.getFromAvatarUrl(), iv_head);
        helper.setText(R.id.tv_nickname, item.getFromNickName());
        helper.setText(R.id.tv_content, item.getContents());

        ImageView iv_like = helper.getView(R.id.iv_like);
        // A flag of "0" shows the unselected icon and any other value shows the selected one. The
        // flag must not be null, because equals is called on it.
        if (item.getIsLike().equals("0")) {
            iv_like.setImageResource(R.mipmap.ic_comment_like_unselected);
        } else {
            iv_like.setImageResource(R.mipmap.ic_comment_like_selected);
        }
    }
}
