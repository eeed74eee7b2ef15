/*
 * Draws each grabbable order row and passes taps on the row or its grab button to the listener
 * handed in by the fragment. Every row uses one layout. Colors depend on whether the order has the
 * same car level, and the time, addresses and trip description come from the order.
 */
package com.torvidex.phoenixashes.graborder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.phoenixashes.data.model.GrabOrderResponse;
import com.melsatro.ehibaseui.component.recycleview.CommonRecyclerAdapter;
import com.melsatro.ehibaseui.component.recycleview.CommonViewHolder;
import com.melsatro.ehibaseui.helper.OrderHelper;

import java.util.List;

public class GrabOrderRvAdapter extends CommonRecyclerAdapter<GrabOrderResponse> {
    /**
     * Host activity listener, captured when the fragment created the adapter.
     */
    private GrabOrderFragment.OnFragmentInteractionListener mListener;

    public GrabOrderRvAdapter(Context context, List<GrabOrderResponse> data, GrabOrderFragment.OnFragmentInteractionListener listener) {
        super(context, data);
        mListener = listener;
    }

    @Override
    protected int getLayoutRes(GrabOrderResponse data, int position) {
        return R.layout.item_grab_order_content;
    }

    @Override
    public void convert(CommonViewHolder holder, final GrabOrderResponse data, int position) {
        // 根据车型来区分显示
        int carLevelColor = ContextCompat.getColor(mContext, data.isIsSameCarLevel() ? R.color.orange : R.color.grab_order_dif_car_level_blue);
        // Same car level gives an orange card; a different level gives the blue card color.
        CardView mainContainer = (CardView) holder.getView(R.id.card_view_container);
        mainContainer.setCardBackgroundColor(carLevelColor);

        // The address block uses the opposite choice: blue for a different car level, orange for
        // the same. Its background and the tv_type text both get this one color.
        int addressColor = ContextCompat.getColor(mContext, (!data.isIsSameCarLevel()) ? R.color.grab_order_address_blue : R.color.orange);
        FrameLayout addressContainer = (FrameLayout) holder.getView(R.id.address_container);
        addressContainer.setBackgroundColor(addressColor);
        TextView tvAddress = (TextView) holder.getView(R.id.tv_type);
        tvAddress.setTextColor(addressColor);
        tvAddress.setText(data.getTripDesc());


        // The request time is formatted without the year.
        holder.setText(R.id.tv_time, OrderHelper.getTimeWithoutYear(data.getReqDateTime()));
        holder.setText(R.id.tv_pu_address, data.getPuAddress());
        holder.setText(R.id.tv_dest_address, data.getDestAddress());

        // The grab button and the whole row both lead to onItemClicked, so either one opens the
        // activity's grab dialog.
        holder.getView(R.id.btn_grab_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClicked(data);
            }
        });

        holder.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClicked(data);
            }
        });

    }
}
