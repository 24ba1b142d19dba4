/*
 * Binds a list layout whose LinearLayout root holds a top and bottom Divider, two text views and a
 * RecyclerView. Both inflate overloads end in bind. bind looks up the five children one after
 * another and builds the binding only when all are present. The first lookup that comes back null
 * stops the chain and leads to an exception carrying that child's resource name, so later children
 * are not searched.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.StringIds;
import ru.renrevo.app.widgets.Divider;

public final class DividedListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Divider topDivider;
    @NonNull
    public final AppCompatTextView firstText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView secondText;
    @NonNull
    public final Divider bottomDivider;

    private DividedListBinding(@NonNull LinearLayout rootView, @NonNull Divider topDivider,
                               @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText,
                               @NonNull RecyclerView recyclerView, @NonNull Divider bottomDivider) {
        this.rootView = rootView;
        this.topDivider = topDivider;
        this.firstText = firstText;
        this.secondText = secondText;
        this.recyclerView = recyclerView;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DividedListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and is not attached;
        // the caller adds it wherever it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DividedListBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The inflater is told not to attach, so attaching stays under the attachToParent flag. A
        // true flag with a null parent fails at addView.
        View root = inflater.inflate(StringIds.dividedList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DividedListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives one exit for every failed lookup. Each step stores its id in id
        // before searching, so after break missingId the code below knows which child was missing.
        missingId: {
        id = ResourceIds.topDivider;
        Divider topDivider = ViewBindings.findChildViewById(rootView, id);
        if (topDivider == null) {
            break missingId;
        }

        id = ResourceIds.firstText;
        AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText == null) {
            break missingId;
        }

        id = ResourceIds.secondText;
        AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText == null) {
            break missingId;
        }

        // The RecyclerView is looked up under ResourceIds.itemsList, not under an id named like
        // the field.
        id = ResourceIds.itemsList;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }

        id = ResourceIds.bottomDivider;
        Divider bottomDivider = ViewBindings.findChildViewById(rootView, id);
        if (bottomDivider == null) {
            break missingId;
        }

        // The constructor takes secondText before recyclerView, unlike the field order, so the
        // arguments here follow the constructor's signature.
        return new DividedListBinding((LinearLayout) rootView, topDivider, firstText, secondText,
                recyclerView, bottomDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
