/*
 * Shows a bottom-sheet notice with one close control; it inflates its layout and dismisses itself
 * when that control is tapped.
 */
package com.evlevel.remotework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evlevel.remotework.databinding.DialogfragmentPleaseinstallBinding;

public class dialogfragment_pleaseinstall extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView; onViewCreated relies on it already holding the inflated layout.
     */
    private DialogfragmentPleaseinstallBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogfragmentPleaseinstallBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Tapping close only dismisses this sheet; nothing else is done.
        binding.textViewCloseApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
