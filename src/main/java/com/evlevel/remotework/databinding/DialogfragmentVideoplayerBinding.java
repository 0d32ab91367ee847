/*
 * Gives typed access to the views of the dialogfragment_videoplayer layout: close and play images,
 * a name-and-time text, a VideoView and two RelativeLayouts. Inflation always runs through bind,
 * which resolves five child ids in order and throws, naming the first one that is absent. The
 * container field is not looked up: it is the root view itself, so container and getRoot() return
 * the same object.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class DialogfragmentVideoplayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, assigned from the cast at the start of bind.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imageViewCloseVideo;

  @NonNull
  public final ImageView imageViewPlay;

  /**
   * Distinct from container: it is resolved through the relativeLayout_container id, so it is
   * found within the root's hierarchy.
   */
  @NonNull
  public final RelativeLayout relativeLayoutContainer;

  @NonNull
  public final TextView textViewNameAndTime;

  @NonNull
  public final VideoView videoView;

  private DialogfragmentVideoplayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView imageViewCloseVideo,
      @NonNull ImageView imageViewPlay, @NonNull RelativeLayout relativeLayoutContainer,
      @NonNull TextView textViewNameAndTime, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.container = container;
    this.imageViewCloseVideo = imageViewCloseVideo;
    this.imageViewPlay = imageViewPlay;
    this.relativeLayoutContainer = relativeLayoutContainer;
    this.textViewNameAndTime = textViewNameAndTime;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentVideoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentVideoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that layout params come from parent. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialogfragment_videoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentVideoplayerBinding bind(@NonNull View rootView) {
    // On leaving the block, id names the first view that was not found.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout throws ClassCastException
      // before any id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      // If imageView_closeVideo is missing, id keeps its value, the remaining four lookups are
      // skipped, and the message names that view.
      id = R.id.imageView_closeVideo;
      ImageView imageViewCloseVideo = rootView.findViewById(id);
      if (imageViewCloseVideo == null) {
        break missingId;
      }

      id = R.id.imageView_play;
      ImageView imageViewPlay = rootView.findViewById(id);
      if (imageViewPlay == null) {
        break missingId;
      }

      id = R.id.relativeLayout_container;
      RelativeLayout relativeLayoutContainer = rootView.findViewById(id);
      if (relativeLayoutContainer == null) {
        break missingId;
      }

      id = R.id.textView_nameAndTime;
      TextView textViewNameAndTime = rootView.findViewById(id);
      if (textViewNameAndTime == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as container.
      return new DialogfragmentVideoplayerBinding((RelativeLayout) rootView, container,
          imageViewCloseVideo, imageViewPlay, relativeLayoutContainer, textViewNameAndTime,
          videoView);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
