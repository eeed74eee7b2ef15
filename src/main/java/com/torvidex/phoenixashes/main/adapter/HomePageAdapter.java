/*
 * Grid adapter for home-page buttons where each item string is a label. The label is the key into
 * btnListInfo for the left icon and into staffPermission for the enabled state. A tap opens
 * SecondLevelMenuActivity with the label. Each cell is a third of the grid's current height tall.
 */
package com.torvidex.phoenixashes.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.phoenixashes.main.activity.SecondLevelMenuActivity;
import com.melsatro.ehibaseui.adapter.AbstractEhiListAdapter;
import com.melsatro.ehibaseui.viewholder.MyViewHolder;

import java.util.List;
import java.util.Map;

public class HomePageAdapter extends AbstractEhiListAdapter<String> {

    private Map<String, Integer> btnListInfo;
    private Map<String, Boolean> staffPermission;
    private GridView gridView;

    public HomePageAdapter(@NonNull List<String> objects, @NonNull Context context, Map<String, Integer> btnListInfo, Map<String, Boolean> staffPermission, GridView gridView) {
        super(objects, context);
        this.btnListInfo = btnListInfo;
        this.staffPermission = staffPermission;
        this.gridView = gridView;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        // A new holder and a freshly inflated view are made on every call and convertView is not
        // reused, so each holder's fields belong only to the view it created.
        MyViewHolder<String> viewHolder = this.getViewHolder();
        convertView = viewHolder.createView(parent);
        String tag = this.getItem(position);
        viewHolder.setData(tag, convertView);
        // The height is computed when the cell is built. For example, a 900 px grid gives 300 px
        // cells, three rows to the grid. Before layout, getHeight is 0 and cells are 0 high.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridView.getHeight() / 3);
        convertView.setLayoutParams(param);
        return convertView;
    }

    @Override
    public MyViewHolder<String> getViewHolder() {
        return new HomePageViewHolder();
    }

    class HomePageViewHolder implements MyViewHolder<String> {

        private RelativeLayout rlHomePageBtnContainer;
        private TextView tvHomePageBtnContent;

        @Override
        public View createView(ViewGroup parent) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_home_page_item, parent, false);

            rlHomePageBtnContainer = (RelativeLayout) convertView.findViewById(R.id.rl_home_page_btn_container);
            tvHomePageBtnContent = (TextView) convertView.findViewById(R.id.tv_home_page_btn_content);

            return convertView;
        }

        @Override
        public void setData(String data, View convertView) {
            // Unboxing a missing label's null throws NullPointerException, so every item must be a
            // key in btnListInfo.
            int drawableId = btnListInfo.get(data);
            Drawable drawableLeft = context.getResources().getDrawable(drawableId);
            // setCompoundDrawables draws nothing without bounds, so the icon's intrinsic size is
            // set first.
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            tvHomePageBtnContent.setCompoundDrawables(drawableLeft, null, null, null);
            tvHomePageBtnContent.setText(data);
            rlHomePageBtnContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SecondLevelMenuActivity.class);
                    // The label is the only data passed, under the key "menuGroupLabelTag".
                    intent.putExtra("menuGroupLabelTag", data);
                    context.startActivity(intent);
                }
            });

            // Disabling the container keeps the tap from firing, and disabling the text greys it.
            // A label missing from staffPermission throws on unboxing.
            rlHomePageBtnContainer.setEnabled(staffPermission.get(data));
            tvHomePageBtnContent.setEnabled(staffPermission.get(data));
        }
    }
}
