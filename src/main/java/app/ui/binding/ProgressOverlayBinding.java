/*
 * Binds a progress overlay layout that is inflated straight into a caller-supplied parent, which
 * becomes the binding's root. bind requires a content frame, an image, a progress bar, a touchable
 * overlay layout and a message text, and throws a NullPointerException naming the first absent id.
 * inflate rejects a null parent before inflating and then binds the parent itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class ProgressOverlayBinding implements ViewBinding {
  /**
   * Plain View because the root is the parent passed to inflate, or whatever view was passed to
   * bind, not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView messageView;

  /**
   * Found by the overlayTouchLayout id and kept apart from rootView, which after inflate is the
   * caller's parent.
   */
  @NonNull
  public final TouchableFrameLayout overlayLayout;

  private ProgressOverlayBinding(@NonNull View rootView, @NonNull FrameLayout contentLayout,
      @NonNull AppCompatImageView imageView, @NonNull ProgressBar progressBar,
      @NonNull TouchableFrameLayout overlayLayout, @NonNull AppCompatTextView messageView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.overlayLayout = overlayLayout;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressOverlayBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the throw below names the missing view.
    int id;
    missingId: {
      id = AppResources.ResourceIds.overlayContent;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.overlayImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.overlayProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Lookup order fixes which id is reported when several are absent: with overlayProgress and
      // overlayMessage both missing, only overlayProgress is named.
      id = AppResources.ResourceIds.overlayTouchLayout;
      TouchableFrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.overlayMessage;
      AppCompatTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, in which overlayLayout comes before
      // messageView, unlike the field declarations.
      return new ProgressOverlayBinding(rootView, contentLayout, imageView, progressBar,
          overlayLayout, messageView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
      // A null parent fails here with the message "parent", since @NonNull is not checked at
      // runtime.
      if (parent == null) {
          throw new NullPointerException("parent");
      } else {
          // The layout is inflated straight into the parent, which then serves as the root.
          inflater.inflate(AppResources.LayoutIds.progressOverlay, parent);
          // bind searches all of parent's children, including any views parent held before this
          // inflation, not only the overlay just added.
          return ProgressOverlayBinding.bind(parent);
      }
  }
}
