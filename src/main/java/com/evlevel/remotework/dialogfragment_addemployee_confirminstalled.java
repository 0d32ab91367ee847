package com.evlevel.remotework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evlevel.remotework.databinding.DialogfragmentAddemployeeConfirminstalledBinding;

/**
 * Bottom sheet that asks whether the new employee already has the app installed. Each answer opens
 * a different follow-up dialog (add employee, or please install) and then dismisses this sheet.
 */
public class dialogfragment_addemployee_confirminstalled extends BottomSheetDialogFragment {
    dialogfragment_pleaseinstall dialogfragment_pleaseinstall;
    dialogfragment_addemployee dialogfragment_addemployee;
    FragmentManager fm;

    private DialogfragmentAddemployeeConfirminstalledBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogfragmentAddemployeeConfirminstalledBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host must be an AppCompatActivity or this cast throws; the activity's manager is
        // used because the next dialog has to outlive this one, which dismisses itself.
        fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();
        //对方已经装了app
        binding.textViewEmployeeInstalled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogfragment_addemployee = new dialogfragment_addemployee();
                dialogfragment_addemployee.show(fm, "addEmployee");
                // Dismissing after show leaves only the follow-up dialog open.
                dismiss();
            }
        });

        //对方没装app
        binding.textViewEmployeeNotInstalled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogfragment_pleaseinstall = new dialogfragment_pleaseinstall();
                dialogfragment_pleaseinstall.show(fm, "pleaseInstall");
                dismiss();
            }
        });
    }
}
