/*
 * Binds the three child views of the action button layout to fields, either from a newly inflated
 * layout through inflate or from an existing view through bind. inflate always ends in bind. bind
 * looks the children up in order (icon, text, progress bar) and throws NullPointerException naming
 * the first id it fails to find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * The insides of the ActionButton view: its icon, title and progress spinner.
 */
public final class ActionButtonViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconImg;

  @NonNull
  public final AppCompatTextView tvText;

  @NonNull
  public final ProgressBar progressBar;

  private ActionButtonViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iconImg, @NonNull AppCompatTextView tvText,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.iconImg = iconImg;
    this.tvText = tvText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_button_view, parent, false);
    // parent is nullable, but passing true for attachToParent with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionButtonViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one failure path. break leaves id holding the missing
    // view's id, which the code after the block turns into a resource name.
    missingId: {
      id = R.id.iconImg;
      AppCompatImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.tvText;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before a root that is not a LinearLayout would throw ClassCastException.
      return new ActionButtonViewBinding((LinearLayout) rootView, iconImg, tvText, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
