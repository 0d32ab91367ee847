/*
 * Bottom sheet that shows the app's version name with a support contact text and offers two
 * actions: close, or copy the contact id to the clipboard. After copying, a snackbar confirms the
 * copy, and the sheet closes itself once that snackbar times out.
 */
package com.evlevel.remotework;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.evlevel.remotework.databinding.DialogfragmentInformationBinding;

/**
 * A simple {@link Fragment} subclass.
 */
public class dialogfragment_information extends BottomSheetDialogFragment {

    private DialogfragmentInformationBinding binding;
    FragmentManager fm;
    SharedPreferences sharedPreferences;

    String phone = "";

    public dialogfragment_information() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without arguments, phone keeps its empty-string default.
        if ( getArguments()!= null ) {
            phone = getArguments().getString("phone");
        }

        binding = DialogfragmentInformationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast requires the host to be an AppCompatActivity.
        fm = ((AppCompatActivity)getContext()).getSupportFragmentManager();

        try {
            // The version name is read from this app's own package info; if the lookup throws, the
            // text keeps whatever the layout defines.
            String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            binding.textInfo
                    .setText("客服微信号：contact-desk\n" +
                            "\n" +
                            "居家办公助手 " + version + "\n" +
                            "示例软件工作室出品\n" +
                            "\n" +
                            "如果您有任何问题，意见或建议，\n请加客服微信\n" +
                            "客服会尽快为您服务，感谢您的支持！");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        binding.textConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.textCopyToClipboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The label and the copied text are the same contact id.
                ClipData clip = ClipData.newPlainText("contact-desk","contact-desk");
                clipboard.setPrimaryClip(clip);

                // Anchoring the snackbar on the sheet's own coordinator makes it appear inside the
                // sheet rather than on the screen behind it.
                Snackbar snackbar = Util.snackbarTop(binding.coordinator,"客服微信号已复制",Snackbar.LENGTH_SHORT);
                snackbar.addCallback(new Snackbar.Callback(){
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Only a timeout closes the sheet; a swipe or any other dismissal of the
                        // snackbar leaves it open.
                        switch(event) {
                            case Snackbar.Callback.DISMISS_EVENT_TIMEOUT:
                                dismiss();
                                break;
                        }
                    }

                    @Override
                    public void onShown(Snackbar snackbar) {

                    }
                });
            }
        });
    }
}
