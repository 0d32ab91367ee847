/*
 * Binds the close-app text view of the please-install dialog layout. inflate builds the layout and
 * passes its root to bind, which finds the view by ID and throws with the ID's resource name if
 * the view is absent.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class DialogfragmentPleaseinstallBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout, because bind casts its argument to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewCloseApp;

  private DialogfragmentPleaseinstallBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewCloseApp) {
    this.rootView = rootView;
    this.textViewCloseApp = textViewCloseApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentPleaseinstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentPleaseinstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back for bind. Attaching,
    // when requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialogfragment_pleaseinstall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentPleaseinstallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textView_closeApp;
      TextView textViewCloseApp = rootView.findViewById(id);
      if (textViewCloseApp == null) {
        break missingId;
      }

      return new DialogfragmentPleaseinstallBinding((RelativeLayout) rootView, textViewCloseApp);
    }
    // Reached only if the lookup above broke out, so id still holds the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
