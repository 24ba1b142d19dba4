/*
 * Gives typed access to the photo_item views under a TouchableFrameLayout root: a SimpleDraweeView
 * for the image, an overlay view, an info LinearLayout, a caption and a divider. bind resolves
 * five ids in the order overlay, photo, infoLayout, caption, divider. It throws with the name of
 * the first absent one, so at most one missing view is reported per call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import res.R;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class PhotoItemBinding implements ViewBinding {
  @NonNull
  private final TouchableFrameLayout rootView;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * divider and overlay are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View overlay;

  @NonNull
  public final SimpleDraweeView photo;

  /**
   * Parameters run caption, infoLayout, overlay, photo, divider, which is not field order. bind
   * passes them in this order. The body assigns divider first, which does not change the result.
   */
  private PhotoItemBinding(@NonNull TouchableFrameLayout rootView,
      @NonNull AppCompatTextView caption, @NonNull LinearLayout infoLayout, @NonNull View overlay,
      @NonNull SimpleDraweeView photo, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
    this.caption = caption;
    this.infoLayout = infoLayout;
    this.overlay = overlay;
    this.photo = photo;
  }

  @Override
  @NonNull
  public TouchableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off. A true attachToParent then adds the root to parent explicitly,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.photo;
      SimpleDraweeView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.caption;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null. The cast requires a
      // TouchableFrameLayout root.
      return new PhotoItemBinding((TouchableFrameLayout) rootView, caption, infoLayout, overlay,
          photo, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
