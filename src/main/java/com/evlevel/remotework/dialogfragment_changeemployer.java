/*
 * Shows a bottom sheet where the user types a new direct-supervisor phone number, confirms it in
 * an alert dialog, and sends the change to the server. The confirm button checks the trimmed input
 * with Util.isMobileNumber and rejects the user's own number (Globals.phone). A valid entry is
 * stored in newEmployerPhone, which the alert's positive-button handler then reads. On an "okay"
 * reply it posts an EventBus message and shows a top snackbar, and the sheet closes once that
 * snackbar times out.
 */
package com.evlevel.remotework;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.evlevel.remotework.databinding.DialogfragmentChangeemployerBinding;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class dialogfragment_changeemployer extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView, which runs before onViewCreated, so the click listeners can use it.
     */
    private DialogfragmentChangeemployerBinding binding;
    FragmentManager fragmentManager;
    String newEmployerPhone = "";

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DialogfragmentChangeemployerBinding.inflate(layoutInflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The host context is cast to AppCompatActivity, so this sheet must be shown from such an
        // activity or this line throws ClassCastException.
        fragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();

        binding.textViewConfirmChange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both checks must pass: a well-formed number that equals Globals.phone still goes
                // to the else branch and clears the field.
                if(Util.isMobileNumber(binding.editNewEmployerPhone.getText().toString().trim())
                    && !binding.editNewEmployerPhone.getText().toString().trim().equals(Globals.phone)) {

                    // Kept in a field so the anonymous positive-button listener sends the same
                    // trimmed value that the message shows.
                    newEmployerPhone = binding.editNewEmployerPhone.getText().toString().trim();

                    // The message warns that the earlier timetable and log records will be
                    // cleared. The negative button has a null listener, so it only closes the
                    // alert and keeps the sheet open.
                    new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom)
                        .setTitle("变更直属上司")
                        .setMessage("\n是否确定要将直属上司手机号变更为 " + newEmployerPhone + "？"
                                    + "\n\n变更之后，\n您之前的时间表和日志记录会被清空")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // If server.changeEmployer throws InterruptedException or
                                // IOException, the error is only printed, no snackbar appears, and
                                // the sheet stays open.
                                try {
                                    // Server answers "okay" when the change succeeded
                                    String result = server.changeEmployer(newEmployerPhone);

                                    // Any reply other than "okay" after trimming shows nothing and
                                    // leaves the sheet open.
                                    if (result.trim().equals("okay")) {

                                        // Posted before the snackbar, so EventBus subscribers get
                                        // "employer changed" as soon as the server accepts.
                                        EventBus.getDefault().post(new MessageEvent("employer changed"));

                                        Util.snackbarTop(binding.coordinator, "直属上司变更成功", Snackbar.LENGTH_LONG)
                                        .addCallback(new Snackbar.Callback() {

                                            @Override
                                            public void onShown(Snackbar snackbar) {
                                            }

                                            @Override
                                            public void onDismissed(Snackbar snackbar, int event) {

                                                // Only a timeout dismisses the sheet; a swipe or a
                                                // replacing snackbar gives a different event code
                                                // and leaves it open.
                                                if (event == DISMISS_EVENT_TIMEOUT) {
                                                    dismiss();
                                                }
                                            }
                                        });

                                    }
                                } catch (InterruptedException | IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(R.drawable.image_warning)
                        .show();

                }
                else { Util.snackbarTop(binding.coordinator, "您输入的手机号有误，请重新输入", Snackbar.LENGTH_LONG);

                    // Clearing the field after the error snackbar makes the user retype the whole
                    // number.
                    binding.editNewEmployerPhone.setText("");
                }

            }
        });

        binding.textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel closes the sheet without calling the server.
                dismiss();
            }
        });

    }

}
