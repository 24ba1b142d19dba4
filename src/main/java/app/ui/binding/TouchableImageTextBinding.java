/*
 * Binds a touchable row made of one image and one text view under a TouchableFrameLayout root.
 * bind looks up the image, then the text, and throws a NullPointerException naming the first
 * absent id. Otherwise it casts the root and builds the binding. inflate creates the row from
 * StringIds.touchableImageTextLayout, optionally attaches it to parent, and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

import app.res.ResourceIds;
import app.res.StringIds;

public final class TouchableImageTextBinding implements ViewBinding {
  @NonNull
  private final TouchableFrameLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView text;

  private TouchableImageTextBinding(@NonNull TouchableFrameLayout rootView,
      @NonNull AppCompatImageView image, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public TouchableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TouchableImageTextBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    // On a break, id names the missing view; on success the block returns and the error code below
    // is skipped.
    missingId: {
      // The image is found under ResourceIds.imageFirstId; the same id constant serves other
      // bindings here.
      id = ResourceIds.imageFirstId;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.textId;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new TouchableImageTextBinding((TouchableFrameLayout) rootView, image, text);
    }
    // Builds the error from whichever of the two ids failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TouchableImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the row; addView does so only when attachToParent is
    // true.
    View root = inflater.inflate(StringIds.touchableImageTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
