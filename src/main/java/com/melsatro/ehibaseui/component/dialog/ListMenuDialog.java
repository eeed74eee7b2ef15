/*
 * Shows a list of strings, loaded from a string-array resource, in an alert dialog and reports the
 * tapped row to a callback before closing. newInstance puts the array id in the arguments and sets
 * the listener straight on the field. onCreateDialog reads the array id back, builds the rows
 * through an anonymous list adapter and view holder, and may replace the listener with a
 * serialized one found in the arguments. A tap on any row calls the listener, if there is one, and
 * then dismisses the dialog.
 */
package com.melsatro.ehibaseui.component.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsatro.ehibaseui.R;
import com.melsatro.ehibaseui.adapter.AbstractEhiListAdapter;
import com.melsatro.ehibaseui.viewholder.MyViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListMenuDialog extends EhiNoFixPlaceDialog {

    /**
     * newInstance keeps this only in the field, not in the arguments, so on a rebuilt fragment it
     * is null unless the arguments carry a serialized listener under LIST_LISTENER.
     */
    private ListMenuOnItemClickListener onItemClickListener;
    public static final String LIST_RESOURCE = "list_resource";
    public static final String LIST_LISTENER = "list_listener";

    private List<String> list;

    @NonNull
    public static ListMenuDialog newInstance(@ArrayRes int stringArrayResource,
                                             @NonNull ListMenuOnItemClickListener onItemClickListener) {
        ListMenuDialog fragment = new ListMenuDialog();
        Bundle args = new Bundle();
        args.putInt(LIST_RESOURCE, stringArrayResource);
        fragment.onItemClickListener = onItemClickListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_with_list, null);
        builder.setView(view);
        ListView listView = (ListView) view.findViewById(R.id.lv_list);
        int arrayResource;
        // With no arguments, or no LIST_RESOURCE entry, the dialog falls back to the
        // tv_select_photo_way array.
        if (bundle == null) {
            arrayResource = R.array.tv_select_photo_way;
        } else {
            arrayResource = bundle.getInt(LIST_RESOURCE, R.array.tv_select_photo_way);
        }
        String[] stringList = getActivity().getResources().getStringArray(arrayResource);
        // Copied into an ArrayList so the adapter gets its own list rather than the fixed-size
        // view that Arrays.asList returns over the array.
        list = new ArrayList<>(Arrays.asList(stringList));

        listView.setAdapter(new AbstractEhiListAdapter<String>(list, getActivity()) {
            @Override
            @NonNull
            public MyViewHolder<String> getViewHolder() {
                // Each holder inflates one item_list_menu row and keeps its text view, and setData
                // writes the string for that position into it.
                return new MyViewHolder<String>() {
                    private TextView tvMenuItem;

                    @Override
                    public View createView(@NonNull ViewGroup parent) {
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_list_menu, parent, false);
                        tvMenuItem = (TextView) view.findViewById(R.id.tv_list_menu_item);
                        return view;
                    }

                    @Override
                    public void setData(String data, View convertView) {
                        tvMenuItem.setText(data);
                    }
                };
            }
        });
        if (bundle != null && bundle.containsKey(LIST_LISTENER)
                && bundle.getSerializable(LIST_LISTENER) != null) {
            //获取点击监听器
            onItemClickListener = (ListMenuOnItemClickListener) bundle.getSerializable(LIST_LISTENER);
        }
        // Runs after the arguments are checked, so it sees the final listener: the serialized one
        // if present, otherwise the one set by newInstance.
        dismissIfRecreatedWithout(savedInstanceState, onItemClickListener);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
                // The dialog closes on every tap, whether or not a listener is set.
                dismiss();
            }
        });

        return builder.create();
    }

    /**
     * Extends Serializable so an implementation can be stored in the arguments Bundle under
     * LIST_LISTENER.
     */
    public interface ListMenuOnItemClickListener extends AdapterView.OnItemClickListener, Serializable {

    }

}
