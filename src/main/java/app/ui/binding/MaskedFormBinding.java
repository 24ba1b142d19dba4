/*
 * Binds the masked_form layout: a LinearLayout root with an ActionButton, a title, a
 * MaskedEditText, a plain edit text and two TextInputLayout wrappers. inflate creates the tree and
 * passes it to bind. bind resolves the six children by ID in a fixed order and throws
 * NullPointerException with the resource name of the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.renrevo.common.ui.basexml.view.ActionButton;
import ru.renrevo.common.ui.maskededittext.MaskedEditText;

import app.res.AppResources;

public final class MaskedFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ActionButton button;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final MaskedEditText maskedInput;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputLayout secondLayout;

  private MaskedFormBinding(@NonNull LinearLayout root, @NonNull ActionButton button,
      @NonNull AppCompatTextView title, @NonNull MaskedEditText maskedInput,
      @NonNull AppCompatEditText input, @NonNull TextInputLayout inputLayout,
      @NonNull TextInputLayout secondLayout) {
    this.root = root;
    this.button = button;
    this.title = title;
    this.maskedInput = maskedInput;
    this.input = input;
    this.inputLayout = inputLayout;
    this.secondLayout = secondLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MaskedFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. It must be non-null when attachToParent
    // is true, since addView is then called on it.
    View root = inflater.inflate(AppResources.LayoutIds.masked_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaskedFormBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every lookup lets a single exit path report whichever view failed.
    missingId: {
      id = AppResources.ResourceIds.button;
      ActionButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The masked field is looked up before the plain input, so when both are absent the error
      // names masked_input rather than input.
      id = AppResources.ResourceIds.masked_input;
      MaskedEditText maskedInput = ViewBindings.findChildViewById(rootView, id);
      if (maskedInput == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // inputLayout is bound to input_layout, and secondLayout to second_input_layout.
      id = AppResources.ResourceIds.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.second_input_layout;
      TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      // This is reached only after all six lookups succeed. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new MaskedFormBinding((LinearLayout) rootView, button, title, maskedInput, input,
          inputLayout, secondLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
