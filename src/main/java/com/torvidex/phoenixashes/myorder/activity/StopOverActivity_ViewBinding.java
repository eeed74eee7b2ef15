/*
 * Binds StopOverActivity's title bar, stop list, empty-state text and layout, and commit button to
 * its fields through ButterKnife, looking each one up by id under the given root and failing if
 * one is missing. Only the commit button gets a click listener, a debouncing one that calls
 * onClickCommit, so only that view is kept for unbind to detach. unbind may run once; it nulls the
 * activity's fields and that listener.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvidex.R;
import com.melsatro.ehibaseui.component.EhiRecyclerView;
import com.melsatro.ehibaseui.component.EhiTitleBar;

public class StopOverActivity_ViewBinding implements Unbinder {
    private StopOverActivity target;

    private View btnCommitStopsView;

    @UiThread
    public StopOverActivity_ViewBinding(StopOverActivity target) {
        // The decor view holds the layout only after setContentView, which StopOverActivity calls
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StopOverActivity_ViewBinding(final StopOverActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EhiTitleBar.class);
        target.rvStopList = Utils.findRequiredViewAsType(source, R.id.rv_stop_list, "field 'rvStopList'", EhiRecyclerView.class);
        target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tvEmptyMessage'", TextView.class);
        target.rlOrderEmpty = Utils.findRequiredViewAsType(source, R.id.rl_order_empty, "field 'rlOrderEmpty'", RelativeLayout.class);
        // Found as a plain View first so the same reference can be cast into the field and also
        // given the listener.
        view = Utils.findRequiredView(source, R.id.btn_commit_stops, "field 'btnCommitStops' and method 'onClickCommit'");
        target.btnCommitStops = Utils.castView(view, R.id.btn_commit_stops, "field 'btnCommitStops'", Button.class);
        btnCommitStopsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCommit(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StopOverActivity target = this.target;
        // Guards against a second unbind, since the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rvStopList = null;
        target.tvEmptyMessage = null;
        target.rlOrderEmpty = null;
        target.btnCommitStops = null;

        btnCommitStopsView.setOnClickListener(null);
        btnCommitStopsView = null;
    }
}
