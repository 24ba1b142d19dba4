/*
 * Shows a bottom sheet with two text rows, gallery and camera; a tap closes the sheet and then
 * calls the matching method of the listener set with setAttachListener.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.renrevo.app.R

/** The sheet that asks where a picture to attach comes from: the gallery or the camera. */
class ExternalScreen : BottomSheetDialogFragment() {

    interface AttachListener {
        fun onGalleryClick()
        fun onCameraClick()
    }

    /**
     * Held only in this field, not in the fragment's arguments or saved state; while it is null a
     * tap just closes the sheet.
     */
    private var listener: AttachListener? = null

    fun setAttachListener(listener: AttachListener) {
        this.listener = listener
    }

    fun show(fragmentManager: FragmentManager) {
        // Fixed tag, under which the fragment manager records this sheet.
        show(fragmentManager, "ExternalScreen")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 16 dp in pixels, truncated: at density 2.75 this is 44.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(option(R.string.attach_from_gallery, padding) { listener?.onGalleryClick() })
            addView(option(R.string.attach_from_camera, padding) { listener?.onCameraClick() })
        }
    }

    private fun option(textId: Int, padding: Int, onClick: () -> Unit) = TextView(requireContext()).apply {
        setText(textId)
        setPadding(padding, padding, padding, padding)
        setOnClickListener {
            dismiss()
            onClick()
        }
    }
}
