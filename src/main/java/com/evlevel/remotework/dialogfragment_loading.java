/*
 * Inflates the loading layout as the whole content of a dialog fragment; it holds no state, and
 * closing it is left to the code that shows it.
 */
package com.evlevel.remotework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public class dialogfragment_loading extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialogfragment_loading, container);
        return rootView;
    }
}
