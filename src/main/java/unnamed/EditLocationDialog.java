package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solvelix.findcar.ui.fragment.HistoryFragment;
import com.solvelix.findcar.ui.fragment.MainFragment;

public class EditLocationDialog
        extends lg {
    private CarLocation carLocation;

    /**
     * The location is passed in the arguments bundle, so it survives the dialog being recreated.
     */
    public static EditLocationDialog newInstance(CarLocation carLocation) {
        EditLocationDialog dialog = new EditLocationDialog();
        Bundle args = new Bundle();
        args.putParcelable("car_location", carLocation);
        dialog.g(args);
        return dialog;
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        View editView = ((LayoutInflater) s()
                .getSystemService(
                        "layout_inflater")).inflate(2131492916, null);
        final EditText name = editView.findViewById(2131296365);
        final EditText description = editView.findViewById(2131296364);
        String nameText = "";
        String descriptionText = "";
        // With no argument, carLocation stays null and the positive button throws on setName.
        if (m() != null && m().containsKey("car_location")) {
            carLocation = m().getParcelable("car_location");
            nameText = carLocation.getName();
            descriptionText = carLocation.getDescription();
        } else carLocation = null;
        name.setText(nameText);
        description.setText(descriptionText);

        // Positive button saves the edits; the negative button only closes the dialog.
        return new rk.a(s()).a(2131689554)
                .a(editView, false).d(2131689543)
                .c(2131689547)
                .a(new rk.j() {

                    @Override
                    public void onClick(rk dialog,
                                        rg which) {
                        // The main screen is updated before the database write, so it shows the
                        // new text at once.
                        if (x() instanceof MainFragment) {
                            ((MainFragment) x()).updateCarAddress(name.getText().toString(), description.getText().toString());
                            ((MainFragment) x()).updateToolbar();
                        }
                        carLocation.setName(name.getText()
                                .toString());
                        carLocation.setDescription(description.getText()
                                .toString());
                        //save in database
                        new LocationDao(s()).updateNameAndDescription(carLocation);

                        //update history
                        if (x() instanceof HistoryFragment) {
                            Intent intent = new Intent("com.solvelix.findcar.intent.update_description");
                            intent.putExtra("car_location", carLocation);
                            na.a(s()).a(intent);
                        }
                    }

                }).c();
    }
}
