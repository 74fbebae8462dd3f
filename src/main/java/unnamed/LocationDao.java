/*
 * Reads and writes location rows through the ContentResolver at the location URI, converting
 * between CarLocation objects and column values. Updates select one row by _id. Inserts take the
 * new id from the returned URI and store it on the object. Cursor reads use fixed column positions
 * that follow the table layout in DatabaseHelper.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class LocationDao {

    Context context;

    public LocationDao(Context context) {
        this.context = context;
    }

    /**
     * Only the favorite column changes; a locationId that matches no row updates nothing.
     */
    public void updateFavorite(final int newFavorite, final long locationId) {
        ContentValues value = new ContentValues();
        value.put("favorite", newFavorite);
        String id = Long.toString(locationId);
        context.getContentResolver().update(
                LocationContract.LocationColumns.CONTENT_URI,
                value,
                "_id=?",
                new String[]{id});
    }

    public void updateNameAndDescription(CarLocation carLocation) {
        ContentValues value = new ContentValues();
        value.put("name", carLocation.getName());
        value.put("description", carLocation.getDescription());
        // The row is chosen by the object's id, so the object must already hold its database id;
        // only name and description are written.
        String id = Long.toString(carLocation.getId());
        context.getContentResolver().update(
                LocationContract.LocationColumns.CONTENT_URI,
                value,
                "_id=?",
                new String[]{id});
    }

    public long insertLocation(CarLocation carLocation) {
        ContentValues value = new ContentValues();
        value.put("name", carLocation.getName());
        value.put("description", carLocation.getDescription());
        value.put("time", carLocation.getTime());
        value.put("latitude", carLocation.getLatitude());
        value.put("longitude", carLocation.getLongitude());
        value.put("address", carLocation.getAddress());
        // No id is put, so the table assigns one.
        value.put("favorite", carLocation.getFavorite());

        Uri returnUri =
                context.getContentResolver().insert(
                        LocationContract.LocationColumns.CONTENT_URI,
                        value);
        // The returned URI ends in the new id, which is parsed and copied onto carLocation so
        // later updates reach this row.
        long id = LocationContract.LocationColumns.getId(returnUri);
        carLocation.setId(id);
        return id;
    }

    public CarLocation getById(long locationId) {
        Cursor c =
                context.getContentResolver().query(
                        LocationContract.LocationColumns.buildUri(locationId),
                        null,
                        null,
                        null,
                        null);

        // A null cursor would throw here.
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        // Only the first row is read; the cursor is closed on both the empty path and the found
        // path.
        c.moveToFirst();
        // Positions: 0 _id, 1 name (also used as the provider), 2 description, 3 time, 4 latitude,
        // 5 longitude, 6 address, 9 favorite.
        CarLocation item = new CarLocation(c.getString(1), c.getDouble(4), c.getDouble(5), c.getLong(3));
        item.setAddress(c.getString(6));
        item.setName(c.getString(1));
        item.setDescription(c.getString(2));
        item.setFavorite(c.getInt(9));
        item.setId(c.getLong(0));
        c.close();
        return item;
    }

    /**
     * Reads the row the cursor is already on and neither moves nor closes it, so the caller keeps
     * control of the cursor's position and lifetime.
     */
    public CarLocation fromCursor(Cursor cursor) {
        CarLocation item = new CarLocation(cursor.getString(1), cursor.getDouble(4), cursor.getDouble(5), cursor.getLong(3));
        item.setAddress(cursor.getString(6));
        item.setDescription(cursor.getString(2));
        item.setId(cursor.getLong(0));
        item.setFavorite(cursor.getInt(9));
        item.setName(cursor.getString(1));
        return item;
    }
}
