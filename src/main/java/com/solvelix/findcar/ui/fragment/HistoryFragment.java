/*
 * Shows the saved locations list, newest first, read from the location content provider through a
 * cursor loader, with a button that toggles a favorites-only filter. The click handler flips
 * favoriteFilter and restarts the loader, whose callbacks read that flag when they build the query
 * and swap the resulting cursor into the adapter. On view creation the fragment also marks the
 * current car location in the adapter and starts a service with check_all_db set. The car id is
 * refreshed each time the tab becomes visible.
 */
package com.solvelix.findcar.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvelix.findcar.R;
import com.solvelix.findcar.base.BaseFragment;
import com.solvelix.findcar.data.LocationAdapter;
import com.solvelix.findcar.ui.service.CarLocationAddressService;

import unnamed.AdManager;
import unnamed.AppPreferences;
import unnamed.LocationContract;

public class HistoryFragment extends BaseFragment {

  @BindView(R.id.list_locations) ListView mListLocations;
  @BindView(R.id.action_filter_favorite) ImageView action_filter_favorite;
  private CursorAdapter adapter;
  private HistoryCursorCallbacks loaderCallbacks;
  /**
   * initLoader and restartLoader use the same id, so toggling the filter replaces the existing
   * query instead of starting a second one.
   */
  private final int loaderId = 1;
  /**
   * Kept on the fragment instance, so it survives view recreation, and onViewCreated restores the
   * button background from it.
   */
  private boolean favoriteFilter = false;

  public static HistoryFragment newInstance() {
    HistoryFragment historyFragment = new HistoryFragment();
    return historyFragment;
  }

  @OnClick(R.id.action_filter_favorite)
  public void onClick(View view) {
    favoriteFilter = !favoriteFilter;

    if (favoriteFilter) {
      view.setBackgroundResource(R.drawable.background_button_finish);
    } else {
      view.setBackgroundResource(R.drawable.background_button_pause);
    }
    // Restarting discards the old loader, so onCreateLoader runs again and sees the new value of
    // the flag.
    LoaderManager.getInstance(this).restartLoader(loaderId, null, loaderCallbacks);
  }
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {

    if (favoriteFilter) {
      action_filter_favorite.setBackgroundResource(R.drawable.background_button_finish);
    } else {
      action_filter_favorite.setBackgroundResource(R.drawable.background_button_pause);
    }
    // The adapter starts with no cursor; the loader supplies one later through onLoadFinished.
    adapter = new LocationAdapter(hostActivity.get(), null, -1);
    ((LocationAdapter) adapter).setShowImages(AppPreferences.isNotificationEnabled(hostActivity.get()));
    mListLocations.setAdapter(adapter);
    mListLocations.setVisibility(View.VISIBLE);

    mListLocations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AdManager.onUserAction();
        // Tapping the selected row again clears the selection
        if (position == ((LocationAdapter) adapter).getSelectedPosition()) {
          ((LocationAdapter) adapter).setSelectedPosition(-1);
        } else {
          ((LocationAdapter) adapter).setSelectedPosition(position);
        }
        // Refresh so the visible rows redraw with the new selection.
        adapter.notifyDataSetChanged();
      }
    });

    // Created before initLoader, so the same object serves both the first load and every restart
    // from onClick.
    loaderCallbacks = new HistoryCursorCallbacks();
    LoaderManager.getInstance(this).initLoader(loaderId, null, loaderCallbacks);
    ((LocationAdapter) adapter).setCarId(AppPreferences.getCarLocationId(hostActivity.get()));
    // Runs every time the view is created, not only on the first visit to the tab.
    Intent intent = new Intent(hostActivity.get(), CarLocationAddressService.class);
    intent.putExtra("check_all_db", true);
    hostActivity.get().startService(intent);
  }

  @Override public void onUserVisibleChanged(boolean isVisibleToUser) {
    super.onUserVisibleChanged(isVisibleToUser);
    if(isVisibleToUser) {
      // adapter is null until onViewCreated has run, and visibility can change before then.
      if (adapter != null) {
        // The car may have changed on the main tab meanwhile.
        ((LocationAdapter) adapter).setCarId(AppPreferences.getCarLocationId(hostActivity.get()));
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_map;
  }

  public class HistoryCursorCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {

      // Inside this branch the flag is true, so the selection argument is always "1". With the
      // filter off, no selection is applied and all rows load, newest first.
      if (favoriteFilter == true) {
        return new CursorLoader(hostActivity.get(), LocationContract.LocationColumns.CONTENT_URI, null, "favorite=?", new String[] { favoriteFilter ? "1" : "0" },
            "time DESC");
      }
      return new CursorLoader(hostActivity.get(), LocationContract.LocationColumns.CONTENT_URI, null, null, null, "time DESC");
    }
    @Override public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
      // swapCursor does not close the previous cursor; the loader owns its cursors and closes them
      // itself.
      adapter.swapCursor(cursor);
    }
    @Override public void onLoaderReset(Loader<Cursor> loader) {
      // Dropping the reference stops the list from reading a cursor the loader is about to close.
      adapter.swapCursor(null);
    }
  }
}
