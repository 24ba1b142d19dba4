package background

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import ru.renrevo.app.core.extension.decodeBase64Bitmap

/**
 * Shows the profile's background picture, which ProfileRepository keeps Base64-encoded in the
 * preferences under "backgroundValue", and follows changes posted to the activity as fragment results.
 */
object BackgroundManager {

    /** Shows the bitmap; without one, the placeholder when given, else the view keeps what it shows. */
    fun setBackground(view: ImageView?, bitmap: Bitmap?, placeholder: Drawable?) {
        when {
            view == null -> Unit
            bitmap != null -> view.setImageBitmap(bitmap)
            placeholder != null -> view.setImageDrawable(placeholder)
        }
    }

    /**
     * Each result posted under the key to the activity's fragment manager carries the new encoded
     * background under "backgroundValue" and is shown on the view, until the owner is destroyed.
     */
    fun bindBackground(view: ImageView?, activity: FragmentActivity, owner: LifecycleOwner, key: String) {
        activity.supportFragmentManager.setFragmentResultListener(key, owner) { _, result ->
            setBackground(view, result.getString("backgroundValue")?.decodeBase64Bitmap(), null)
        }
    }
}
