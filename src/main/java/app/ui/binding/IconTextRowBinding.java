/*
 * Binds the icon_text_row layout, giving callers the leading and trailing icons, the title and
 * subtitle texts and a ConstraintLayout, all under one ConstraintLayout root. bind looks up four
 * children by id in this order: leadingIcon, rowTitle, trailingIcon, subtitleText. It throws at
 * the first absent one with its resource name. innerLayout is not looked up at all: it is the root
 * view itself, so innerLayout and getRoot return the same object.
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

import res.R;

public final class IconTextRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final AppCompatImageView leadingIcon;

  @NonNull
  public final AppCompatImageView trailingIcon;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Found under the rowTitle id, not an id named after the field.
   */
  @NonNull
  public final AppCompatTextView titleText;

  private IconTextRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerLayout, @NonNull AppCompatImageView leadingIcon,
      @NonNull AppCompatImageView trailingIcon, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextRowBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.leadingIcon;
      AppCompatImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      // The root itself serves as innerLayout. This cast, like the one passed to the constructor,
      // throws ClassCastException if the root is not a ConstraintLayout, and it does so before the
      // rowTitle lookup is tried.
      ConstraintLayout innerLayout = (ConstraintLayout) rootView;

      id = R.id.rowTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.trailingIcon;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The constructor order is root, innerLayout, leadingIcon, trailingIcon, subtitleText,
      // titleText, which differs from lookup order, so each argument must be matched by name when
      // a view is added.
      return new IconTextRowBinding((ConstraintLayout) rootView, innerLayout, leadingIcon,
          trailingIcon, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
