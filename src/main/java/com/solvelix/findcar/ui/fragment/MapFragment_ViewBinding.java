/*
 * Connects each view field of MapFragment to the view with its id in the fragment's layout, and
 * releases them again. The constructor runs the base binding first, then looks up each required
 * view, failing if it is missing or of another type. unbind clears the fields before handing off
 * to the base unbind, and a second call fails.
 */
package com.solvelix.findcar.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelix.findcar.R;
import com.solvelix.findcar.base.BaseFragment_ViewBinding;

import butterknife.internal.Utils;

public class MapFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MapFragment target;

  public MapFragment_ViewBinding(MapFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the id is absent or the
    // view has the wrong type.
    target.mAccuracyText = Utils.findRequiredViewAsType(source, R.id.map_accuracy, "field 'mAccuracyText'", TextView.class);
    target.mCompassImage = Utils.findRequiredViewAsType(source, R.id.map_compass_image, "field 'mCompassImage'", ImageView.class);
    target.mCompassText = Utils.findRequiredViewAsType(source, R.id.map_compass_azimuth, "field 'mCompassText'", TextView.class);
    target.mDistansText = Utils.findRequiredViewAsType(source, R.id.map_distans_to_your_car, "field 'mDistansText'", TextView.class);
    target.mLastUpdateTimeTextView = Utils.findRequiredViewAsType(source, R.id.map_location_time, "field 'mLastUpdateTimeTextView'", TextView.class);
    target.mLatitudeText = Utils.findRequiredViewAsType(source, R.id.map_latitude, "field 'mLatitudeText'", TextView.class);
    target.mLongitudeText = Utils.findRequiredViewAsType(source, R.id.map_longitude, "field 'mLongitudeText'", TextView.class);
    target.mNotificationButton = Utils.findRequiredViewAsType(source, R.id.map_notification, "field 'mNotificationButton'", ImageButton.class);
    target.mParkingButton = Utils.findRequiredViewAsType(source, R.id.map_parking, "field 'mParkingButton'", Button.class);
    target.mTimePendingParingText = Utils.findRequiredViewAsType(source, R.id.map_time_pending_paring, "field 'mTimePendingParingText'", TextView.class);
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Dropping the references lets the destroyed views be collected. Any later use of these fields
    // sees null.
    target.mAccuracyText = null;
    target.mCompassImage = null;
    target.mCompassText = null;
    target.mDistansText = null;
    target.mLastUpdateTimeTextView = null;
    target.mLatitudeText = null;
    target.mLongitudeText = null;
    target.mNotificationButton = null;
    target.mParkingButton = null;
    target.mTimePendingParingText = null;

    super.unbind();
  }
}
