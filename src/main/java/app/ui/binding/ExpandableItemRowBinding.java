/*
 * Binds a row layout whose root is a TouchableFrameLayout containing an image, three text views
 * and a Divider. inflate creates the row from StringIds.itemRow and passes it to bind. A row that
 * is already inflated can go to bind directly. bind resolves the five children in a fixed order
 * and either returns the binding or throws, naming the first child it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.app.widgets.Divider;
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout;

public final class ExpandableItemRowBinding implements ViewBinding {
    @NonNull
    private final TouchableFrameLayout rootView;
    @NonNull
    public final AppCompatTextView firstText;
    @NonNull
    public final AppCompatTextView secondText;
    @NonNull
    public final AppCompatTextView thirdText;
    @NonNull
    public final AppCompatImageView icon;
    /**
     * container refers to the same object as the root view; it is not a separate child.
     */
    @NonNull
    public final TouchableFrameLayout container;
    @NonNull
    public final Divider divider;

    private ExpandableItemRowBinding(@NonNull TouchableFrameLayout rootView,
                              @NonNull TouchableFrameLayout container,
                              @NonNull AppCompatImageView icon,
                              @NonNull AppCompatTextView firstText,
                              @NonNull AppCompatTextView secondText,
                              @NonNull AppCompatTextView thirdText,
                              @NonNull Divider divider) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public TouchableFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpandableItemRowBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(StringIds.itemRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpandableItemRowBinding bind(@NonNull View rootView) {
        // Because the root itself serves as container, this cast runs before any lookup. It throws
        // ClassCastException for a root of another type, even if every child is present.
        TouchableFrameLayout container = (TouchableFrameLayout) rootView;
        int id;
        // Each lookup records its id in id before searching. A null result breaks to the shared
        // failure path below with id still set to that child.
        missingId: {
        id = ResourceIds.icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            break missingId;
        }

        id = ResourceIds.rowFirstText;
        AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText == null) {
            break missingId;
        }

        id = ResourceIds.rowSecondText;
        AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText == null) {
            break missingId;
        }

        id = ResourceIds.rowThirdText;
        AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
        if (thirdText == null) {
            break missingId;
        }

        id = ResourceIds.rowDivider;
        Divider divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            break missingId;
        }

        // rootView is cast a second time here, so both arguments end up as the same
        // TouchableFrameLayout.
        return new ExpandableItemRowBinding((TouchableFrameLayout) rootView, container, icon, firstText,
                secondText, thirdText, divider);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message. It
        // throws Resources.NotFoundException if the id matches no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
