/*
 * RecyclerView holder base that binds the subclass's @BindView fields to the item view when it is
 * constructed.
 */
package com.raldalin.zddplayer.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class BaseRvViewHolder extends RecyclerView.ViewHolder{

    public BaseRvViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
