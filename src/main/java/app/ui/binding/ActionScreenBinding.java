/*
 * Wraps an inflated action-screen layout and exposes its required children as typed, final fields.
 * Callers either pass an existing root View to bind or let inflate create one from
 * StringIds.actionScreenLayout and then bind it. bind looks up the children in a fixed order. If
 * any is absent, it throws a NullPointerException built from that id's resource name; otherwise it
 * constructs the binding once. The toolbar include is turned into a nested ToolbarBinding during
 * the same bind call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.common.ui.basexml.view.ActionButton;

import app.res.ResourceIds;
import app.res.StringIds;

/**
 * The root is private and reached through getRoot; content holds the same CoordinatorLayout object
 * as the root.
 */
public final class ActionScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActionButton actionButton;

  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final AppCompatEditText editText;

  /**
   * A nested binding rather than a View, so callers reach the toolbar's children through
   * includedBar's own fields.
   */
  @NonNull
  public final ToolbarBinding includedBar;

  @NonNull
  public final AppCompatTextView text;

  private ActionScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActionButton actionButton, @NonNull CoordinatorLayout content,
      @NonNull AppCompatEditText editText, @NonNull ToolbarBinding includedBar,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.content = content;
    this.editText = editText;
    this.includedBar = includedBar;
    this.text = text;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionScreenBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the id just tried. The
    // code after the block uses that id for the message; a normal pass returns from inside the
    // block.
    missingId: {
      id = ResourceIds.actionButtonId;
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // No lookup here: content is the root itself cast to CoordinatorLayout. A root of another
      // type therefore throws ClassCastException at this step, after the action button was already
      // found.
      CoordinatorLayout content = (CoordinatorLayout) rootView;

      id = ResourceIds.inputEditTextId;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ResourceIds.includedBarId;
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      // Whatever ToolbarBinding.bind throws for this include is not caught here.
      ToolbarBinding binding_includedBar = ToolbarBinding.bind(includedBar);

      id = ResourceIds.subtextId;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ActionScreenBinding((CoordinatorLayout) rootView, actionButton, content, editText,
          binding_includedBar, text);
    }
    // getResourceName turns the numeric id into its full resource name for the message and runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachToParent only decides the explicit
    // addView. For example, inflate(inflater, parent, true) adds root to parent before bind runs,
    // so a bind failure leaves the view already attached.
    View root = inflater.inflate(StringIds.actionScreenLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
