/*
 * One page of grabbable orders, shown as a list, with centered text when the list is empty. The
 * host activity must implement OnFragmentInteractionListener; that listener is passed to the
 * adapter so item taps reach the activity. injectData replaces the page's list in place and also
 * stores it in the arguments, so onCreate can refill the list if the page is created after the
 * data arrived. The adapter shares mData, which is why the list is changed in place and never
 * replaced.
 */
package com.torvidex.phoenixashes.graborder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.phoenixashes.data.model.GrabOrderResponse;
import com.melsatro.ehibaseui.component.recycleview.WrapRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GrabOrderFragment extends Fragment {
    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    private WrapRecyclerView mRecyclerView;
    /**
     * Backing list shared with the adapter; it is cleared and refilled, never reassigned.
     */
    private List<GrabOrderResponse> mData = new ArrayList<>();
    private GrabOrderRvAdapter mAdapter;

    private static final String ARG_DATA = "arg_data";

    public GrabOrderFragment() {
        // Required empty public constructor
    }

    public static GrabOrderFragment newInstance() {
        GrabOrderFragment fragment = new GrabOrderFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            List<GrabOrderResponse> data = (List<GrabOrderResponse>) getArguments().getSerializable(ARG_DATA);
            // A missing or empty stored list leaves mData unchanged.
            if (data != null && !data.isEmpty()) {
                mData.clear();
                mData.addAll(data);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grab_order, container, false);
        mRecyclerView = (WrapRecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.hasFixedSize();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRecyclerView.addEmptyDataView(createEmptyView(view.getContext()));
        // The adapter gets this same mData instance and the listener that is current when the view
        // is created.
        mAdapter = new GrabOrderRvAdapter(view.getContext(), mData, mListener);
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    private View createEmptyView(Context context) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setText("暂无可抢订单");
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * data must be non-null, since addAll throws on null.
     */
    public void injectData(List<GrabOrderResponse> data) {
        mData.clear();
        mData.addAll(data);
        // The view may not be created yet; the data is kept in the arguments for onCreate
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        Bundle args = new Bundle();
        // The cast needs a serializable list; the presenter supplies ArrayList instances.
        args.putSerializable(ARG_DATA, (Serializable) data);
        setArguments(args);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onItemClicked(GrabOrderResponse grabOrder);
    }
}
