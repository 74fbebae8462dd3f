/*
 * Shows saved locations from a cursor as list rows, each with a map thumbnail, a favorite icon and
 * a panel of action buttons. getItemViewType picks one of four types by comparing the row's id
 * with carId and its position with selectedPosition. newView styles a freshly inflated view once
 * for its type, and bindView fills in text, image and click listeners every time a row is shown.
 * The listeners act on a CarLocation built from the cursor when the row was bound. Deleting goes
 * through the content resolver, removes the row's map image file and clears the selection.
 */
package com.solvelix.findcar.data;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.IntentUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.solvelix.findcar.R;
import com.solvelix.findcar.ui.activity.MainActivity;

import java.io.File;
import java.util.Date;

import unnamed.AppPreferences;
import unnamed.CarLocation;
import unnamed.DialogAction;
import unnamed.EditLocationDialog;
import unnamed.LocationContract.LocationColumns;
import unnamed.LocationDao;
import unnamed.MaterialDialog;
import unnamed.NavigationSetup;

public class LocationAdapter extends CursorAdapter {
    /**
     * Used for resources, file paths and starting activities; the edit button also casts it to
     * AppCompatActivity, so it must be one for that button to work.
     */
    private Context context;
    /**
     * Read both in newView, which hides the map view, and in bindView, which loads the image only
     * when it is true.
     */
    public boolean showImages;
    /**
     * The four type values 0 to 3 must stay below getViewTypeCount(), which the list requires for
     * recycling views by type.
     */
    public final int carItemType = 2;
    public final int selectedCarItemType = 3;
    public final int plainItemType = 0;
    public final int selectedItemType = 1;
    /**
     * -1 matches no row created through the provider, since insert rejects ids that are not above
     * 0.
     */
    public long carId = -1;
    /**
     * -1 means no row is selected; deleteMapImage resets it to this value.
     */
    public int selectedPosition = -1;

