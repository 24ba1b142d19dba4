/*
 * Wraps the action-button screen layout, whose root is a CoordinatorLayout, in typed references to
 * its text views, action button, two touchable frames, divider and a nested toolbar binding.
 * inflate builds the view tree from the actionButtonScreen layout and hands it to bind. bind finds
 * each required child by id, in a fixed order. The first absent child ends the search with a
 * NullPointerException naming its resource. The toolbar child is wrapped in its own
 * ToolbarBinding, so callers reach into that subtree through footer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import ru.renrevo.app.widgets.Divider;
import ru.renrevo.app.widgets.ShadowActionButton;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class ActionButtonScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same View given to bind, cast to CoordinatorLayout only after
   * every child lookup has succeeded.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ShadowActionButton actionButton;

  @NonNull
  public final TouchableFrameLayout containerLayout;

  @NonNull
  public final ToolbarBinding footer;

  @NonNull
  public final Divider divider;

  @NonNull
  public final AppCompatTextView primaryView;

  @NonNull
  public final AppCompatTextView secondaryView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final TouchableFrameLayout touchLayout;

  private ActionButtonScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ShadowActionButton actionButton, @NonNull TouchableFrameLayout containerLayout,
      @NonNull ToolbarBinding footer, @NonNull Divider divider,
      @NonNull AppCompatTextView primaryView, @NonNull AppCompatTextView secondaryView,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView titleView,
      @NonNull TouchableFrameLayout touchLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.containerLayout = containerLayout;
    this.footer = footer;
    this.divider = divider;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.touchLayout = touchLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonScreenBinding bind(@NonNull View rootView) {
    // Holds the resource id of the lookup in progress, so after a break the exception below can
    // name exactly the view that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block and falls through to the throw, so only
    // a complete set of views reaches the return.
    missingId: {
      id = AppResources.ResourceIds.actionTitle;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.actionSubtitle;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.actionButton;
      ShadowActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.actionContainer;
      TouchableFrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.actionPrimary;
      AppCompatTextView primaryView = ViewBindings.findChildViewById(rootView, id);
      if (primaryView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.actionSecondary;
      AppCompatTextView secondaryView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.actionTouchLayout;
      TouchableFrameLayout touchLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchLayout == null) {
        break missingId;
      }

      // The footer is looked up by the toolbar id, then bound as a whole by
      // ToolbarBinding.bind. No exception from that nested bind is caught here, and it leaves
      // this method before the divider is looked up.
      id = AppResources.ResourceIds.toolbar;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      ToolbarBinding binding_footer = ToolbarBinding.bind(footer);

      id = AppResources.ResourceIds.actionDivider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast runs only here, after all lookups; a root that is not a CoordinatorLayout fails
      // with ClassCastException rather than the missing-view error.
      return new ActionButtonScreenBinding((CoordinatorLayout) rootView, actionButton, containerLayout,
          binding_footer, divider, primaryView, secondaryView, subtitleView, titleView,
          touchLayout);
    }
    // Example: if the title and subtitle are found but no child has the actionButton id, id still
    // equals actionButton, and the message ends with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ActionButtonScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false defers
    // attaching; when attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(AppResources.LayoutIds.actionButtonScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActionButtonScreenBinding.bind(root);
  }
}
