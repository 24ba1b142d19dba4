/*
 * Binds a ConstraintLayout form field that holds an image, an edit text and a TextInputLayout.
 * bind looks them up in that order and stops at the first absent one, throwing a
 * NullPointerException with its resource name. Only after all three are found is the root cast and
 * the binding created. inflate builds the view from StringIds.inputFieldLayout and passes it to
 * bind.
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

public final class InputFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * The argument order is editText, image, inputLayout, which differs from the lookup order in
   * bind, where image comes first. The call in bind must keep matching this order when a child is
   * added.
   */
  private InputFieldBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText editText,
      @NonNull AppCompatImageView image, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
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
  public static InputFieldBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    // The lookup order decides which id is reported when several are missing. With both image and
    // inputLayout absent, the message names only the image id, because the first break ends the
    // search.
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

      return new InputFieldBinding((ConstraintLayout) rootView, editText, image, inputLayout);
    }
    // Only the first missing id is known here; later ids were never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates detached, adds to parent when asked, and then binds the same root.
    View root = inflater.inflate(StringIds.inputFieldLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
