/*
 * Binds a picker layout with a title, a subtitle and a WheelView under a ConstraintLayout root.
 * inflate creates the tree and passes it to bind. bind checks the three children in order, throws
 * on the first missing one, casts the root and stores everything through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import ru.renrevo.app.widgets.WheelView;

/**
 * ViewBinding для разметки с WheelView (корневой ConstraintLayout).
 */
public final class WheelPickerBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    /**
     * Must be a WheelView or subclass in the layout, or the assignment in bind throws
     * ClassCastException.
     */
    public final WheelView wheelView;

    private WheelPickerBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView titleView,
            @NonNull AppCompatTextView subtitleView,
            @NonNull WheelView wheelView
    ) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.wheelView = wheelView;
    }

    @NonNull
    public static WheelPickerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached so the parent only supplies layout params; attachment happens only
        // through this addView.
        View view = inflater.inflate(AppResources.LayoutIds.wheel_picker, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static WheelPickerBinding bind(@NonNull View view) {
        int id;

        // The title is checked first, then the subtitle, then the wheel. Both text views share a
        // type, so only their ids keep them apart.
        id = AppResources.ResourceIds.wheel_title; AppCompatTextView titleView = ViewBindings.findChildViewById(view, id);
        if (titleView == null) throw nullPointer(view, id);

        id = AppResources.ResourceIds.wheel_subtitle; AppCompatTextView subtitleView = ViewBindings.findChildViewById(view, id);
        if (subtitleView == null) throw nullPointer(view, id);

        id = AppResources.ResourceIds.wheel_view; WheelView wheelView = ViewBindings.findChildViewById(view, id);
        if (wheelView == null) throw nullPointer(view, id);

        // The cast follows all three lookups, so a missing child is reported before a root of the
        // wrong type.
        ConstraintLayout root = (ConstraintLayout) view;

        return new WheelPickerBinding(root, titleView, subtitleView, wheelView);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    private static NullPointerException nullPointer(@NonNull View view, int id) {
        // getResourceName needs the id to exist in the view's resources; bind throws the returned
        // exception.
        String resName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resName);
    }
}
