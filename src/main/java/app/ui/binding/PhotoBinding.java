/*
 * Binds an already inflated ConstraintLayout to a SimpleDraweeView and a plain ImageView, with no
 * inflate helper. bind looks up photo, then image, and throws naming whichever is missing first.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import com.facebook.drawee.view.SimpleDraweeView;

public final class PhotoBinding implements ViewBinding {
    /**
     * Found under ResourceIds.photo. A view with that id but of another type throws
     * ClassCastException at the cast in bind, not the missing-view error.
     */
    public final SimpleDraweeView photo;

    public final ImageView image;

    private final ConstraintLayout root;

    private PhotoBinding(ConstraintLayout root, SimpleDraweeView photo, ImageView image) {
        this.root = root;
        this.photo = photo;
        this.image = image;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static PhotoBinding bind(View rootView) {
        // A missing child view breaks out with its id still set.
        int id;
        missingId: {
            id = ResourceIds.photo;
            SimpleDraweeView photo = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = ResourceIds.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // Both children exist at this point, so the binding never carries a null view.
            return new PhotoBinding((ConstraintLayout) rootView, photo, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
