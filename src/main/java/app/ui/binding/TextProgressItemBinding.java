/*
 * Binds the text_progress_item layout, whose root is a TouchableFrameLayout. The binding holds two
 * text views, a ProgressBar and a ConstraintLayout content area, with the root also exposed as
 * container. bind checks title, subtitle, progress_bar and content in that order, casting the root
 * between the third and fourth checks, and throws on the first id absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class TextProgressItemBinding implements ViewBinding {
  @NonNull
  private final TouchableFrameLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final ProgressBar progress;

  /**
   * Refers to the root object itself, not to a separately found child.
   */
  @NonNull
  public final TouchableFrameLayout container;

  @NonNull
  public final ConstraintLayout content;

  private TextProgressItemBinding(@NonNull TouchableFrameLayout rootView,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle,
      @NonNull ProgressBar progress, @NonNull TouchableFrameLayout container,
      @NonNull ConstraintLayout content) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.progress = progress;
    this.container = container;
    this.content = content;
  }

  @Override
  @NonNull
  public TouchableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.text_progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextProgressItemBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below.
    int id;
    missingId: {
      // The first check. An item missing every child is reported as missing ResourceIds.title.
      id = ResourceIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Bound to progress_bar and typed as a platform ProgressBar.
      id = ResourceIds.progress_bar;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast is placed after three lookups. A root of another type passes those checks and
      // then fails here with ClassCastException, before content is looked up.
      TouchableFrameLayout container = (TouchableFrameLayout) rootView;

      // Checked last. If it alone is absent, the message names ResourceIds.content.
      id = ResourceIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // rootView is passed as both root and container, so both fields hold the same view.
      return new TextProgressItemBinding((TouchableFrameLayout) rootView, title, subtitle, progress,
          container, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
