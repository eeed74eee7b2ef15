/*
 * List adapter that shows each string as a single title row. The holder keeps the text view found
 * in createView, so setData can fill it afterwards without a lookup.
 */
package com.torvidex.phoenixashes.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvidex.R;
import com.melsatro.ehibaseui.adapter.AbstractEhiListAdapter;
import com.melsatro.ehibaseui.viewholder.MyViewHolder;

import java.util.List;

public class SecondLevelMenuAdapter extends AbstractEhiListAdapter<String> {
    public SecondLevelMenuAdapter(@NonNull List<String> objects, @NonNull Context context) {
        super(objects, context);
    }

    @Override
    public MyViewHolder<String> getViewHolder() {
        return new SecondLevelMenuViewHolder();
    }

    class SecondLevelMenuViewHolder implements MyViewHolder<String> {

        private TextView tvTitle;

        @Override
        public View createView(ViewGroup parent) {
            // Inflating with the parent but without attaching lets the layout's parameters resolve
            // against the list while the list adds the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_layout_show_sub_titile, parent, false);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            return view;

        }

        @Override
        public void setData(String data, View convertView) {
            // convertView is ignored, and the text goes to the view kept from this holder's last
            // createView, so both calls must use the same holder.
            tvTitle.setText(data);
        }
    }
}
