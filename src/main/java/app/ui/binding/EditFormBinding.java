/*
 * Binds the edit_form layout: a LinearLayout root with an ActionButton, a title text view, a plain
 * edit text, a MaskedEditText and two TextInputLayout wrappers. inflate creates the tree and
 * delegates to bind. bind resolves the six children by ID in the order the fields are declared and
 * stops at the first one it cannot find, throwing with that ID's resource name.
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

public final class EditFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ActionButton button;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final MaskedEditText maskedInput;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputLayout secondLayout;

  private EditFormBinding(@NonNull LinearLayout root, @NonNull ActionButton button,
      @NonNull AppCompatTextView title, @NonNull AppCompatEditText input,
      @NonNull MaskedEditText maskedInput, @NonNull TextInputLayout inputLayout,
      @NonNull TextInputLayout secondLayout) {
    this.root = root;
    this.button = button;
    this.title = title;
    this.input = input;
    this.maskedInput = maskedInput;
    this.inputLayout = inputLayout;
    this.secondLayout = secondLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent and false gives the root layout params from parent without attaching
    // it. Attaching happens only when asked, and then parent must be non-null.
    View root = inflater.inflate(AppResources.LayoutIds.edit_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves the failing ID behind.
    // For example, if button, title and input resolve but second_masked_input does not, the
    // message names second_masked_input.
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

      id = AppResources.ResourceIds.input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // Field names and IDs differ here. maskedInput comes from second_masked_input, inputLayout
      // from second_input_layout and secondLayout from third_input_layout.
      id = AppResources.ResourceIds.second_masked_input;
      MaskedEditText maskedInput = ViewBindings.findChildViewById(rootView, id);
      if (maskedInput == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.second_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.third_input_layout;
      TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new EditFormBinding((LinearLayout) rootView, button, title, input, maskedInput,
          inputLayout, secondLayout);
    }
    // The resource name of the ID left in id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
