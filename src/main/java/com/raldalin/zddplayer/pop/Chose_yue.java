/*
 * A full-screen month picker popup. initPop fills a three-column grid with twelve RoomModel items
 * labelled 1 to 12 plus the month suffix. Tapping a label marks only that item as chosen,
 * refreshes the grid, reports the zero-based position to the OnClickMoreListener if one is set,
 * and dismisses the popup. The items and the adapter live as long as the popup, so the last choice
 * stays marked the next time it is shown.
 */
package com.raldalin.zddplayer.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.bean.RoomModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Chose_yue extends BasePopWin implements View.OnClickListener{

    private RecyclerView rc_list;
    private Myadapter myAdaptre;
    private List<RoomModel> roomModels;
    private OnClickMoreListener onClickMoreListener;

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses only when a listener has been registered.
        if (onClickMoreListener == null){return;}
        pop.dismiss();
    }

    public interface OnClickMoreListener{
        void onClickMore(int pos);

    }

    public Chose_yue(Context c) {
        super(c);
    }

    /**
     * This field hides the base class's pop. initPop assigns it and returns the same window, and
     * the base constructor stores that in its own pop, so both fields refer to one window.
     */
    private PopupWindow pop;
    @Override
    public PopupWindow initPop(Context c) {
        View contentView = LayoutInflater.from(c).inflate(R.layout.pop_choseyue,null);
        rc_list = (RecyclerView)contentView.findViewById(R.id.rc_list);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        rc_list.setLayoutManager(staggeredGridLayoutManager);

        roomModels = new ArrayList<>();


        for (int i = 0; i < 12; i++){
            int month = i + 1;
            RoomModel roomModel = new RoomModel(month+"月");
            roomModels.add(roomModel);
        }

        myAdaptre = new Myadapter(R.layout.item_yuek,roomModels);
        rc_list.setAdapter(myAdaptre);

        myAdaptre.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag first leaves exactly one item chosen.
                for (int i =0 ; i < roomModels.size();i++){
                    roomModels.get(i).setChose(false);
                }

                roomModels.get(position).setChose(true);
                myAdaptre.notifyDataSetChanged();

                if (onClickMoreListener!=null){
                    // Position is zero-based, so the first month reports 0 and the twelfth reports
                    // 11.
                    onClickMoreListener.onClickMore(position);
                }
                pop.dismiss();



            }
        });



        pop = initMatchPop(contentView);
        pop.setAnimationStyle(R.style.SimpleDialog);
        return pop;
    }

    public class Myadapter extends BaseQuickAdapter<RoomModel, BaseViewHolder> {

        public Myadapter(int layoutResId, @Nullable List<RoomModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RoomModel item) {

            helper.setText(R.id.tv_name,item.getName());
            // The click is registered on the text child, so taps arrive through
            // setOnItemChildClickListener rather than an item click listener.
            helper.addOnClickListener(R.id.tv_name);

        }
    }
}
