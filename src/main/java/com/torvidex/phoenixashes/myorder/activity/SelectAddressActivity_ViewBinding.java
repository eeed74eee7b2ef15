/*
 * Wires SelectAddressActivity's views to its fields through ButterKnife. The constructor looks up
 * each view by id under the given root and casts it to the field's type. For the city text, the
 * manual-address text and the retry-location icon, it also attaches a debouncing click listener
 * that forwards to the matching click method. Those three views are kept in fields so unbind can
 * detach their listeners later. unbind may run once; it clears the activity's view fields and
 * these listeners so the views stop referencing the activity.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.torvidex.R;

public class SelectAddressActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is also how a second unbind call is detected.
     */
    private SelectAddressActivity target;

    private View tvCityView;

    private View tvInputAddressView;

    private View ivRetryLocationView;

    /**
     * Uses the window's decor view as the lookup root, so the layout must already be set with
     * setContentView before this runs.
     */
    @UiThread
    public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'clickSelectCity'");
        target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
        tvCityView = view;
        // The debouncing listener collapses rapid repeated taps, so the click method is not run
        // several times for one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSelectCity(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_input_address, "field 'tvInputAddress' and method 'clickInputAddress'");
        target.tvInputAddress = Utils.castView(view, R.id.tv_input_address, "field 'tvInputAddress'", TextView.class);
        tvInputAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickInputAddress(p0);
            }
        });
        // These three views get no click handling, so only the field is assigned and no view
        // reference is kept for unbind.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        target.ivMapAddressIcon = Utils.findRequiredViewAsType(source, R.id.iv_map_address_icon, "field 'ivMapAddressIcon'", ImageView.class);
        target.lvNearAddress = Utils.findRequiredViewAsType(source, R.id.lv_near_address, "field 'lvNearAddress'", ListView.class);
        view = Utils.findRequiredView(source, R.id.iv_retry_location, "field 'ivRetryLocation' and method 'clickRetryLocation'");
        target.ivRetryLocation = Utils.castView(view, R.id.iv_retry_location, "field 'ivRetryLocation'", ImageView.class);
        ivRetryLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRetryLocation(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAddressActivity target = this.target;
        // A second call finds the target already nulled and fails here instead of touching the
        // views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCity = null;
        target.tvInputAddress = null;
        target.mapView = null;
        target.ivMapAddressIcon = null;
        target.lvNearAddress = null;
        target.ivRetryLocation = null;

        tvCityView.setOnClickListener(null);
        tvCityView = null;
        tvInputAddressView.setOnClickListener(null);
        tvInputAddressView = null;
        ivRetryLocationView.setOnClickListener(null);
        ivRetryLocationView = null;
    }
}
