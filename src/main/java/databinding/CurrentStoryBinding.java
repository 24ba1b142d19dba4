/*
 * View binding for a single story page. bind looks up seven children under a FrameLayout root,
 * each one only after the one before it is found, and pairs them with the root. inflate builds the
 * tree against an optional parent and then binds. The snap image, video container, loading
 * progress, warning text, segmented progress, close icon and action button all must exist, or
 * binding fails.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import progress.SegmentedProgressBar;
import ru.renrevo.app.R;
import ru.renrevo.app.widgets.ShadowActionButton;

/** Binding of layout/current_story: one story's snap, its progress, close and action button. */
public final class CurrentStoryBinding implements ViewBinding {
    private final FrameLayout root;

    public final ImageView ivSnap;

    public final FrameLayout videoContainer;

    public final ProgressBar loadingPicture;

    public final TextView tvWarning;

    public final SegmentedProgressBar segmentedProgress;

    public final ImageView close;

    public final ShadowActionButton buttonAction;

    private CurrentStoryBinding(FrameLayout root, ImageView ivSnap, FrameLayout videoContainer,
            ProgressBar loadingPicture, TextView tvWarning, SegmentedProgressBar segmentedProgress,
            ImageView close, ShadowActionButton buttonAction) {
        this.root = root;
        this.ivSnap = ivSnap;
        this.videoContainer = videoContainer;
        this.loadingPicture = loadingPicture;
        this.tvWarning = tvWarning;
        this.segmentedProgress = segmentedProgress;
        this.close = close;
        this.buttonAction = buttonAction;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static CurrentStoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent false here keeps the returned view the layout root. Attaching happens
        // just below, and only on request.
        View view = inflater.inflate(R.layout.current_story, parent, false);
        // With attachToParent true, a null parent makes addView throw.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run in a fixed order: ivSnap, videoContainer, loadingPicture, tvWarning,
     * segmentedProgress, close, buttonAction. id always holds the most recently searched id, so
     * the exception names the first one missing. If the first four exist but segmentedProgress
     * does not, the message names segmentedProgress and close is never searched.
     */
    public static CurrentStoryBinding bind(View view) {
        int id = R.id.ivSnap;
        ImageView ivSnap = ViewBindings.findChildViewById(view, id);
        if (ivSnap != null) {
            id = R.id.videoContainer;
            FrameLayout videoContainer = ViewBindings.findChildViewById(view, id);
            if (videoContainer != null) {
                id = R.id.loadingPicture;
                ProgressBar loadingPicture = ViewBindings.findChildViewById(view, id);
                if (loadingPicture != null) {
                    id = R.id.tvWarning;
                    TextView tvWarning = ViewBindings.findChildViewById(view, id);
                    if (tvWarning != null) {
                        id = R.id.segmentedProgress;
                        // SegmentedProgressBar is a custom view, so the XML must declare that
                        // exact class. findChildViewById returns it typed by inference, and a
                        // different class throws ClassCastException here.
                        SegmentedProgressBar segmentedProgress = ViewBindings.findChildViewById(view, id);
                        if (segmentedProgress != null) {
                            id = R.id.close;
                            ImageView close = ViewBindings.findChildViewById(view, id);
                            if (close != null) {
                                id = R.id.buttonAction;
                                ShadowActionButton buttonAction = ViewBindings.findChildViewById(view, id);
                                if (buttonAction != null) {
                                    // The root is cast to FrameLayout, so a layout whose root is
                                    // another type fails here even when all children exist.
                                    return new CurrentStoryBinding((FrameLayout) view, ivSnap, videoContainer,
                                            loadingPicture, tvWarning, segmentedProgress, close, buttonAction);
                                }
                            }
                        }
                    }
                }
            }
        }
        // One exit for every failed check. It relies on id having been set just before the failed
        // lookup.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
