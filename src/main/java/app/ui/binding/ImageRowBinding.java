/*
 * Binds a row layout rooted in a ConstraintLayout that holds a Divider, a SimpleDraweeView photo,
 * a badge image and a text label. bind checks the four children in a fixed order (divider, image,
 * badge_image, caption_text) and stops at the first missing one, reporting its ID. The root is
 * also exposed as contentLayout, so those two fields name one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import app.res.AppResources;
import ru.renrevo.app.widgets.Divider;

public final class ImageRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Divider divider;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final SimpleDraweeView photo;

  /**
   * Parameter order differs from field declaration order. Arguments must come as contentLayout,
   * divider, photo, badgeImage, labelText, which is how bind passes them below.
   */
  private ImageRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull Divider divider,
      @NonNull SimpleDraweeView photo, @NonNull AppCompatImageView badgeImage,
      @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.labelText = labelText;
    this.photo = photo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.StringIds.image_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with a
      // ClassCastException before any missing-ID check runs.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = AppResources.ResourceIds.divider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.image;
      // The photo field is found under the ID image and the label under caption_text, so field
      // names and resource names differ here.
      SimpleDraweeView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.badge_image;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.caption_text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ImageRowBinding((ConstraintLayout) rootView, contentLayout, divider, photo,
          badgeImage, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
