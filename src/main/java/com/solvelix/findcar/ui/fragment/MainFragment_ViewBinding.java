/*
 * ButterKnife binding for MainFragment: the constructor finds each annotated view in source by id
 * and assigns it to the fragment's field, and unbind nulls those fields before letting the base
 * binding clear its own target.
 */
package com.solvelix.findcar.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.solvelix.findcar.R;
import com.solvelix.findcar.base.BaseFragment_ViewBinding;

public class MainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.carName = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'carName'", TextView.class);
    target.carDescription = Utils.findRequiredViewAsType(source, R.id.car_description, "field 'carDescription'", TextView.class);
    target.carAddress = Utils.findRequiredViewAsType(source, R.id.car_address, "field 'carAddress'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw here before any field is touched.
    this.target = null;

    target.toolbar = null;
    target.carName = null;
    target.carDescription = null;
    target.carAddress = null;
    target.mapView = null;

    super.unbind();
  }
}
