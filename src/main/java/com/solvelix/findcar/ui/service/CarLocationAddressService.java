/*
 * Resolves a parked car's street address by reverse geocoding and saves a static map image of its
 * position, working on a background thread as an IntentService. A request either carries one
 * CarLocation, which is processed and then broadcast locally, or asks for a full scan, in which
 * each stored row with no map file is rebuilt from the cursor and processed. Processing runs three
 * steps in order: geocoding, then the image download, then writing the address to the content
 * provider. The image file name comes from the row id, so downloadMapImage and getMapImageFile
 * must build the same directory and name.
 */
package com.solvelix.findcar.ui.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.solvelix.findcar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import unnamed.CarLocation;
import unnamed.LocationContract;
import unnamed.LocationDao;

public class CarLocationAddressService extends IntentService {
    public CarLocationAddressService() {
        super("service");
        // With redelivery, if the process dies before onHandleIntent returns, the system restarts
        // the service with the same intent, so the request is not dropped.
        setIntentRedelivery(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // when set, every item in the db that doesn't have its map image file yet gets processed
        boolean checkAllDb = intent.getBooleanExtra("check_all_db", false);
        if (!checkAllDb) {
            if (intent.getParcelableExtra("car_location") != null) {
                CarLocation item = intent.getParcelableExtra("car_location");
                processCarLocation(item);

                // The broadcast carries the same object after processCarLocation set its address,
                // so listeners receive the resolved text.
                Intent updateIntent = new Intent("com.solvelix.findcar.intent.update_address");
                updateIntent.putExtra("car_location", item);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(updateIntent);
            }
        } else {
            // go over db items, check which item doesn't have the corresponding
            // file and download them
            if (NetworkUtils.isConnected()) {
                // Reached only with a network connection; offline, the full scan does nothing and
                // missing images wait for a later request.
                Cursor cursor = getContentResolver().query(
                        LocationContract.LocationColumns.CONTENT_URI,
                        null,
                        null,
                        null,
                        null);

                while (cursor.moveToNext()) {
                    // The check uses the row's _id, matching the name downloadMapImage writes; for
                    // example, id 42 maps to map_images/map42.jpg.
                    File image = getMapImageFile(cursor.getLong(cursor.getColumnIndex("_id")));

                    if (!image.exists()) {
                        LocationDao locationDao = new LocationDao(getApplicationContext());
                        // Rows whose image already exists are skipped, so their address is not
                        // refreshed either.
                        processCarLocation(locationDao.fromCursor(cursor));
                    }
                }
                cursor.close();
            }
        }
    }

    public void processCarLocation(CarLocation car) {
        String address = getLocationAddress(car);
        car.setAddress(address);

        try {
            URL url = new URL("https://maps.googleapis.com/maps/api/staticmap?center="
                    + car.getLatitude() + "," + car.getLongitude() + "&zoom=17&size=400x400" +
                    "&format=jpg&maptype=hybrid&key=" + getString(R.string.google_maps_key));
            // A malformed URL only skips the download; the address update below still runs.
            downloadMapImage(url, car.getId());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        updateAddress(car);
    }

    public String getLocationAddress(CarLocation car) {
        String response = "";
        String locality = "";

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        List<Address> addresses;

        try {
            // Asks for at most one result. An IOException leaves both strings empty, so the method
            // then returns an empty address.
            addresses = geocoder.getFromLocation(car.getLatitude(), car.getLongitude(), 1);

            if (addresses != null && addresses.size() >= 1) {
                response = addresses.get(0).getAddressLine(0);
                locality = addresses.get(0).getLocality();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        String address;
        // Locality is appended only when present. A first line of "12 Main St" with locality
        // "Springfield" gives "12 Main St, Springfield"; a null, empty or literal "null" locality
        // returns the first line alone.
        if(locality == null || locality.equals("null") || locality.equals("")) {
            address = response;
        } else {
            address = response + ", " + locality;
        }
        return address;
    }

    public void updateAddress(CarLocation car) {
        ContentValues values = new ContentValues();
        values.put("address", car.getAddress());

        String selectionClause = "_id=?";
        String[] selectionArgs = {Long.toString(car.getId())};

        getContentResolver().update(
                LocationContract.LocationColumns.CONTENT_URI,
                values,
                selectionClause,
                selectionArgs);
    }

    public void downloadMapImage(URL url, long id) {

        FileOutputStream fos = null;
        InputStream is = null;
        File image = null;
        try {
            // The directory is created on demand. Its path must stay identical to the one in
            // getMapImageFile, or the scan's existence check never finds the downloaded files.
            File dir = new File(getApplicationContext().getFilesDir().toString() + "//map_images");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            int read = 0;
            byte[] bytes = new byte[1024];
            is = url.openConnection().getInputStream();
            // The file is created only after the connection opens. A failed request leaves no
            // file, and one that fails partway deletes it, so that row is retried on the next
            // full scan.
            image = new File(dir, "map" + id + ".jpg");
            fos = new FileOutputStream(image);

            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((read = is.read(bytes)) != -1) {
                fos.write(bytes, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (image != null) {
                image.delete();
            }
        } finally{
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if(fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(is != null) {
                try {
                    is.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only builds the path; it neither checks nor creates the file or directory.
     */
    public File getMapImageFile(long id) {
        File dir = new File(getApplicationContext().getFilesDir().toString() + "//map_images");
        File image = new File(dir, "map" + Long.toString(id) + ".jpg");
        return image;
    }
}
