/*
 * Shows a plain dialog whose content is the dialogfragment_uploading layout, inflated into the
 * container, with no arguments, state or handlers of its own.
 */
package com.evlevel.remotework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class dialogfragment_uploading extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialogfragment_uploading, container);
    }

}
