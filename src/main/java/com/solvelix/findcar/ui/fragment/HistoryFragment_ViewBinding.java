/*
 * Binds HistoryFragment's list and filter button to views in the given source and routes clicks on
 * the button to target.onClick. The button view is kept in filterView so that unbind can detach
 * the listener as well as clear the target's fields.
 */
package com.solvelix.findcar.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvelix.findcar.R;
import com.solvelix.findcar.base.BaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HistoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HistoryFragment target;

  private View filterView;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mListLocations = Utils.findRequiredViewAsType(source, R.id.list_locations, "field 'mListLocations'",
        ListView.class);
    view =
        Utils.findRequiredView(source, R.id.action_filter_favorite, "field 'action_filter_favorite' and method 'onClick'");
    target.action_filter_favorite =
        Utils.castView(view, R.id.action_filter_favorite, "field 'action_filter_favorite'",
            ImageView.class);
    filterView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // toggle the filter twice and restart the loader twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind() {
    HistoryFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails here instead of
    // touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListLocations = null;
    target.action_filter_favorite = null;

    // Removing the listener breaks the view's reference to this binding and its target, so the
    // fragment can be released even if the view outlives it.
    filterView.setOnClickListener(null);
    filterView = null;

    super.unbind();
  }
}
