/*
 * Builds the employer's management tab. It shows the employer's own phone from Globals, which
 * employees type as their employer's number when they register. Its two rows open the dialogs for
 * editing an employee's schedule and for removing an employee, through the host activity's
 * fragment manager.
 */
package com.evlevel.remotework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evlevel.remotework.databinding.FragmentManagementBinding;

//管理：修改员工时间表，删除员工
public class fragment_management extends Fragment {
    private FragmentManagementBinding binding;
    FragmentManager fm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentManagementBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();

        binding.textEmployerPhone.setText(Globals.phone);

        binding.linearLayoutModifyEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new dialogfragment_modifyemployee().show(fm, "modifyEmployee");
            }
        });

        binding.linearLayoutRemoveEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new dialogfragment_removeemployee().show(fm, "removeEmployee");
            }
        });
    }
}
