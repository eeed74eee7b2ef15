package com.torvidex.phoenixashes.longcharter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvidex.R;

public class UploadRecordChartActivity_ViewBinding implements Unbinder {
  private UploadRecordChartActivity target;

  @UiThread
  public UploadRecordChartActivity_ViewBinding(UploadRecordChartActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadRecordChartActivity_ViewBinding(UploadRecordChartActivity target, View source) {
    this.target = target;

    // Throws if a view id is missing or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.btUpload = Utils.findRequiredViewAsType(source, R.id.bt_upload_photos, "field 'btUpload'", Button.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_ensure, "field 'btSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadRecordChartActivity target = this.target;
    // A second unbind throws. Clearing the fields lets the views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btUpload = null;
    target.btSubmit = null;
  }
}
