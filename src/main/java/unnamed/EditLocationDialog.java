/*
 * Dialog for renaming a car location and editing its description. The location arrives as a
 * Parcelable argument and fills two text fields. On the positive button the edited text is written
 * back to the object and stored through LocationDao. The parent fragment is then told:
 * MainFragment gets a direct call, and HistoryFragment gets a local broadcast.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvelix.findcar.ui.fragment.HistoryFragment;
import com.solvelix.findcar.ui.fragment.MainFragment;

public class EditLocationDialog
        extends DialogFragment {
    private CarLocation carLocation;

    /**
     * Passing the location through arguments lets the system recreate the fragment with the same
     * location.
     */
    public static EditLocationDialog newInstance(CarLocation carLocation) {
        EditLocationDialog dialog = new EditLocationDialog();
        Bundle args = new Bundle();
        args.putParcelable("car_location", carLocation);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View editView = ((LayoutInflater) getActivity()
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(2131492916, null);
        final EditText name = editView.findViewById(2131296365);
        final EditText description = editView.findViewById(2131296364);
        String nameText = "";
        String descriptionText = "";
        // Without the argument, both fields start empty.
        if (getArguments() != null && getArguments().containsKey("car_location")) {
            carLocation = getArguments().getParcelable("car_location");
            nameText = carLocation.getName();
            descriptionText = carLocation.getDescription();
        } else carLocation = null;
        name.setText(nameText);
        description.setText(descriptionText);

        // The layout, title and button labels come from resource ids; MaterialDialog shows the
        // dialog and returns it to the fragment.
        return new MaterialDialog.Builder(getActivity()).title(2131689554)
                .customView(editView, false).positiveText(2131689543)
                .negativeText(2131689547)
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                        // MainFragment receives the edited text before the object itself is
                        // changed, and its toolbar is refreshed after the address update.
                        if (getParentFragment() instanceof MainFragment) {
                            ((MainFragment) getParentFragment()).updateCarAddress(name.getText().toString(), description.getText().toString());
                            ((MainFragment) getParentFragment()).updateToolbar();
                        }
                        // LocationDao matches the row by the id carried in the Parcel, so that id
                        // must be set for the edit to reach the database.
                        carLocation.setName(name.getText()
                                .toString());
                        carLocation.setDescription(description.getText()
                                .toString());
                        //save in database
                        new LocationDao(getActivity()).updateNameAndDescription(carLocation);

                        //update history
                        if (getParentFragment() instanceof HistoryFragment) {
                            // Sent only when the parent is HistoryFragment; the updated location
                            // travels under the same "car_location" key used for the arguments.
                            Intent intent = new Intent("com.solvelix.findcar.intent.update_description");
                            intent.putExtra("car_location", carLocation);
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        }
                    }

                }).show();
    }
}
