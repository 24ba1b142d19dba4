/*
 * Binds the add-review layout to typed handles, one of which is a nested binding for the included
 * toolbar. inflate creates the layout without attaching it, adds it to the parent when asked, and
 * passes the root to bind. bind checks six required children in order and stops at the first one
 * absent, whose resource name then appears in a NullPointerException. When all are present it
 * casts the root to LinearLayout and builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;
import ru.renrevo.app.widgets.IntermediateProgress;

/**
 * Adding a review: the included toolbar, the rating, the comment, the tags and the progress.
 */
public final class FragmentAddReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view. Its own root is the view found by the toolbar_layout id.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final ComposeView ratingCompose;

  @NonNull
  public final AppCompatEditText editComment;

  @NonNull
  public final LinearLayout containerTags;

  @NonNull
  public final RecyclerView recyclerTags;

  @NonNull
  public final IntermediateProgress progress;

  private FragmentAddReviewBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding toolbarLayout, @NonNull ComposeView ratingCompose,
      @NonNull AppCompatEditText editComment, @NonNull LinearLayout containerTags,
      @NonNull RecyclerView recyclerTags, @NonNull IntermediateProgress progress) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.ratingCompose = ratingCompose;
    this.editComment = editComment;
    this.containerTags = containerTags;
    this.recyclerTags = recyclerTags;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root. A true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_add_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      // Found as a plain View because only the nested binding needs its type.
      View toolbarLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutRoot == null) {
        break missingId;
      }
      // Runs only once the include root exists. An exception from ToolbarBinding.bind is not
      // caught here, so it leaves this method directly instead of reaching the missing-id message.
      ToolbarBinding toolbarLayout = ToolbarBinding.bind(toolbarLayoutRoot);

      id = R.id.ratingCompose;
      ComposeView ratingCompose = ViewBindings.findChildViewById(rootView, id);
      if (ratingCompose == null) {
        break missingId;
      }

      id = R.id.editComment;
      AppCompatEditText editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.containerTags;
      LinearLayout containerTags = ViewBindings.findChildViewById(rootView, id);
      if (containerTags == null) {
        break missingId;
      }

      id = R.id.recyclerTags;
      RecyclerView recyclerTags = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTags == null) {
        break missingId;
      }

      id = R.id.progress;
      IntermediateProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a non-LinearLayout root
      // raises ClassCastException.
      return new FragmentAddReviewBinding((LinearLayout) rootView, toolbarLayout, ratingCompose,
          editComment, containerTags, recyclerTags, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
