/*
 * Binds the profile_screen layout into a holder of final, typed references to its app bar,
 * collapsing toolbar, avatar, content and footer containers, list, Compose host and user card.
 * bind looks up each child id in order, takes the coordinator straight from the root, and throws a
 * NullPointerException naming the first missing id. inflate creates the tree and hands it to bind,
 * and getRoot exposes the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import res.R;
import ru.renrevo.app.widgets.UserCardView;

public final class ProfileScreenBinding implements ViewBinding {

    private final CoordinatorLayout rootView;

    public final AppBarLayout appBar;

    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * The same object as the private root, so this field and getRoot return one CoordinatorLayout.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final AppCompatImageView avatar;

    public final ConstraintLayout contentLayout;

    public final RecyclerView recyclerView;

    public final ComposeView composeView;

    public final UserCardView userCard;

    public final ConstraintLayout footerLayout;

    private ProfileScreenBinding(CoordinatorLayout rootView, AppBarLayout appBar,
            CollapsingToolbarLayout collapsingToolbar,
            CoordinatorLayout coordinatorLayout, AppCompatImageView avatar,
            ConstraintLayout contentLayout, RecyclerView recyclerView,
            ComposeView composeView, UserCardView userCard,
            ConstraintLayout footerLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.avatar = avatar;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.composeView = composeView;
        this.userCard = userCard;
        this.footerLayout = footerLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, so parent only provides layout parameters, then adds the root
     * when attachToParent is true; that case requires a non-null parent.
     */
    public static ProfileScreenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its id first; on the first null result the break leaves the labeled block
     * and the code after it reports that id.
     */
    public static ProfileScreenBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            // No lookup here: findChildViewById searches only the root's children, so the root is
            // cast directly. This step cannot reach the error path, but it throws
            // ClassCastException if the root is not a CoordinatorLayout.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.avatar;
            AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // The field is named contentLayout but the id is profileContent; a miss here is
            // reported under profileContent.
            id = R.id.profileContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.userCard;
            UserCardView userCard = ViewBindings.findChildViewById(rootView, id);
            if (userCard == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // The root is cast a second time, giving the same object already held in
            // coordinatorLayout.
            return new ProfileScreenBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
                    coordinatorLayout,
                    avatar, contentLayout, recyclerView, composeView, userCard, footerLayout);
        }
        // Runs only after a break, so id names the first missing view; getResourceName gives its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
