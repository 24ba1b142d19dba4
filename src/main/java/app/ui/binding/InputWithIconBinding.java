/*
 * Binds an input row rooted at a ConstraintLayout with an icon, an edit text and a Material
 * TextInputLayout. inflate builds the tree, optionally adds it to the parent and calls bind. bind
 * finds the three views in order: icon, edit text, input layout. It either returns a binding with
 * all three set or throws for the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.res.AppResources;

public final class InputWithIconBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Filled from the iconView id, the same id PhoneInputBinding uses for its icon.
   */
  public final AppCompatImageView icon;

  public final AppCompatEditText editText;

  public final TextInputLayout inputLayout;

  private InputWithIconBinding(ConstraintLayout root, AppCompatImageView icon,
      AppCompatEditText editText, TextInputLayout inputLayout) {
    this.root = root;
    this.icon = icon;
    this.editText = editText;
    this.inputLayout = inputLayout;
  }

  public static InputWithIconBinding bind(View rootView) {
    int id;
    // Each step records its id before the lookup, so a break leaves id naming the view that was
    // absent. For example, if the icon and edit text exist but the input layout does not, the
    // message names the iconInputLayout resource.
    missingId: {
      id = AppResources.ResourceIds.iconView;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.inputEditText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.iconInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, so this layout's top element must be a ConstraintLayout.
      return new InputWithIconBinding((ConstraintLayout) rootView, icon, editText, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static InputWithIconBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root proper layout parameters without
    // attaching it. A null parent is acceptable only when attachToParent is false, since addView
    // would be called on it.
    View root = inflater.inflate(AppResources.StringIds.inputWithIcon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
