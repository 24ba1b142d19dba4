/*
 * Binds a ConstraintLayout that holds an edit text and a TextInputLayout, checking the edit text
 * first and then the input layout. The first absent child aborts bind with a NullPointerException
 * carrying its resource name. inflate builds the view from StringIds.editInputLayout, optionally
 * attaches it, and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIds;
import app.res.StringIds;

public final class EditInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextInputLayout inputLayout;

  private EditInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editText, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.editText = editText;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditInputBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    // Both ids are searched from the root, not from inputLayout, so editText is found wherever it
    // sits among the root's descendants.
    missingId: {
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

      return new EditInputBinding((ConstraintLayout) rootView, editText, inputLayout);
    }
    // Reached only through a break; id then holds the last id assigned, which is the absent one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EditInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below, before bind, so a failed bind can leave an
    // attached view behind.
    View root = inflater.inflate(StringIds.editInputLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
