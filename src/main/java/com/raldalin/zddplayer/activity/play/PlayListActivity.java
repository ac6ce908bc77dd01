/*
 * Shows a screen whose only content is an AllVidos fragment placed in R.id.framelayout; the
 * listener and data hooks are empty.
 */
package com.raldalin.zddplayer.activity.play;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.fragment.AllVidos;

public class PlayListActivity extends BaseActivity {

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
      getSupportFragmentManager().beginTransaction().add(R.id.framelayout, new AllVidos()).commit();
    }

    @Override
    protected void initdata() {

    }
    /**
     * Static, so one value is shared by every instance; it starts at 0 until something assigns it.
     */
    public static int initPos;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_list;
    }

}
