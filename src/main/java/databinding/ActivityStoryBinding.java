/*
 * View binding for the story screen. inflate and bind look up the ViewPager child by id and wrap
 * it together with the FrameLayout root. They throw if the pager is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.renrevo.app.R;

/** Binding of layout/activity_story: the stories pager. */
public final class ActivityStoryBinding implements ViewBinding {
    private final FrameLayout root;

    public final ViewPager viewPager;

    private ActivityStoryBinding(FrameLayout root, ViewPager viewPager) {
        this.root = root;
        this.viewPager = viewPager;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityStoryBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's XML layout params are not applied, and the caller
        // must attach the root itself.
        return bind(inflater.inflate(R.layout.activity_story, null, false));
    }

    public static ActivityStoryBinding bind(View view) {
        int id = R.id.viewPager;
        ViewPager viewPager = ViewBindings.findChildViewById(view, id);
        if (viewPager != null) {
            // The cast assumes the layout root is a FrameLayout, and any other root type throws
            // ClassCastException.
            return new ActivityStoryBinding((FrameLayout) view, viewPager);
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
