/*
 * Binds the eight named child views of a layout that is inflated straight into a caller-supplied
 * parent, so that parent serves as the binding's root. inflate adds the layout's content to the
 * parent and hands the parent to bind. bind looks up each child by ID, stops at the first one that
 * is absent and throws with that ID's resource name. When all are found it stores them in public
 * final fields for callers to use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;

import ru.renrevo.app.widgets.CircleProgressView;
import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class CircleProgressBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final AppCompatTextView captionView;

  @NonNull
  public final Divider divider;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final TouchableFrameLayout touchLayout;

  @NonNull
  public final AppCompatTextView titleView;

  private CircleProgressBinding(@NonNull View root, @NonNull AppCompatTextView captionView,
      @NonNull Divider divider, @NonNull AppCompatImageView iconView,
      @NonNull ProgressBar loadingBar, @NonNull CircleProgressView progressView,
      @NonNull AppCompatTextView subtitleView, @NonNull TouchableFrameLayout touchLayout,
      @NonNull AppCompatTextView titleView) {
    this.root = root;
    this.captionView = captionView;
    this.divider = divider;
    this.iconView = iconView;
    this.loadingBar = loadingBar;
    this.progressView = progressView;
    this.subtitleView = subtitleView;
    this.touchLayout = touchLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CircleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected here with a NullPointerException naming it, because the content is
    // attached to it and it is then passed to bind as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is not
    // kept because bind searches from parent instead.
    inflater.inflate(StringIds.X2, parent);
    return bind(parent);
  }

  @NonNull
  public static CircleProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block leaves id holding the
    // first missing view's ID. The checks run in this order, so if the progress view is present
    // and m2 is absent, the error names m2 and no later lookup runs.
    missingId: {
      id = ResourceIds.c2;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ResourceIds.m2;
      TouchableFrameLayout touchLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchLayout == null) {
        break missingId;
      }

      id = ResourceIds.U2;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.k6;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ResourceIds.q6;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.Ma;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.ab;
      AppCompatTextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = ResourceIds.fc;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all eight views were found. rootView itself becomes the root, unchanged.
      return new CircleProgressBinding(rootView, captionView, divider, iconView, loadingBar,
          progressView, subtitleView, touchLayout, titleView);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
