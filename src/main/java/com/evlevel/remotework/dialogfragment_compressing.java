/*
 * Plain DialogFragment that shows the dialogfragment_compressing layout and has no state or
 * listeners, so whoever shows it must also dismiss it.
 */
package com.evlevel.remotework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public class dialogfragment_compressing extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialogfragment_compressing, container);
    }
}
