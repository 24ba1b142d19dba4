/*
 * Binds the masked card form layout to typed fields. inflate turns the layout resource into views
 * and hands the root to bind, which looks up each required child by ID and stores it in a final
 * public field. bind is the only place the fields are filled, and it either returns a fully
 * populated binding or throws, so no field is left null. The root must be a ConstraintLayout,
 * because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.ActionButton;
import ru.renrevo.common.ui.maskededittext.MaskedEditText;

public final class CardNumberMaskedFormBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot, so callers attach or
   * detach the whole form through that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaskedEditText codeInput;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Divider divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaskedEditText phoneInput;

  @NonNull
  public final ActionButton confirmButton;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final AppCompatTextView label;

  private CardNumberMaskedFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaskedEditText codeInput, @NonNull ConstraintLayout content,
      @NonNull Divider divider, @NonNull AppCompatImageView icon,
      @NonNull MaskedEditText phoneInput, @NonNull ActionButton confirmButton,
      @NonNull AppCompatTextView hintText, @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.content = content;
    this.divider = divider;
    this.icon = icon;
    this.phoneInput = phoneInput;
    this.confirmButton = confirmButton;
    this.hintText = hintText;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardNumberMaskedFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root rather than the parent.
    // Passing parent still lets the root's layout params be generated, and the root is attached by
    // hand just below.
    View root = inflater.inflate(StringIds.maskedForm, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardNumberMaskedFormBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // id is reassigned before every lookup, so after a null result breaks out it still holds the
    // ID of that first missing view. Later lookups are skipped, so each call reports only one
    // missing view.
    missingId: {
      id = ResourceIds.codeInput;
      MaskedEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = ResourceIds.codeLayout;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.formLabel;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.formIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.phoneInput;
      MaskedEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ResourceIds.confirmButton;
      ActionButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The cast holds only if the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new CardNumberMaskedFormBinding((ConstraintLayout) rootView, codeInput, content, divider, icon,
          phoneInput, confirmButton, hintText, label);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
