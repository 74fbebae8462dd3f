/*
 * Shows a compass arrow that points to a saved parking spot, along with the live coordinates, the
 * fix accuracy, the distance to the spot and the time since parking, and lets the user save the
 * current fix as the parking spot. A Google API client connected in onStart feeds fused location
 * fixes into onLocationChanged. Accelerometer and magnetometer events registered in onResume feed
 * onSensorChanged, and both paths end in updateDisplay, which reads the spot through the parent
 * fragment's ParkingListener. The listener is set in onAttach and the client and sensors in
 * onViewCreated, so onStart and onResume rely on those running first. PendingTimeDialog lets the
 * user pick a reminder delay in five-minute steps and returns it to its parent fragment.
 */
package com.solvelix.findcar.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.solvelix.findcar.R;
import com.solvelix.findcar.base.Apploader;
import com.solvelix.findcar.base.BaseFragment;

import java.util.concurrent.TimeUnit;

import unnamed.CarLocation;
import unnamed.AppPreferences;
import unnamed.DialogAction;
import unnamed.MaterialDialog;
import unnamed.AdManager;
import unnamed.PermissionRationale;

/**
 * The fragment is its own sensor listener, connection callback and location listener, so every
 * callback runs on this one instance and shares its fields.
 */
public class MapFragment extends BaseFragment implements SensorEventListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    @BindView(R.id.map_accuracy)
    TextView mAccuracyText;
    @BindView(R.id.map_compass_image)
    ImageView mCompassImage;
    @BindView(R.id.map_compass_azimuth)
    TextView mCompassText;
    @BindView(R.id.map_distans_to_your_car)
    TextView mDistansText;
    @BindView(R.id.map_location_time)
    TextView mLastUpdateTimeTextView;
    @BindView(R.id.map_latitude)
    TextView mLatitudeText;
    @BindView(R.id.map_longitude)
    TextView mLongitudeText;
    @BindView(R.id.map_notification)
    ImageButton mNotificationButton;
    @BindView(R.id.map_parking)
    Button mParkingButton;
    @BindView(R.id.map_time_pending_paring)
    TextView mTimePendingParingText;


    /**
     * Requested interval between fused location updates, in milliseconds (2 s).
     */
    private final int updateInterval = 2 * 1000;
    /**
     * Passed to getRotationMatrix only to satisfy its signature.
     */
    private float[] inclinationMatrix = new float[16];
    private double azimuthDegrees = 0.0d;
    /**
     * Gravity and geomagnetic start zero-filled rather than null, so the null check in
     * onSensorChanged passes from the first event. Until both sensors have reported,
     * getRotationMatrix receives a zero vector and returns false.
     */
    private float[] geomagnetic = new float[3];
    private float[] gravity = new float[3];
    /**
     * The latest fix, taken either from the provider's cached fix or from updates. It stays null
     * until one exists.
     */
    private Location lastLocation;
    private LocationRequest locationRequest;
    /**
     * Wall-clock milliseconds of the last onLocationChanged call. Starting at 0 makes any fix
     * count as stale until the first update arrives.
     */
    private Long lastLocationTime;
    private Sensor accelerometer;
    /**
     * Device heading in degrees within 0..360 from the sensors, used only when hasCompass is true.
     */
    private double azimuth;
    private GoogleApiClient googleApiClient;
    private Sensor magnetometer;
    private float[] orientation;
    /**
     * Sized 16, the 4x4 form that getRotationMatrix and getOrientation accept.
     */
    private float[] rotationMatrix;
    private SensorManager sensorManager;
    private boolean hasCompass;
    /**
     * The parent fragment, cast in onAttach. Every display update depends on it being set.
     */
    private ParkingListener listener;
    double pitch;
    double roll;

    public MapFragment() {
        rotationMatrix = new float[16];
        hasCompass = false;
        lastLocationTime = 0L;
        orientation = new float[3];
        pitch = 0.0d;
        roll = 0.0d;
    }

    public static MapFragment newInstance() {
        Bundle b = new Bundle();
        MapFragment f = new MapFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onStart() {
        // The connection result arrives asynchronously in onConnected, which starts location
        // updates. onStop disconnects to match.
        this.googleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        this.googleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Returns null before any fix has been obtained.
     */
    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onResume() {
        // Both sensors must be registered, because the azimuth is
        // computed only once a gravity and a geomagnetic reading have arrived.
        this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        this.sensorManager.registerListener(this, this.magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        // With no saved spot, clears the distance and elapsed-time texts so that no values remain
        // on screen from earlier.
        if (this.listener.getParkingLocation() == null) {
            this.mDistansText.setText("");
            this.mTimePendingParingText.setText("");
        }
        // Without the magnetic field sensor, updateDisplay falls back to the GPS
        // bearing of travel.
        this.hasCompass = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops the sensor callbacks while the fragment is not resumed, which also stops the
        // display updates they drive.
        this.sensorManager.unregisterListener(this, this.accelerometer);
        this.sensorManager.unregisterListener(this, this.magnetometer);
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Builds the client only once, so a recreated view keeps the client that onStart and
        // onStop already use.
        if (this.googleApiClient == null) {
            this.googleApiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        }
        this.sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices that lack the sensor.
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.magnetometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        this.mParkingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapFragment.this.onParkButtonClick();
                AdManager.onUserAction();
            }
        });
        this.mNotificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reminder picker only when a spot exists, passing the reminder time and
                // the spot's time stamp, both in milliseconds.
                if (MapFragment.this.listener.getParkingLocation() != null) {
                    PendingTimeDialog.newInstance(Long.valueOf(MapFragment.this.listener.getParkingTime()), Long.valueOf(MapFragment.this.listener.getParkingLocation().getTime())).show(MapFragment.this.getFragmentManager(), "tekst");
                }
            }
        });
    }

    /**
     * The button is hidden when there is no spot. Its icon is one of two drawables, chosen by
     * whether the reminder time is still in the future. It is shown only for 86,400,000 ms (24 h)
     * after the spot's time: a spot saved at T is hidden again from T+24h onward.
     */
    public void updateNotificationButton() {
        if (this.listener.getParkingLocation() == null) {
            this.mNotificationButton.setVisibility(View.GONE);
            return;
        }
        if (this.listener.getParkingTime() > System.currentTimeMillis()) {
            this.mNotificationButton.setImageDrawable(ContextCompat.getDrawable(Apploader.context, 2131230844));
        } else {
            this.mNotificationButton.setImageDrawable(ContextCompat.getDrawable(Apploader.context, 2131230843));
        }
        if (this.listener.getParkingLocation().getTime() + 86400000 > System.currentTimeMillis()) {
            this.mNotificationButton.setVisibility(View.VISIBLE);
        } else {
            this.mNotificationButton.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation. The positive button calls saveParking, which checks fix freshness
     * again because time passes while the dialog is open.
     */
    public Dialog createParkingDialog() {
        return new MaterialDialog.Builder(this.hostActivity.get()).title(2131689566).content(2131689562).positiveText(2131689545).negativeText(2131689546).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                MapFragment.this.saveParking();
            }
        }).build();
    }

    public Dialog createNoLocationDialog() {
        return new MaterialDialog.Builder(this.hostActivity.get()).title(2131689565).content(2131689561).positiveText(2131689548).build();
    }

    /**
     * The positive button opens the system location-source settings screen.
     */
    public Dialog createGpsDisabledDialog() {
        return new MaterialDialog.Builder(this.hostActivity.get()).title(2131689564).content(2131689555).positiveText(2131689543).negativeText(2131689544).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                Intent callGPSSettingIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                MapFragment.this.startActivity(callGPSSettingIntent);
            }
        }).build();
    }

    /**
     * Checks in order. If the GPS provider is off, the settings dialog opens. If GPS is on but the
     * fix is missing or older than 5 s, the no-location dialog opens. Otherwise the confirmation
     * opens.
     */
    public void onParkButtonClick() {
        if (((LocationManager) this.hostActivity.get().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled("gps")) {
            if (updateLocationStatus()) {
                createParkingDialog().show();
            } else {
                createNoLocationDialog().show();
            }
        } else {
            createGpsDisabledDialog().show();
        }
    }

    /**
     * Saves nothing when the fix has gone stale. Otherwise it stores the fix coordinates with the
     * current clock time.
     */
    public void saveParking() {
        if (updateLocationStatus()) {
            this.listener.saveParking(new CarLocation("Parking", lastLocation.getLatitude(), lastLocation.getLongitude(), System.currentTimeMillis()));
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // If location permission is already granted, updates start at once. Otherwise a dialog
        // explains first, and only its positive button goes on to the system permission request.
        if (PermissionUtils.isGranted(PermissionConstants.getPermissions(PermissionConstants.LOCATION))) {
            startLocationUpdates();
        } else {
            new MaterialDialog.Builder(this.hostActivity.get()).content(2131689558).positiveText(2131689543).negativeText(2131689546).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    MapFragment.this.startLocationUpdates();
                }
            }).show();
        }
    }

    private void startLocationUpdates() {
        // PermissionUtils requests the LOCATION group, showing PermissionRationale::ask as the
        // rationale. On grant it seeds lastLocation and starts updates every 2 s into
        // onLocationChanged, then asks the parent to enable its my-location layer. On denial it
        // shows a toast.
        PermissionUtils.permission(PermissionConstants.LOCATION).callback(new PermissionUtils.SimpleCallback() {
            @Override
            @SuppressLint("MissingPermission")
            public void onGranted() {
                // The cached fix may be null. This line does not set lastLocationTime, so
                // updateLocationStatus reports stale until the first real update.
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                locationRequest = new LocationRequest();
                locationRequest.setInterval(updateInterval);
                // High accuracy requests GPS fixes.
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, MapFragment.this::onLocationChanged);
                notifyParentFragment();
            }

            @Override
            public void onDenied() {
                Toast.makeText(MapFragment.this.getActivity(), "Permission not granted", Toast.LENGTH_LONG).show();
            }
        }).rationale(PermissionRationale::ask).request();
    }

    private void notifyParentFragment() {
        // With no parent fragment, nothing is enabled.
        MainFragment parent = (MainFragment) MapFragment.this.getParentFragment();
        if (parent != null) {
            parent.enableMyLocation();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.lastLocation = location;
        // Stamps the arrival time that updateLocationStatus uses to measure the age of the fix.
        this.lastLocationTime = Long.valueOf(System.currentTimeMillis());
        updateLocationStatus();
        updateDisplay();
    }

    private void updateDisplay() {
        if (listener.getParkingLocation() != null) {
            // Refreshed on every fix and every sensor reading, so the elapsed time ticks without a
            // separate timer.
            mTimePendingParingText.setText(formatElapsedTime(listener.getParkingLocation().getTime()));
        }
        if (this.lastLocation != null) {
            this.mLatitudeText.setText(String.valueOf(this.lastLocation.getLatitude()));
            this.mLongitudeText.setText(String.valueOf(this.lastLocation.getLongitude()));
            this.mAccuracyText.setText(String.valueOf(this.lastLocation.getAccuracy()));
            updateNotificationButton();
            if (listener.getParkingLocation() != null && lastLocation != null) {
                // distanceTo gives metres. bearingTo gives degrees in -180..180, which the next
                // lines move into 0..360 (for example -90 becomes 270).
                float distans = listener.getParkingLocation().distanceTo(lastLocation);
                float bearing = lastLocation.bearingTo(listener.getParkingLocation());
                if (bearing < 0.0f) {
                    bearing += 360.0f;
                }
                double compasBearing;
                // Without a magnetometer, the GPS bearing of travel stands in for the device
                // heading.
                if (hasCompass) {
                    compasBearing = azimuth;
                } else {
                    compasBearing = lastLocation.getBearing();
                }
                mDistansText.setText(formatDistance(distans));
                // The arrow angle equals the bearing minus the heading, wrapped to 0..360. For
                // bearing 90 and heading 30, (270 + 30) % 360 = 300, and 360 - 300 = 60, so the
                // arrow turns 60 degrees clockwise. For bearing 10 and heading 350, 340 gives 20.
                mCompassImage.setRotation((float) (360 - ((double) (360.0f - bearing) + compasBearing) % 360));
            } else if(lastLocation != null){
                listener.onParkingUnavailable();
            }
        }
    }

    /**
     * Compares the stored unit against three string resources. In the m/km branch, 999.7 becomes
     * "999m" and 1530 becomes "1.5km", with the decimal separator following the default locale. In
     * the yd branch, 100 m becomes "109yd". In the ft branch, 100 m becomes "328ft". An unmatched
     * unit yields an empty string.
     */
    private String formatDistance(float distans) {
        if (AppPreferences.getDistanceUnit(getActivity()).equals(getString(2131689627))) {
            if (distans < 1000.0f) {
                return ((int) distans) + "m";
            }
            return String.format("%.1fkm", distans / 1000.0f);
        }else if(AppPreferences.getDistanceUnit(getActivity()).equals(getString(2131689629))){
            return (int)(distans * 1.0936) + "yd";
        }else if(AppPreferences.getDistanceUnit(getActivity()).equals(getString(2131689623))){
            return (int)(distans * 3.2808399) + "ft";
        }
        return "";
    }

    private String formatElapsedTime(long startTime){
        long timeElapsed = System.currentTimeMillis() - startTime;
        // From one full day on, a resource format receives days and the remaining hours; 26 h
        // passes 1 and 2.
        if(TimeUnit.MILLISECONDS.toDays(timeElapsed) > 0){
            return String.format(getActivity().getString(2131689658), TimeUnit.MILLISECONDS.toDays(timeElapsed),TimeUnit.MILLISECONDS.toHours(timeElapsed) % 24);
        }
        // Under a day, the output is HH:MM:SS; 3,725,000 ms gives "01:02:05". Each field reads the
        // clock again rather than reusing timeElapsed.
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - startTime),
                TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - startTime) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - startTime)));
    }
    /**
     * A fix is fresh when it is non-null and arrived within 5000 ms. A fresh fix turns the
     * activity's background view green and sets one compass drawable; a stale one turns it red and
     * sets another. For a fix at T checked at T+6 s, the result is red and false.
     */
    public boolean updateLocationStatus() {
        LinearLayout view = getActivity().findViewById(R.id.background);
        if (this.lastLocation == null || System.currentTimeMillis() - this.lastLocationTime.longValue() > 5000) {
            view.setBackgroundColor(Color.RED);
            this.mCompassImage.setImageDrawable(ResourcesCompat.getDrawable(this.getResources(), 2131230833, null));
            return false;
        }
        view.setBackgroundColor(Color.GREEN);
        this.mCompassImage.setImageDrawable(ResourcesCompat.getDrawable(this.getResources(), 2131230853, null));
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Runs on every sensor event, so the indicator turns red as soon as fixes stop arriving,
        // even without location callbacks.
        updateLocationStatus();
        // Accuracy 0 is SENSOR_STATUS_UNRELIABLE, and such readings are dropped.
        if (event.accuracy != 0) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    // The values are cloned because the framework may reuse the event's array
                    // after the callback returns.
                    this.gravity = event.values.clone();
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    this.geomagnetic = event.values.clone();
                    break;
                default:
                    break;
            }
            if (this.gravity != null && this.geomagnetic != null) {
                // Returns false when the vectors cannot give a valid matrix, for example while one
                // is still zero, and the heading then stays unchanged.
                if (SensorManager.getRotationMatrix(this.rotationMatrix, this.inclinationMatrix, this.gravity, this.geomagnetic)) {
                    SensorManager.getOrientation(this.rotationMatrix, this.orientation);
                    // getOrientation gives radians, with index 0 being the azimuth in -π..π. After
                    // conversion, negative degrees are wrapped, so -30 becomes 330.
                    this.azimuthDegrees = Math.toDegrees(this.orientation[0]);
                    pitch = Math.toDegrees(this.orientation[1]);
                    roll = Math.toDegrees(this.orientation[2]);
                    if (this.azimuthDegrees < 0.0d) {
                        this.azimuthDegrees += 360.0d;
                    }
                    this.azimuth = this.azimuthDegrees;
                    this.mCompassText.setText(String.valueOf(this.azimuth));
                    updateDisplay();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The parent fragment must implement ParkingListener. Otherwise the ClassCastException
            // is rethrown with the context in its message.
            this.listener = (ParkingListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public int getLayoutId() {
        return 2131492923;
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * Accuracy is instead checked per event in onSensorChanged.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Implemented by the parent fragment. getParkingLocation returns null when no spot is saved.
     * getParkingTime is used here as the reminder time in milliseconds: it is compared with now
     * for the icon and passed to the picker as the notification time.
     */
    public interface ParkingListener {
        void saveParking(CarLocation carLocation);

        void onParkingUnavailable();

        CarLocation getParkingLocation();

        long getParkingTime();
    }

    public static class PendingTimeDialog extends DialogFragment {

        public interface TimeSelectedListener {
            /**
             * Receives the chosen delay in milliseconds.
             */
            void onTimeSelected(Long min);
        }

        public static PendingTimeDialog newInstance(Long timeNotification, Long timeParking) {
            PendingTimeDialog f = new PendingTimeDialog();

            Bundle args = new Bundle();
            args.putLong("time notification", timeNotification);
            args.putLong("time parking", timeParking);
            f.setArguments(args);

            return f;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The zero defaults make the pre-fill branch below skip when no arguments were passed.
            Long timeNotification = Long.valueOf(0);
            Long timeParking = Long.valueOf(0);
            if (getArguments() != null && getArguments().containsKey("time notification")) {
                timeNotification = Long.valueOf(getArguments().getLong("time notification"));
                timeParking = Long.valueOf(getArguments().getLong("time parking"));
            }
            View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131492917, null);
            String[] dispalyedValues = new String[12];
            final NumberPicker hourPicker = view.findViewById(R.id.hour);
            final NumberPicker minutePicker = view.findViewById(R.id.minute);
            TextView currentTime = view.findViewById(R.id.time_left);
            // Blocking descendant focus stops the keyboard from opening on the
            // pickers.
            hourPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            minutePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(24);
            minutePicker.setMinValue(0);
            // The minute picker holds indices 0..11, displayed as 0, 5, ..., 55. Multiplying the
            // index by 5 gives minutes.
            minutePicker.setMaxValue(11);
            for(int i = 0; i  < dispalyedValues.length; i++){ dispalyedValues[i] = String.valueOf(i*5); }
            minutePicker.setDisplayedValues(dispalyedValues);

            // Pre-fills only while a reminder is pending, using the delay between the spot time
            // and the reminder time. 1 h 37 min gives hour 1 and index (37 % 60) / 5 = 7, which
            // shows as 35, so the value is rounded down to a 5-minute step.
            if (timeNotification > System.currentTimeMillis()) {
                currentTime.setText(AppPreferences.formatDuration(Long.valueOf(timeNotification - timeParking), getActivity()));
                currentTime.setVisibility(View.VISIBLE);
                hourPicker.setValue((int) TimeUnit.MILLISECONDS.toHours(timeNotification - timeParking));
                minutePicker.setValue((int) (TimeUnit.MILLISECONDS.toMinutes(timeNotification - timeParking) % 60)/5);
            }
            // The positive button converts the pickers back to milliseconds as hour × 3,600,000 +
            // index × 300,000. Hour 1 with index 7 gives 5,700,000. The result goes to the parent
            // fragment, cast to TimeSelectedListener.
            return new MaterialDialog.Builder(getActivity())
                    .title(2131689554).customView(view, false)
                    .positiveText(2131689543)
                    .negativeText(2131689546).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            ((TimeSelectedListener) PendingTimeDialog.this.getParentFragment()).onTimeSelected(Long.valueOf((long) (((hourPicker.getValue() * 3600) * 1000) + ((minutePicker.getValue() * 5) * 60 * 1000))));
                        }
                    })
                    .build();
        }
    }
}
