/*
 * Asks a user whose phone number was passed in whether to continue as employee or employer. Either
 * choice saves phone and role in the "remotework" preferences, sets the same values in Globals,
 * and opens the main activity for that role.
 */
package com.evlevel.remotework;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evlevel.remotework.databinding.DialogfragmentLoginselectBinding;

public class dialogfragment_loginselect extends BottomSheetDialogFragment {
    String phone;
    SharedPreferences sharedPreferences;
    FragmentManager fm;
    private DialogfragmentLoginselectBinding binding;
    public dialogfragment_loginselect() {
        // The phone stays empty when no arguments are supplied.
        this.phone="";
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.phone = getArguments().getString("phone");
        }
        // View binding is inflated without attaching to the container; the dialog framework adds
        // the returned root view.
        binding = DialogfragmentLoginselectBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();
        binding.textEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply writes the preferences asynchronously; Globals is set directly so the
                // activity being started sees the phone and role at once.
                sharedPreferences = getContext().getSharedPreferences("remotework", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("phone", phone);
                editor.putString("role", "employee");
                editor.apply();
                Globals.phone = phone;Globals.role = "employee";
                Intent intentMain = new Intent(getContext(), activity_main_employee.class);
                startActivity(intentMain);
            }
        });
        // Same steps as the employee choice, but it saves the employer role and opens the employer
        // main activity.
        binding.textEmployer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPreferences = getContext().getSharedPreferences("remotework", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("phone", phone);
                editor.putString("role", "employer");
                editor.apply();
                Globals.phone = phone;
                Globals.role = "employer";
                Intent intentMain = new Intent(getContext(), activity_main_employer.class);
                startActivity(intentMain);
            }
        });
    }
}
