/*
 * Bottom sheet that confirms removing one employee, whose name and phone come in as the fragment
 * arguments "employeeName" and "employeePhone". onCreateView copies them into fields.
 * onViewCreated shows them and wires the buttons. The confirm button calls server.removeEmployee
 * with the phone. On an "okay" reply it posts "refresh" on EventBus with a short success snackbar,
 * otherwise a long failure snackbar; either way the sheet closes when that snackbar times out.
 */
package com.evlevel.remotework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.evlevel.remotework.databinding.DialogfragmentConfirmremoveBinding;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class dialogfragment_confirmremove extends BottomSheetDialogFragment {

    private DialogfragmentConfirmremoveBinding binding;
    FragmentManager fragmentManager;
    String employeeName = "";
    String employeePhone = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The arguments are read before onViewCreated uses the fields; without a Bundle both stay
        // "". A missing key makes getString return null, which the label concatenation prints as
        // "null".
        if (getArguments() != null) {

            employeeName = getArguments().getString("employeeName");
            employeePhone = getArguments().getString("employeePhone");
        }

        binding = DialogfragmentConfirmremoveBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        fragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();

        binding.textViewRemoveEmployee.setText(employeeName + " " + employeePhone);

        binding.textViewConfirmRemove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Starting at "" means a thrown exception leaves result not equal to "okay", so
                // the failure branch runs instead of a NullPointerException.
                String result = "";

                try {
                    result = server.removeEmployee(employeePhone);

                } catch (InterruptedException | IOException e) {
                    e.printStackTrace();
                }

                if (result.trim().equals("okay")) {

                    // Posted only on success, before the snackbar, so subscribers react without
                    // waiting for the sheet to close.
                    EventBus.getDefault().post(new MessageEvent("refresh"));

                    Util.snackbarTop(binding.coordinator, "移除成功", Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {

                            @Override
                            public void onShown(Snackbar snackbar) {
                            }

                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {

                                // Only a timeout dismisses the sheet; swipes or replacements leave
                                // it open.
                                if (event == DISMISS_EVENT_TIMEOUT) {
                                    dismiss();
                                }
                            }
                        });
                }
                else {

                    // This branch covers both a reply other than "okay" and a call that threw.
                    Util.snackbarTop(binding.coordinator, "移除失败", Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {

                            @Override
                            public void onShown(Snackbar snackbar) {
                            }

                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {

                                if (event == DISMISS_EVENT_TIMEOUT) {
                                    dismiss();
                                }
                            }
                        });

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
