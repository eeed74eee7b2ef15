/*
 * Recycler adapter for stop-over rows, one per integer passed to add, each inflated from
 * item_stop_over. Every holder wires its map text to the adapter's listener, handing over its own
 * city and address views, and fills an embedded grid with four fixed expense cells.
 */
package com.melsatro.ehibaseui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.melsatro.ehibaseui.R;
import com.melsatro.ehibaseui.viewholder.MyViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EhiRecyclerAdapter extends RecyclerView.Adapter<EhiRecyclerAdapter.EhiViewHolder> {

    @NonNull
    private List<Integer> temp = new ArrayList<>();
    private OnClickMapBtnListener onClickMapBtnListener;

    @Override
    @NonNull
    public EhiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stop_over, parent, false);
        // The parent is handed over so the holder can take a context for the grid's adapter.
        return new EhiViewHolder(v, parent);
    }

    @Override
    public void onBindViewHolder(EhiViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return temp.size();
    }

    public void add(int num) {
        temp.add(num);
    }

    public void setOnClickMapBtnListener(OnClickMapBtnListener onClickMapBtnListener) {
        this.onClickMapBtnListener = onClickMapBtnListener;
    }

    /**
     * Inner rather than static so the click handler can read the adapter's listener field.
     */
    public class EhiViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        GridView gdCostList;
        TextView tvAddress;
        TextView tvCity;
        TextView tvMap;

        public EhiViewHolder(@NonNull View v, @NonNull ViewGroup parent) {
            super(v);
            textView = (TextView) v.findViewById(R.id.tv_stop_item_label);
            gdCostList = (GridView) v.findViewById(R.id.gd_cost_list);

            tvAddress = (TextView) v.findViewById(R.id.tv_address);
            tvCity = (TextView) v.findViewById(R.id.tv_city);

            tvMap = (TextView) v.findViewById(R.id.tv_map);
            tvMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at tap time, so a listener set after the holder was built
                    // still gets the tap; with none set, the tap does nothing.
                    if (onClickMapBtnListener != null) {
                        onClickMapBtnListener.onClickMapBtn(EhiViewHolder.this.tvCity, EhiViewHolder.this.tvAddress);
                    }
                }
            });

            // The four entries yield four grid cells; setData binds nothing, so each cell shows
            // item_stop_over_expense_detail as inflated.
            gdCostList.setAdapter(new AbstractEhiListAdapter<String>(new ArrayList<String>(Arrays.asList("1", "1", "1", "1")), parent.getContext()) {
                @NonNull
                @Override
                public MyViewHolder<String> getViewHolder() {
                    return new MyViewHolder<String>() {
                        @Override
                        public View createView(@NonNull ViewGroup parent) {
                            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stop_over_expense_detail, parent, false);
                        }

                        @Override
                        public void setData(String data, View convertView) {

                        }
                    };
                }
            });
        }
    }

    public interface OnClickMapBtnListener {
        /**
         * Gets the row's views rather than their text, so the receiver reads or changes them
         * itself.
         */
        void onClickMapBtn(@NonNull TextView city, @NonNull TextView address);
    }
}
