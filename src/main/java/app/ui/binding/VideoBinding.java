/*
 * Binds the video layout, a ConstraintLayout root with a divider view and a YouTubePlayerView
 * below it. inflate builds the tree and calls bind. bind looks up the divider, then the player,
 * and throws NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.res.AppResources;

public final class VideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as plain View, so any view class under video_divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final YouTubePlayerView player;

  private VideoBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull YouTubePlayerView player) {
    this.root = root;
    this.divider = divider;
    this.player = player;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root its layout params. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If video_divider resolves but player does not, id is left on player and the message names
      // it.
      id = AppResources.ResourceIds.video_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.player;
      YouTubePlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      return new VideoBinding((ConstraintLayout) rootView, divider, player);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
