/*
 * Gives typed access to the combine action button layout. inflate produces the view detached,
 * optionally adds it to a parent, and calls bind. bind looks up title, subTitle and progressBar
 * below the root, in that order. The first lookup that returns null jumps out of the labeled
 * block, and the method then throws a NullPointerException carrying that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

/**
 * The insides of the CombineActionButton view: title, subtitle and progress spinner.
 */
public final class CombineActionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final ProgressBar progressBar;

  private CombineActionButtonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subTitle,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.title = title;
    this.subTitle = subTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CombineActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind receives this layout's own root. Attaching happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.combine_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CombineActionButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      // The search covers only the root's descendants, never the root itself.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subTitle;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All three lookups passed, but the cast still throws ClassCastException if the root is not
      // a LinearLayout. title and subTitle share a type, so swapping them here would still
      // compile.
      return new CombineActionButtonBinding((LinearLayout) rootView, title, subTitle, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
