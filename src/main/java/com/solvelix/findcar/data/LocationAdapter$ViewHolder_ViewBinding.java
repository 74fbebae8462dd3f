/*
 * Fills each view field of LocationAdapter.ViewHolder from a list item view by looking up its id,
 * and nulls those fields again in unbind. The constructor does all the lookups at once, and
 * Utils.findRequiredViewAsType fails with a message naming the field when a view is missing or has
 * the wrong type. The target reference marks whether the binding is still live: unbind clears it
 * before clearing the fields, and a second unbind throws.
 */
package com.solvelix.findcar.data;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.solvelix.findcar.R;

import butterknife.internal.Utils;

public class LocationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and used as the "already cleared" flag.
   */
  private LocationAdapter.ViewHolder target;

  public LocationAdapter$ViewHolder_ViewBinding(LocationAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field description only appears in the error raised when the lookup fails.
    target.address = Utils.findRequiredViewAsType(source, R.id.locationAddress, "field 'address'", TextView.class);
    target.buttonDelete = Utils.findRequiredViewAsType(source, R.id.buttonDelete, "field 'buttonDelete'", ImageButton.class);
    target.buttonEdit = Utils.findRequiredViewAsType(source, R.id.buttonEdit, "field 'buttonEdit'", ImageButton.class);
    target.buttonNavigate = Utils.findRequiredViewAsType(source, R.id.buttonNavigate, "field 'buttonNavigate'", ImageButton.class);
    target.buttonPark = Utils.findRequiredViewAsType(source, R.id.buttonPark, "field 'buttonPark'", ImageButton.class);
    target.buttonShare = Utils.findRequiredViewAsType(source, R.id.buttonShare, "field 'buttonShare'", ImageButton.class);
    // Field names and ids differ here: buttonsTab binds R.id.buttonsPanel, listItemContent binds
    // R.id.listItemContainer, and map binds R.id.mapImage.
    target.buttonsTab = Utils.findRequiredViewAsType(source, R.id.buttonsPanel, "field 'buttonsTab'", LinearLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.locationDate, "field 'date'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.locationDescription, "field 'description'", TextView.class);
    target.favorite = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'favorite'", ImageView.class);
    target.latitude = Utils.findRequiredViewAsType(source, R.id.latitude, "field 'latitude'", TextView.class);
    target.listItemContent = Utils.findRequiredViewAsType(source, R.id.listItemContainer, "field 'listItemContent'", LinearLayout.class);
    target.longitude = Utils.findRequiredViewAsType(source, R.id.longitude, "field 'longitude'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.mapImage, "field 'map'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.locationName, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationAdapter.ViewHolder target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding spent before the view fields are released.
    this.target = null;

    target.address = null;
    target.buttonDelete = null;
    target.buttonEdit = null;
    target.buttonNavigate = null;
    target.buttonPark = null;
    target.buttonShare = null;
    target.buttonsTab = null;
    target.date = null;
    target.description = null;
    target.favorite = null;
    target.latitude = null;
    target.listItemContent = null;
    target.longitude = null;
    target.map = null;
    target.name = null;
  }
}
