/*
 * Binds an already inflated tree whose root is a NestedScrollView to typed fields for its image
 * and text views. Callers inflate the layout themselves and pass the root to bind, the class's
 * only factory. scrollView and the root from getRoot are one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView textView;

  private ImageTextBinding(@NonNull NestedScrollView rootView, @NonNull ImageView imageView,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image first, then text. id keeps the id being searched, so a break reports that
    // view's resource name in the NullPointerException below.
    missingId: {
      id = AppResources.ResourceIds.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the root is any other view type.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = AppResources.ResourceIds.text_view;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ImageTextBinding((NestedScrollView) rootView, imageView, scrollView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
