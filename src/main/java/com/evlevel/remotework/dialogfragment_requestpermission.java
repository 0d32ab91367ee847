/*
 * Asks the user, in a bottom sheet, to grant camera and storage permissions, and posts a "run
 * main" MessageEvent once the user's choice is settled. Agreeing triggers the system permission
 * request with code 101, whose answer arrives in onRequestPermissionsResult. Declining here, or
 * denying in the system prompt, first shows a long snackbar at the top and posts the event only
 * when that snackbar is dismissed. In every path the sheet dismisses itself right after posting.
 */
package com.evlevel.remotework;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.evlevel.remotework.databinding.DialogfragmentRequestpermissionBinding;

import org.greenrobot.eventbus.EventBus;

public class dialogfragment_requestpermission extends BottomSheetDialogFragment {
    private DialogfragmentRequestpermissionBinding binding;
    FragmentManager fragmentManager;
    String newEmployerPhone = "";
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DialogfragmentRequestpermissionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }



    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        // The host must be an AppCompatActivity or this cast throws.
        fragmentManager = ((AppCompatActivity)getContext()).getSupportFragmentManager();

        // Calls the fragment's own requestPermissions so the answer comes back to this fragment's
        // onRequestPermissionsResult, matched by request code 101.
        binding.textAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //request permission from android phone
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);




            }
        });

        binding.textDontAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main flow resumes only after the snackbar closes, so the user sees the
                // message before the sheet goes away.
                Util.snackbarTop(binding.coordinator, "您没有同意授予助手所需的权限，助手无法正常工作，抱歉", Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        EventBus.getDefault().post(new MessageEvent("run main"));
                        dismiss();
                    }

                    @Override
                    public void onShown(Snackbar sb) {
                            }
                });
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResult) {

        Log.e("onPermissionResult","entered");
        switch (requestCode) {

            case 101:
                // Only the first result is checked, which is the camera entry since it comes first
                // in the request; an empty array, as when the request is interrupted, counts as
                // denied.
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("case 101","entered");
                    EventBus.getDefault().post(new MessageEvent("run main"));
                    dismiss();
                } else{

                    Log.e("case 101","not entered");
                    Util.snackbarTop(binding.coordinator, "您没有授予助手所需的权限，助手无法正常工作，抱歉", Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar transientBottomBar, int event) {
                            EventBus.getDefault().post(new MessageEvent("run main"));
                            dismiss();
                        }

                        @Override
                        public void onShown(Snackbar sb) {

                        }
                    });
                }

                break;
            default:
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResult);
        }
    }
}
