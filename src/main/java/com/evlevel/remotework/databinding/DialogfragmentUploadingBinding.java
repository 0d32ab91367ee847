/*
 * Wraps the dialogfragment_uploading layout, whose binding holds only its RelativeLayout root and
 * no child views. Both inflate overloads end in bind, which checks the root for null and casts it.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class DialogfragmentUploadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogfragmentUploadingBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentUploadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root itself only when asked to; in that case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.dialogfragment_uploading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentUploadingBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, this null check is the only validation, and there is no
    // missing-id path.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the supplied view is not a RelativeLayout.
    return new DialogfragmentUploadingBinding((RelativeLayout) rootView);
  }
}
