/*
 * Binds a phone-number input rooted at a ConstraintLayout. It exposes an icon, a MaskedEditText, a
 * TextInputLayout and an inner ConstraintLayout container. inflate builds the tree, attaches it
 * when asked and hands it to bind. bind resolves the four ids in order and produces a binding only
 * when all are found, else it throws naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.res.AppResources;
import ru.renrevo.common.ui.maskededittext.MaskedEditText;

public final class PhoneInputBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final AppCompatImageView iconView;

  public final MaskedEditText maskedInput;

  public final TextInputLayout inputLayout;

  /**
   * A separate ConstraintLayout found by the inputContainer id. root is the view passed to bind
   * and is not looked up.
   */
  public final ConstraintLayout container;

  private PhoneInputBinding(ConstraintLayout root, AppCompatImageView iconView,
      MaskedEditText maskedInput, TextInputLayout inputLayout, ConstraintLayout container) {
    this.root = root;
    this.iconView = iconView;
    this.maskedInput = maskedInput;
    this.inputLayout = inputLayout;
    this.container = container;
  }

  /**
   * The lookups share ids with other bindings: iconView matches InputWithIconBinding, and
   * maskedInput matches FormBinding. Only phoneInputLayout and inputContainer are specific to this
   * layout.
   */
  public static PhoneInputBinding bind(View rootView) {
    int id;
    // A break leaves id set to the view that was not found. For example, if the icon and masked
    // input exist but phoneInputLayout does not, the exception names the phoneInputLayout
    // resource.
    missingId: {
      id = AppResources.ResourceIds.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.maskedInput;
      MaskedEditText maskedInput = ViewBindings.findChildViewById(rootView, id);
      if (maskedInput == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.phoneInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.inputContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast requires the top element to be a ConstraintLayout, otherwise ClassCastException
      // replaces the missing-view exception.
      return new PhoneInputBinding((ConstraintLayout) rootView, iconView, maskedInput, inputLayout,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PhoneInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout parameters here. Attaching is done by the addView call, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(AppResources.StringIds.phoneInput, parent, false);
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
