/*
 * Binds a search field laid out in a ConstraintLayout that holds an image, an edit text, a
 * TextInputLayout and an inner ConstraintLayout container. bind looks up image, edit text, input
 * layout and container in that order and stops at the first absent one with a NullPointerException
 * naming it. The root is cast last and the binding is built. inflate creates the layout from
 * StringIds.searchFieldLayout and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIds;
import app.res.StringIds;

public final class SearchFieldLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by a child lookup, so this is a descendant ConstraintLayout distinct from the root, not
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextInputLayout inputLayout;

  private SearchFieldLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatEditText editText,
      @NonNull AppCompatImageView image, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.container = container;
    this.editText = editText;
    this.image = image;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFieldLayoutBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    // The image is checked first, so a layout lacking both image and container reports the image
    // id.
    missingId: {
      id = ResourceIds.imageId;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.editTextId;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ResourceIds.inputLayoutId;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The container is looked up last, after the three input views, so it is reported only when
      // all of those exist.
      id = ResourceIds.containerId;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new SearchFieldLayoutBinding((ConstraintLayout) rootView, container, editText, image,
          inputLayout);
    }
    // The message names the first absent child's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SearchFieldLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // addView runs only when requested and always precedes bind.
    View root = inflater.inflate(StringIds.searchFieldLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
