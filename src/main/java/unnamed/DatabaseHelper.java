/*
 * Owns the SQLite file that holds the location table, at schema version 1. When the file is first
 * created, onCreate builds the table and moves any car location kept in SharedPreferences into it.
 * It then records the new row id as the current car location id. loadSavedLocation reads that
 * preference-based record.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

public class DatabaseHelper
        extends SQLiteOpenHelper
{
    /**
     * Kept because onCreate receives only the database and still needs preferences and resources.
     */
    private Context context;

    public DatabaseHelper(Context context)
    {

        super(context, "carlocator.db", null, 1);
        this.context = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The columns are 0 _id, 1 name, 2 description, 3 time, 4 latitude, 5 longitude, 6
        // address, 7 photo, 8 map_image, 9 favorite, and LocationDao reads cursors by these
        // positions.
        db.execSQL("CREATE TABLE " + "location" + " (" +
                            "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "name" + " TEXT, " +
                            "description" + " TEXT, " +
                "time" + " INTEGER, " +
                            "latitude" + " REAL, " +
                            "longitude" + " REAL, " +
                            "address" + " TEXT, " +
                            "photo" + " TEXT, " +
                            "map_image" + " TEXT, " +
                            "favorite" + " INTEGER " +
                            ");");

        // SQLiteOpenHelper calls onCreate only when the database file does not exist yet, so this
        // copy happens once.
        CarLocation savedLocation = loadSavedLocation(context);
        if (savedLocation != null)
        {
            ContentValues contentValues = new ContentValues();
            // The provider string fills the name column; favorite, photo and map_image are left
            // unset.
            contentValues.put("name", savedLocation.getProvider());
            contentValues.put("description", savedLocation.getDescription());
            contentValues.put("time", savedLocation.getTime());
            contentValues.put("latitude", savedLocation.getLatitude());
            contentValues.put("longitude", savedLocation.getLongitude());
            contentValues.put("address", savedLocation.getAddress());

            long insertedId = db.insert("location", null, contentValues);
            AppPreferences.setCarLocationId(context,insertedId);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    public CarLocation loadSavedLocation(Context context)
    {
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(context);
        String longstr = pref.getString(context.getString(2131689609), "no");
        String latstr = pref.getString(context.getString(2131689608), "no");
        String provider = pref.getString(context.getString(2131689610), "");
        String timestr = pref.getString(context.getString(2131689611), "");
        String description = pref.getString(context.getString(2131689606), "");
        String address = pref.getString(context.getString(2131689605), "");
        String id = pref.getString(context.getString(2131689607), "1");
        // A location counts as saved only when both coordinates are present; the "no" default
        // marks a missing one, and in that case null is returned. When both are present, the time
        // string must parse as a long.
        if (!latstr.equals("no") && !longstr.equals("no"))
        {
            CarLocation carLocation = new CarLocation(provider, Double.parseDouble(latstr), Double.parseDouble(longstr), Long.parseLong(timestr));
            carLocation.setDescription(description);
            carLocation.setName(provider);
            carLocation.setId(Long.valueOf(id));
            carLocation.setAddress(address);
            return carLocation;
        }
        return null;
    }
}
