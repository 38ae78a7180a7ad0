/*
 * Fills a fixed eight-row list. Row 0 is a header built from the profile held in
 * AppEngine.userInfo, and rows 1 to 7 are entries with an icon, a label and, for rows 1 to 5, a
 * count. getItemViewType marks position 0 as the header type, and onCreateViewHolder inflates the
 * layout for that type. onBindViewHolder then casts the holder back by position, so the type
 * mapping and the binding branches must agree on which position is the header.
 */
package com.selrodex.easywatch.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrodex.easywatch.R;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.bean.LoginUserInfo;
import com.selrodex.easywatch.engine.holder.ThirdTabHeaderVH;
import com.selrodex.easywatch.engine.holder.ThirdTabItemVH;

public class ThirdTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and tested in onCreateViewHolder; they only need
     * to differ from each other.
     */
    private static final int TYPE_ITEM =1;
    private static final int TYPE_HEADER=2;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context=parent.getContext();
        // Only TYPE_HEADER gets the header layout; every other view type, including an unexpected
        // one, gets the item layout.
        if (viewType == TYPE_HEADER) {
            return new ThirdTabHeaderVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_third_tab_header_base, parent, false));
        }else{
            return new ThirdTabItemVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_third_tab_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read on each bind rather than kept in a field, so a rebind picks up whatever profile
        // AppEngine holds at that moment.
        LoginUserInfo userInfo= AppEngine.userInfo;
        // Position 0 is the same position getItemViewType reports as the header, which is what
        // makes the cast below hold.
        if (position==0) {
            ThirdTabHeaderVH vh = (ThirdTabHeaderVH) holder;
            vh.sdv_icon.setImageURI(Uri.parse(userInfo.userInfo.avatar));
            vh.tv_nickname.setText(userInfo.userInfo.nickname);
            vh.tv_introduction.setText(userInfo.userInfo.getSelfIntroduction());
            // The income string resource is a format pattern whose placeholder is filled with
            // getMoney().
            vh.tv_income.setText(String.format(AppEngine.getInstance().getApplicationContext().getString(R.string.user_center_income),userInfo.userInfo.getMoney()));
            // Appending "" turns each count into a String, so a numeric value is shown as text and
            // not handed to the int overload of setText, which takes a resource id.
            vh.tv_focus.setText(userInfo.userInfo.concern+"");
            vh.tv_fans.setText(userInfo.userInfo.concerned+"");
        }else {
            ThirdTabItemVH vh= (ThirdTabItemVH) holder;
            // Positions 1 to 7 each set icon and label, and there is no default branch; the fixed
            // count of 8 keeps every position inside these cases.
            switch (position) {
                case 1:
                    vh.iv_icon.setImageResource(R.mipmap.icon_gerenzhongxin_xiaoxi);
                    vh.tv_item_name.setText("消息");
                    // Visibility is set in every case because holders are reused: a holder last
                    // bound to row 6 or 7 arrives with the count hidden.
                    vh.tv_count.setVisibility(View.VISIBLE);
                    vh.tv_count.setText(userInfo.userInfo.msg_num+"");
                    break;
                case 2:
                    vh.iv_icon.setImageResource(R.mipmap.icon_gerenzhongxin_shoucang);
                    vh.tv_item_name.setText("收藏");
                    vh.tv_count.setVisibility(View.VISIBLE);
                    vh.tv_count.setText(userInfo.userInfo.collect_num+"");
                    break;
                case 3:
                    vh.iv_icon.setImageResource(R.mipmap.icon_gerenzhongxin_wowen);
                    vh.tv_item_name.setText("我的话题");
                    vh.tv_count.setVisibility(View.VISIBLE);
                    vh.tv_count.setText(userInfo.userInfo.ask_num+"");
                    break;
                case 4:
                    vh.iv_icon.setImageResource(R.mipmap.icon_gerenzhongxin_woda);
                    vh.tv_item_name.setText("已上传");
                    vh.tv_count.setVisibility(View.VISIBLE);
                    vh.tv_count.setText(userInfo.userInfo.reply_num+"");
                    break;
                case 5:
                    vh.iv_icon.setImageResource(R.mipmap.icon_gerenzhongxin_wokan);
                    vh.tv_item_name.setText("我看过的");
                    vh.tv_count.setVisibility(View.VISIBLE);
                    vh.tv_count.setText(userInfo.userInfo.look_num+"");
                    break;
                case 6:
                    vh.iv_icon.setImageResource(R.mipmap.icon_gerenzhongxin_shezhi);
                    vh.tv_item_name.setText("设置");
                    // Rows 6 and 7 carry no count, so the badge is hidden instead of showing stale
                    // text from a reused holder.
                    vh.tv_count.setVisibility(View.GONE);
                    break;
                case 7:
                    vh.iv_icon.setImageResource(R.mipmap.icon_gerenzhongxinjiesuanshuoming);
                    vh.tv_item_name.setText("结算说明");
                    vh.tv_count.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One header plus seven rows, matching the cases in onBindViewHolder; adding a row means
        // changing both places.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }
}
