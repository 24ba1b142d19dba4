/*
 * Binds an input field layout, a ConstraintLayout root with one AppCompatEditText found by the
 * inputField id, and inflates it with optional attachment to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

public final class InputFieldBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText inputField;

  private InputFieldBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText inputField) {
    this.rootView = rootView;
    this.inputField = inputField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFieldBinding2 bind(@NonNull View rootView) {
    int id;
    // With one required view, this block only chooses between returning the binding and throwing a
    // NullPointerException naming inputField.
    missingId: {
      id = AppResources.ResourceIds.inputField;
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      return new InputFieldBinding2((ConstraintLayout) rootView, inputField);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static InputFieldBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(AppResources.LayoutIds.inputField, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return InputFieldBinding2.bind(root);
  }
}
