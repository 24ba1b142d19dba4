/*
 * Binds a set of views that are inflated directly into a caller-supplied parent, so the parent
 * itself becomes the binding root, typed only as View. The views are a FrameLayout container, left
 * and right text views and a TouchableFrameLayout touch area. Unlike the other bindings here,
 * inflate has no attachToParent option: it always attaches. bind then searches the parent for the
 * four IDs in order and throws an exception naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class FiltersButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout containerFrame;

    @NonNull
    public final AppCompatTextView leftText;

    @NonNull
    public final AppCompatTextView rightText;

    @NonNull
    public final TouchableFrameLayout touchArea;

    private FiltersButtonBinding(@NonNull View rootView,
                                  @NonNull FrameLayout containerFrame, @NonNull AppCompatTextView leftText,
                                  @NonNull AppCompatTextView rightText,
                                  @NonNull TouchableFrameLayout touchArea) {
        this.rootView = rootView;
        this.containerFrame = containerFrame;
        this.leftText = leftText;
        this.rightText = rightText;
        this.touchArea = touchArea;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FiltersButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at run time. This check gives a null parent an
        // immediate NullPointerException with the message parent, before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why bind
        // receives parent and not the returned view.
        inflater.inflate(AppResources.StringIds.touchable_card, parent);
        return bind(parent);
    }

    @NonNull
    public static FiltersButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = AppResources.ResourceIds.container_frame;
            FrameLayout containerFrame = ViewBindings.findChildViewById(rootView, id);
            if (containerFrame == null) {
                break missingId;
            }

            id = AppResources.ResourceIds.left_text;
            AppCompatTextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = AppResources.ResourceIds.right_text;
            AppCompatTextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            id = AppResources.ResourceIds.touch_area;
            TouchableFrameLayout touchArea = ViewBindings.findChildViewById(rootView, id);
            if (touchArea == null) {
                break missingId;
            }

            // rootView is passed uncast, so any View, including the parent handed over by inflate,
            // is accepted as the root.
            return new FiltersButtonBinding(rootView, containerFrame, leftText, rightText,
                    touchArea);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
