/*
 * Builds the employee's "mine" tab. It fetches the employee's name and gender from the server for
 * the header, then wires each row either to a dialog or to the static helpers in
 * fragment_employer_mine that delete videos, show texts and log out. Dialogs go through the host
 * activity's fragment manager.
 */
package com.evlevel.remotework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evlevel.remotework.databinding.FragmentEmployeeMineBinding;

import java.io.IOException;

//我的：姓名和头像，更换管理者，删除已下载的视频，修改密码，隐私政策，用户协议，退出登录
public class fragment_employee_mine extends Fragment {
    private FragmentEmployeeMineBinding binding;
    FragmentManager fm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEmployeeMineBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assumes the host is an AppCompatActivity; fm is set before any listener can fire.
        fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();

        //姓名和性别："<name>,<gender>"
        try {
            // Expects at least two comma-separated fields. A second field of "female" picks the
            // female portrait, and any other value picks the male one. A network failure leaves
            // the header as it is in the layout.
            String[] info = server.getMyInfoEmployee().split(",");
            binding.textEmployeeName.setText(info[0]);
            binding.imageEmployeePortrait.setImageResource(info[1].equals("female") ? R.drawable.portrait_female : R.drawable.portrait_male);
        } catch (InterruptedException | IOException e) {
            e.printStackTrace();
        }

        binding.linearLayoutChangeEmployer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new dialogfragment_changeemployer().show(fm, "change_employer");
            }
        });

        binding.linearLayoutDeleteVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the deletion logic with the employer tab; the result snackbar is anchored
                // to this fragment's coordinator.
                fragment_employer_mine.deleteVideos(binding.coordinator);
            }
        });

        binding.linearLayoutModifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new dialogfragment_modifypassword().show(fm, "modifyPassword");
            }
        });

        binding.textPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment_employer_mine.showText(getContext(), getResources().getString(R.string.privacy));
            }
        });

        binding.textTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment_employer_mine.showText(getContext(), getResources().getString(R.string.agreement));
            }
        });

        //退出登录
        binding.linearLayoutQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // quit finishes the activity it receives, so the host screen closes once login
                // opens.
                fragment_employer_mine.quit(getActivity());
            }
        });
    }
}
