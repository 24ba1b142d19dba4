/*
 * Binds the avatar layout, a ConstraintLayout root holding one SimpleDraweeView found by the
 * avatarImage id, and inflates that layout with optional attachment to a parent.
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

import com.facebook.drawee.view.SimpleDraweeView;

import app.res.AppResources;

public final class AvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  private AvatarBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView avatarView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, the labeled block only chooses between returning the binding
    // and throwing a NullPointerException that names avatarImage.
    missingId: {
      id = AppResources.ResourceIds.avatarImage;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      return new AvatarBinding((ConstraintLayout) rootView, avatarView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static AvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params for the root here; attaching happens below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(AppResources.LayoutIds.avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AvatarBinding.bind(root);
  }
}
