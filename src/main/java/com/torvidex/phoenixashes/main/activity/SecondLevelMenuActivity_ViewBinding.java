/*
 * Binds the title bar and list of SecondLevelMenuActivity by looking up their ids under a root
 * view and assigning the fields; unbind clears them. The reference to the target is dropped on
 * unbind, so it can run only once.
 */
package com.torvidex.phoenixashes.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvidex.R;
import com.melsatro.ehibaseui.component.EhiTitleBar;

public class SecondLevelMenuActivity_ViewBinding implements Unbinder {
  private SecondLevelMenuActivity target;

  @UiThread
  public SecondLevelMenuActivity_ViewBinding(SecondLevelMenuActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondLevelMenuActivity_ViewBinding(SecondLevelMenuActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EhiTitleBar.class);
    target.lvSecondLevelItem = Utils.findRequiredViewAsType(source, R.id.lv_second_level_item, "field 'lvSecondLevelItem'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondLevelMenuActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.lvSecondLevelItem = null;
  }
}
