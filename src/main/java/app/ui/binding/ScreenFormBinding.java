/*
 * Binds a form screen on a CoordinatorLayout root: a scroll view, a content layout, an edit text,
 * a progress view, a submit button, three texts and a footer. inflate builds the tree and passes
 * the root to bind, which resolves each child by ID in order and throws with the resource name of
 * the first missing ID. The footer is a nested layout, so bind finds its root view and hands it to
 * ToolbarBinding.bind. The binding then stores that nested binding instead of the raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.app.widgets.IntermediateProgress;
import ru.renrevo.common.ui.basexml.view.ActionButton;

public final class ScreenFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final IntermediateProgress progress;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final ActionButton submitButton;

  /**
   * A nested binding rather than a view: the footer's own widgets are reached through its fields,
   * and the footer root through its getRoot.
   */
  @NonNull
  public final ToolbarBinding footer;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  private ScreenFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout content, @NonNull AppCompatEditText input,
      @NonNull IntermediateProgress progress, @NonNull ScrollView scroll,
      @NonNull ActionButton submitButton, @NonNull ToolbarBinding footer,
      @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.content = content;
    this.input = input;
    this.progress = progress;
    this.scroll = scroll;
    this.submitButton = submitButton;
    this.footer = footer;
    this.messageText = messageText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root can be bound. Attaching to the parent follows if
    // requested and needs a non-null parent.
    View root = inflater.inflate(StringIds.screenForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenFormBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // The submit button is looked up first, so its ID is the one reported if several required
      // views are missing.
      id = ResourceIds.submitButton;
      ActionButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ResourceIds.progress;
      IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.messageText;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds.footer;
      // Found as a plain View because only its presence is checked here; ToolbarBinding.bind below
      // resolves its children.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Runs only after every other lookup has passed, so the nested bind is attempted last.
      ToolbarBinding _footer = ToolbarBinding.bind(footer);

      // The cast requires a CoordinatorLayout root. Arguments follow the constructor signature,
      // not the lookup order.
      return new ScreenFormBinding((CoordinatorLayout) rootView, content, input, progress, scroll,
          submitButton, _footer, messageText, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
