/*
 * Wraps a layout with no bound child views, so the binding is just its RelativeLayout root;
 * inflate loads R.layout.dialogfragment_compressing, and bind checks and casts the root.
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

public final class DialogfragmentCompressingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogfragmentCompressingBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentCompressingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentCompressingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only sets layout params; an attachToParent of true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.dialogfragment_compressing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentCompressingBinding bind(@NonNull View rootView) {
    // With no children to look up, there is no id to report, so only the root is checked and the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogfragmentCompressingBinding((RelativeLayout) rootView);
  }
}
