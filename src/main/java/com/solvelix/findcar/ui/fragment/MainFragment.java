/*
 * Main tab: shows the parked car in a toolbar above a map and hosts MapFragment as a child panel,
 * which calls back here to save a spot, read the car and set a reminder. The car is cached in car
 * and read again from LocationDao whenever the saved id in AppPreferences differs from it, and
 * becoming visible clears the cache. saveParking starts CarLocationAddressService, whose local
 * broadcast updates the cached car's address. The receiver is registered in onViewCreated and
 * unregistered in onDestroyView, so the two must stay paired.
 */
package com.solvelix.findcar.ui.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.google.android.gms.maps.MapView;
import com.solvelix.findcar.R;
import com.solvelix.findcar.base.BaseFragment;
import com.solvelix.findcar.notification.NotifyService;
import com.solvelix.findcar.ui.service.CarLocationAddressService;

import unnamed.AppPreferences;
import unnamed.CarLocation;
import unnamed.DatabaseHelper;
import unnamed.EditLocationDialog;
import unnamed.LocationDao;

/**
 * First tab: the map, a toolbar with the parked car, and the live location panel (MapFragment)
 * below. It keeps the car for the panel and sets the reminder the panel's dialog asks for.
 */
public class MainFragment extends BaseFragment
    implements MapFragment.ParkingListener, MapFragment.PendingTimeDialog.TimeSelectedListener {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.car_name) TextView carName;
  @BindView(R.id.car_description) TextView carDescription;
  @BindView(R.id.car_address) TextView carAddress;
  @BindView(R.id.map_view) MapView mapView;
  /**
   * Cache of the car's row; null when no car is saved or after the tab is shown again, and checked
   * against the saved id by getParkingLocation.
   */
  private CarLocation car;

  // CarLocationAddressService reports the address it resolved for a saved spot.
  private final BroadcastReceiver addressReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      CarLocation item = intent.getParcelableExtra("car_location");
      // Calling getParkingLocation first makes car current, so only a broadcast for the car's own
      // id changes the toolbar; the address is set on the cached object only.
      if (getParkingLocation() != null && car.getId() == item.getId()) {
        car.setAddress(item.getAddress());
        updateToolbar();
      }
    }
  };

  public static MainFragment newInstance() {
    return new MainFragment();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_main;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // Created on first open, the database takes over a car kept in the old preferences.
    new DatabaseHelper(hostActivity.get()).getReadableDatabase().close();
    // History's park button opens the main screen with the spot that becomes the car.
    CarLocation chosen = hostActivity.get().getIntent().getParcelableExtra("car_location");
    if (chosen != null) {
      AppPreferences.setCarLocationId(hostActivity.get(), chosen.getId());
      // Removing the extra keeps a later view creation on the same activity from making this spot
      // the car again.
      hostActivity.get().getIntent().removeExtra("car_location");
    }
    // After a recreation the child manager restores the panel, so adding it again would stack a
    // second MapFragment.
    if (getChildFragmentManager().findFragmentById(R.id.map_panel) == null) {
      getChildFragmentManager().beginTransaction().add(R.id.map_panel, MapFragment.newInstance()).commit();
    }
    toolbar.setOnClickListener(v -> {
      if (getParkingLocation() != null) {
        EditLocationDialog.newInstance(car).show(getChildFragmentManager(), "edit");
      }
    });
    LocalBroadcastManager.getInstance(hostActivity.get()).registerReceiver(addressReceiver,
        new IntentFilter("com.solvelix.findcar.intent.update_address"));
    mapView.getMap().setMapType(AppPreferences.getMapType(hostActivity.get()));
    updateToolbar();
  }

  @Override public void onDestroyView() {
    LocalBroadcastManager.getInstance(hostActivity.get()).unregisterReceiver(addressReceiver);
    super.onDestroyView();
  }

  /**
   * The other tabs may have changed the settings or the car's row meanwhile.
   */
  @Override public void onUserVisibleChanged(boolean isVisibleToUser) {
    super.onUserVisibleChanged(isVisibleToUser);
    // mapView is null before the view exists or after unbind, and the hint can arrive at either
    // time.
    if (isVisibleToUser && mapView != null) {
      mapView.getMap().setMapType(AppPreferences.getMapType(hostActivity.get()));
      // Dropping the cache makes updateToolbar read the row again, picking up edits made elsewhere
      // to the same id.
      car = null;
      updateToolbar();
    }
  }

  @Override public void saveParking(CarLocation carLocation) {
    // The id stored next and sent to the service is the one carried by carLocation; since the
    // saved id changes, updateToolbar reads that row.
    new LocationDao(hostActivity.get()).insertLocation(carLocation);
    AppPreferences.setCarLocationId(hostActivity.get(), carLocation.getId());
    Intent intent = new Intent(hostActivity.get(), CarLocationAddressService.class);
    intent.putExtra("car_location", carLocation);
    hostActivity.get().startService(intent);
    updateToolbar();
    getMapFragment().updateNotificationButton();
  }

  @Override public void onParkingUnavailable() {
    updateToolbar();
  }

  /**
   * The car's row, read again whenever the saved car id changes.
   */
  @Override public CarLocation getParkingLocation() {
    long id = AppPreferences.getCarLocationId(hostActivity.get());
    // Example: no cache and id 0 returns null without a query; a cached row with id 7 is kept
    // while the saved id is 7 and read again once the saved id changes.
    if (car == null ? id != 0 : car.getId() != id) {
      car = new LocationDao(hostActivity.get()).getById(id);
    }
    return car;
  }

  /**
   * Returns the reminder time stored by onTimeSelected, not the parking time.
   */
  @Override public long getParkingTime() {
    return AppPreferences.getNotificationTime(hostActivity.get());
  }

  /**
   * The reminder rings the chosen span after parking; NotifyService posts it.
   */
  @Override public void onTimeSelected(Long min) {
    // min is added unchanged, so it is in the unit of getTime: a car parked at 1000 with min
    // 600000 rings at 601000. A car must be saved.
    long time = getParkingLocation().getTime() + min;
    AppPreferences.setNotificationTime(hostActivity.get(), time);
    // Same request code and intent every time, so setting a new time replaces the earlier reminder
    // instead of adding another one.
    PendingIntent reminder = PendingIntent.getService(hostActivity.get(), 0,
        new Intent(hostActivity.get(), NotifyService.class), PendingIntent.FLAG_UPDATE_CURRENT);
    ((AlarmManager) hostActivity.get().getSystemService(Context.ALARM_SERVICE))
        .set(AlarmManager.RTC_WAKEUP, time, reminder);
    getMapFragment().updateNotificationButton();
  }

  /**
   * Changes only the cached car, not its database row; car must not be null.
   */
  public void updateCarAddress(String name, String description) {
    car.setName(name);
    car.setDescription(description);
  }

  public void updateToolbar() {
    // With no car the name shows the no_parking text and the other two lines are cleared.
    CarLocation parking = getParkingLocation();
    carName.setText(parking == null ? getString(R.string.no_parking) : parking.getName());
    carDescription.setText(parking == null ? null : parking.getDescription());
    carAddress.setText(parking == null ? null : parking.getAddress());
  }

  public void enableMyLocation() {
    mapView.getMap().setMyLocationEnabled(true);
  }

  private MapFragment getMapFragment() {
    return (MapFragment) getChildFragmentManager().findFragmentById(R.id.map_panel);
  }
}
