/*
 * Binds the views of the employee-removal dialog layout: a list view, a search view, an image
 * view, a container and a close text view. inflate builds R.layout.dialogfragment_removeemployee
 * and passes its root to bind. bind resolves the five views by ID in a fixed order and constructs
 * the binding only when all of them are present. Otherwise it throws with the first missing ID's
 * resource name.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class DialogfragmentRemoveemployeeBinding implements ViewBinding {
  /**
   * The root must be a CoordinatorLayout, because bind casts to that type after all lookups
   * succeed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView imageViewCancelSearch;

  @NonNull
  public final ListView listviewRemoveEmployee;

  /**
   * Bound from R.id.relativeLayout_container. The schedule dialog binding uses a different ID,
   * R.id.relativeLayoutContainer, for a field with the same name.
   */
  @NonNull
  public final RelativeLayout relativeLayoutContainer;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textViewClose;

  private DialogfragmentRemoveemployeeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView imageViewCancelSearch, @NonNull ListView listviewRemoveEmployee,
      @NonNull RelativeLayout relativeLayoutContainer, @NonNull SearchView searchView,
      @NonNull TextView textViewClose) {
    this.rootView = rootView;
    this.imageViewCancelSearch = imageViewCancelSearch;
    this.listviewRemoveEmployee = listviewRemoveEmployee;
    this.relativeLayoutContainer = relativeLayoutContainer;
    this.searchView = searchView;
    this.textViewClose = textViewClose;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentRemoveemployeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentRemoveemployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the layout root is returned for bind. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialogfragment_removeemployee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentRemoveemployeeBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here with id still naming that view. Only the first missing view in
    // this order reaches the message.
    missingId: {
      id = R.id.imageView_cancelSearch;
      ImageView imageViewCancelSearch = rootView.findViewById(id);
      if (imageViewCancelSearch == null) {
        break missingId;
      }

      id = R.id.listviewRemoveEmployee;
      ListView listviewRemoveEmployee = rootView.findViewById(id);
      if (listviewRemoveEmployee == null) {
        break missingId;
      }

      id = R.id.relativeLayout_container;
      RelativeLayout relativeLayoutContainer = rootView.findViewById(id);
      if (relativeLayoutContainer == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.textViewClose;
      TextView textViewClose = rootView.findViewById(id);
      if (textViewClose == null) {
        break missingId;
      }

      return new DialogfragmentRemoveemployeeBinding((CoordinatorLayout) rootView,
          imageViewCancelSearch, listviewRemoveEmployee, relativeLayoutContainer, searchView,
          textViewClose);
    }
    // Converts the last ID tried into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
