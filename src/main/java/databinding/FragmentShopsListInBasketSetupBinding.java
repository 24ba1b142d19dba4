/*
 * View binding for the shop-picker fragment. bind finds the single ComposeView child under a
 * FrameLayout root, and inflate builds the tree and then binds. A missing compose_view id stops
 * binding with an exception that names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.renrevo.app.R;

/** Binding of layout/fragment_shops_list_in_basket_setup: the Compose host of the shop picker. */
public final class FragmentShopsListInBasketSetupBinding implements ViewBinding {
    private final FrameLayout root;

    /**
     * Holds the view found under R.id.compose_view. The field name does not follow the id.
     */
    public final ComposeView mPictureSwitcher;

    private FragmentShopsListInBasketSetupBinding(FrameLayout root, ComposeView mPictureSwitcher) {
        this.root = root;
        this.mPictureSwitcher = mPictureSwitcher;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentShopsListInBasketSetupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached here, so the returned view stays this layout's root whether or not it is
        // attached below.
        View view = inflater.inflate(R.layout.fragment_shops_list_in_basket_setup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Throws NullPointerException naming the id the view does not hold. */
    public static FragmentShopsListInBasketSetupBinding bind(View view) {
        // The only lookup, so a non-null result here is all bind needs before the root cast.
        ComposeView composeView = ViewBindings.findChildViewById(view, R.id.compose_view);
        if (composeView == null) {
            String missingId = view.getResources().getResourceName(R.id.compose_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast to FrameLayout throws ClassCastException if the layout root is another
        // type.
        return new FragmentShopsListInBasketSetupBinding((FrameLayout) view, composeView);
    }
}
