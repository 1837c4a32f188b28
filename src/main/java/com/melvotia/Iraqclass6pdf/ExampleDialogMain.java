/*
 * Shows a confirmation dialog built from an inflated layout, and asks the host activity to show a
 * rewarded ad when the positive button is pressed. onAttach casts the host into the listener, so
 * the dialog can only be attached to an activity that implements the nested interface. The
 * negative button only closes the dialog.
 */
package com.melvotia.Iraqclass6pdf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

public class ExampleDialogMain extends AppCompatDialogFragment {
    private final String TAG = "1tag";
    private ExampleDialogListenerMain listener;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_dialog_main, null);
        builder.setView(view)
                .setTitle("الغاء الاعلانات")
                .setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is set in onAttach, which runs before the dialog is
                        // created, so it is non-null here.
                        listener.showRewardedAd();
                    }
                });
        return builder.create();
    }
    // checks if the host activity implements the ExampleDialogListener interface
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails for a host that does not implement the interface, and the rethrown
        // exception adds the host's toString to the message.
        try {
            listener = (ExampleDialogListenerMain) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement ExampleDialogListener");
        }
    }
    /**
     * The host implements this to show the rewarded ad itself.
     */
    public interface ExampleDialogListenerMain {
        void showRewardedAd();
    }
}
