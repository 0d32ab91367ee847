/*
 * Builds the splash screen from activity_splash: inflate produces the tree and bind requires both
 * text views before constructing the binding. Otherwise bind throws a NullPointerException naming
 * the first missing ID.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textSplash;

    @NonNull
    public final TextView textVersion;

    /**
     * Private; bind supplies only views it has already checked for null.
     */
    private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textSplash, @NonNull TextView textVersion) {
        this.rootView = rootView;
        this.textSplash = textSplash;
        this.textVersion = textVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        // With a true flag the root is added by hand, which needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            // Checked first, so if both IDs are missing, textSplash is the one reported.
            id = R.id.textSplash;
            TextView textSplash = rootView.findViewById(R.id.textSplash);
            if (textSplash == null) {
                break missingId;
            }

            id = R.id.textVersion;
            TextView textVersion = rootView.findViewById(R.id.textVersion);
            if (textVersion == null) {
                break missingId;
            }

            // The root is cast here only, so a missing ID gets reported before a root of the wrong
            // class fails.
            return new ActivitySplashBinding((ConstraintLayout) rootView, textSplash, textVersion);
        }
        // Reached only through a break. id still holds the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