    public LocationAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        this.context = context;
    }

    public void setShowImages(boolean showImages) {
        this.showImages = showImages;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    /**
     * Gives the localized "today" string or a numeric date, then two spaces and the time; a
     * timestamp from earlier today yields the today string, two spaces and the clock time.
     */
    public String formatTimestamp(long timeStamp) {
        Date currentDate = new Date();
        currentDate.setTime(timeStamp);

        currentDate.setTime(System.currentTimeMillis());
        StringBuilder stringBuilder = new StringBuilder();
        // DateUtils.isToday compares against the device's current local date.
        if (DateUtils.isToday(timeStamp)) {
            stringBuilder.append(context.getString(R.string.today));
        } else {
            stringBuilder.append(DateUtils.formatDateTime(context, timeStamp, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE));
        }
        stringBuilder.append("  ").append((DateUtils.formatDateTime(context, timeStamp, DateUtils.FORMAT_SHOW_TIME)));
        return stringBuilder.toString();
    }

    // Cursor columns: 0 id, 1 name, 2 description, 3 time created, 4 latitude, 5 longitude, 6 address, 9 favorite
    @Override
    public int getItemViewType(int position) {
        // CursorAdapter.getItem moves the shared cursor to this position and returns it, so column
        // 0 is this row's id.
        Cursor cursor = (Cursor) getItem(position);
        long id = cursor.getLong(0);
        // The combined case must be tested first; with selectedPosition 2 and carId 7, row 2 with
        // id 7 gives 3, row 5 with id 7 gives 2, and row 2 with id 4 gives 1.
        if (position == selectedPosition && id == carId) {
            return selectedCarItemType;
        }
        if (id == carId) {
            return carItemType;
        }
        if (position == selectedPosition) {
            return selectedItemType;
        }
        return plainItemType;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the type values 0 to 3 returned by getItemViewType.
        return 4;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item, parent, false);
        // The cursor is already at the row being created, and styling happens only here; recycled
        // views stay within their type, so bindView never has to restyle them.
        switch (getItemViewType(cursor.getPosition())) {
            case selectedItemType:
                (view.findViewById(R.id.buttonsPanel)).setVisibility(View.VISIBLE);
                break;
            case carItemType:
                (view.findViewById(R.id.listItemContainer)).setBackgroundColor(ContextCompat.getColor(this.context, R.color.bg_car_item));
                break;
            case selectedCarItemType:
                (view.findViewById(R.id.listItemContainer)).setBackgroundColor(ContextCompat.getColor(this.context, R.color.bg_car_item));
                (view.findViewById(R.id.buttonsPanel)).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The map view is hidden only when the view is created, so a later change to showImages
        // affects only newly inflated rows.
        if (!showImages) {
            view.findViewById(R.id.mapImage).setVisibility(View.GONE);
        }
        // Storing the holder as the tag lets bindView reuse the looked-up views instead of
        // searching again.
        view.setTag(new ViewHolder(view));
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.name.setText(cursor.getString(1));
        // Column 3 is read as a string and parsed, so a value that is not numeric throws
        // NumberFormatException.
        viewHolder.date.setText(formatTimestamp(Long.valueOf(cursor.getString(3))));
        viewHolder.address.setText(cursor.getString(6));
        viewHolder.description.setText(cursor.getString(2));

        viewHolder.latitude.setText(cursor.getString(4));
        viewHolder.longitude.setText(cursor.getString(5));

        // java.io.File normalizes the doubled separator, so the path is
        // <filesDir>/map_images/map<id>.jpg, for example map12.jpg for id 12, which is the same
        // file deleteMapImage removes.
        String mapPath = new File(this.context.getFilesDir().toString() + "//map_images").toString() + "/map" + cursor.getString(0) + ".jpg";

        if (showImages) {
            // The placeholder drawable is shown in the map view while the file loads.
            Glide.with(this.context)
                    .load(Uri.fromFile(new File(mapPath)))
                    .apply(RequestOptions.placeholderOf(R.drawable.map_placeholder))
                    .into(viewHolder.map);
        }
        bindActions(viewHolder, cursor);
        // A value of 1 in column 9 shows the filled heart; any other value shows the outline.
        setFavoriteIcon(viewHolder.favorite, cursor.getInt(9));
    }

    public void setFavoriteIcon(ImageView imageView, int favorite) {
        if (favorite == 1) {
            imageView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_favorite_red_24dp));
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_favorite_border_red_24dp));
        }
    }

    public void bindActions(ViewHolder holder, Cursor cursor) {
        // Built once per bind and captured by the listeners below, so each click acts on the row's
        // values as they were when it was bound.
        CarLocation carLocation = new CarLocation(
                cursor.getString(1),
                cursor.getDouble(4),
                cursor.getDouble(5),
                cursor.getLong(3));

        carLocation.setAddress(cursor.getString(6));
        carLocation.setDescription(cursor.getString(2));
        carLocation.setName(cursor.getString(1));
        final long id = cursor.getLong(0);
        final int favorite = cursor.getInt(9);
        carLocation.setId(id);
        carLocation.setFavorite(favorite);

        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the favorite value captured at bind time, writes it through LocationDao
                // rather than the provider, and asks the list to rebind.
                int fav = favorite == 0 ? 1 : 0;
                LocationDao locationDao = new LocationDao(context);
                locationDao.updateFavorite(fav, id);
                notifyDataSetChanged();
            }
        });

        holder.buttonPark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity receives the row's CarLocation as the parcelable extra
                // "car_location".
                Intent mIntent = new Intent(context, MainActivity.class);
                mIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                Bundle b = new Bundle();
                b.putParcelable("car_location", carLocation);
                mIntent.putExtras(b);
                context.startActivity(mIntent);
            }
        });
        holder.buttonNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationSetup.prepare();
                // Builds a Google Maps navigation URI such as "google.navigation:q=48.85,2.35" and
                // limits the intent to the Maps package.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + carLocation.getLatitude() + "," + carLocation.getLongitude());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                // Starts the intent only if an app can handle it; otherwise a short toast is
                // shown.
                if (IntentUtils.isIntentAvailable(mapIntent)) {
                    context.startActivity(mapIntent);
                } else {
                    Toast.makeText(context, R.string.google_maps_not_found, Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast throws ClassCastException if the adapter was created with a context
                // that is not an AppCompatActivity.
                EditLocationDialog.newInstance(carLocation).show(((AppCompatActivity) context).getSupportFragmentManager(), "tag");
            }
        });
        holder.buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.my_car_location));
                // The share_text string is formatted with the address, latitude and longitude in
                // that order.
                sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, carLocation.getAddress(), Double.toString(carLocation.getLatitude()), Double.toString(carLocation.getLongitude())));
                context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_car_location)));
            }
        });

        holder.buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A preference decides whether a confirmation dialog is shown or the row is
                // deleted at once.
                if (AppPreferences.isAlertEnabled(context)) {
                    Dialog dialog = createDeleteDialog(carLocation.getId());
                    dialog.show();
                } else {
                    deleteLocation(carLocation.getId());
                }
            }
        });
    }

    private void deleteLocation(long locationId) {
        // If the deleted row was the stored car location, the stored id is reset to 0.
        if (AppPreferences.getCarLocationId(context) == locationId) {
            AppPreferences.setCarLocationId(context, 0L);
        }
        String selection = "_id=?";
        String[] whereArgs = {Long.toString(locationId)};
        // Deletes by an id selection on the collection URI, because CONTENT_URI must match the
        // provider's code 100, the only code its delete accepts.
        context.getContentResolver().delete(LocationColumns.CONTENT_URI, selection, whereArgs);
        deleteMapImage(locationId);
    }

    private void deleteMapImage(long locationId) {
        File mapStorage = new File(this.context.getFilesDir().toString() + "//map_images");
        File mapImage = new File(mapStorage, "map" + Long.toString(locationId) + ".jpg");
        // The boolean result is ignored, so a missing image file causes no error.
        mapImage.delete();
        // The selection is cleared here, so after any deletion no row shows the buttons panel.
        setSelectedPosition(-1);
    }

    private Dialog createDeleteDialog(final long locationId) {
        // Only the positive button has a callback and deletes the row; the negative button has
        // none.
        return new MaterialDialog.Builder(context)
                .title(R.string.delete_dialog_title)
                .content(R.string.delete_dialog_text)
                .positiveText(R.string.delete)
                .negativeText(R.string.discard)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteLocation(locationId);
                    }
                })
                .build();
    }

    /**
     * Fields are package-private so that LocationAdapter$ViewHolder_ViewBinding can assign and
     * null them directly.
     */
    public class ViewHolder {
        @BindView(R.id.listItemContainer)
        LinearLayout listItemContent;
        @BindView(R.id.locationName)
        TextView name;
        @BindView(R.id.locationAddress)
        TextView address;
        @BindView(R.id.locationDescription)
        TextView description;
        @BindView(R.id.locationDate)
        TextView date;
        @BindView(R.id.latitude)
        TextView latitude;
        @BindView(R.id.longitude)
        TextView longitude;
        @BindView(R.id.mapImage)
        ImageView map;
        @BindView(R.id.buttonPark)
        ImageButton buttonPark;
        @BindView(R.id.buttonsPanel)
        LinearLayout buttonsTab;
        @BindView(R.id.buttonEdit)
        ImageButton buttonEdit;
        @BindView(R.id.buttonDelete)
        ImageButton buttonDelete;
        @BindView(R.id.buttonNavigate)
        ImageButton buttonNavigate;
        @BindView(R.id.buttonShare)
        ImageButton buttonShare;
        @BindView(R.id.favorite)
        ImageView favorite;

        public ViewHolder(View view) {
            // ButterKnife.bind hands this holder to LocationAdapter$ViewHolder_ViewBinding, and
            // the returned Unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }
}
