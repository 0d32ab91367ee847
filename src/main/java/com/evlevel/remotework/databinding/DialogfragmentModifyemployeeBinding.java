/*
 * Binds the employee modification dialog layout, exposing an ImageView, a ListView, a
 * RelativeLayout container, a SearchView and a TextView on top of the CoordinatorLayout root.
 * inflate builds the tree and passes it to bind, which checks the five child ids in a fixed order.
 * bind either returns a binding with every field set or throws a NullPointerException naming the
 * first absent id. Unlike the other CoordinatorLayout bindings in these files, it has no
 * coordinator field.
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

public final class DialogfragmentModifyemployeeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView imageViewCancelSearch;

  @NonNull
  public final ListView listviewModifyEmployee;

  @NonNull
  public final RelativeLayout relativeLayoutContainer;

  /**
   * Typed as the platform android.widget.SearchView; a view of another class at this id makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textViewClose;

  /**
   * Private, so bind's checks are the only route to an instance.
   */
  private DialogfragmentModifyemployeeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView imageViewCancelSearch, @NonNull ListView listviewModifyEmployee,
      @NonNull RelativeLayout relativeLayoutContainer, @NonNull SearchView searchView,
      @NonNull TextView textViewClose) {
    this.rootView = rootView;
    this.imageViewCancelSearch = imageViewCancelSearch;
    this.listviewModifyEmployee = listviewModifyEmployee;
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
  public static DialogfragmentModifyemployeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentModifyemployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to resolve the root's layout params during inflation;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.dialogfragment_modifyemployee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentModifyemployeeBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception.
    int id;
    missingId: {
      // Lookups stop at the first null: if both imageView_cancelSearch and searchView are missing,
      // only imageView_cancelSearch is named.
      id = R.id.imageView_cancelSearch;
      ImageView imageViewCancelSearch = rootView.findViewById(id);
      if (imageViewCancelSearch == null) {
        break missingId;
      }

      id = R.id.listviewModifyEmployee;
      ListView listviewModifyEmployee = rootView.findViewById(id);
      if (listviewModifyEmployee == null) {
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

      // The root is cast but kept only as rootView, since no field stores a coordinator.
      return new DialogfragmentModifyemployeeBinding((CoordinatorLayout) rootView,
          imageViewCancelSearch, listviewModifyEmployee, relativeLayoutContainer, searchView,
          textViewClose);
    }
    // Reached only via a break, so id holds the id whose lookup just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
