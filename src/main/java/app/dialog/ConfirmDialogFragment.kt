/*
 * Shows a configurable confirmation dialog and reports the chosen button through a view model
 * shared across the hosting activity. Callers configure it with Builder, whose build writes only
 * the options that were set into the fragment's arguments under the companion's keys.
 * onCreateDialog reads those arguments back, fills the inflated layout and wires the buttons,
 * either as standard AlertDialog buttons or, in reverse mode, as buttons inside the custom layout.
 * Every button click ends in postOk or postCancel. These post a DialogResult with the button,
 * payload and tag to ConfirmViewModel.result and then dismiss the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.res.AppResources
import app.ui.binding.ConfirmDialogBinding
import java.io.Serializable
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showLayout
import ru.renrevo.app.core.platform.ViewModelFragment
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.common.extensions.toSpanned

class ConfirmDialogFragment : ViewModelFragment() {

    /**
     * Set once the dialog has been dismissed by any route, so postOk and postCancel skip a second
     * dismiss call.
     */
    private var dismissed = false

    /**
     * Assigned in onCreateDialog; because it is lateinit, reading it before then throws.
     */
    lateinit var bind: ConfirmDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), AppResources.ExtraResourceIds.dialogTheme)

        bind = ConfirmDialogBinding.inflate(LayoutInflater.from(requireContext()))
        builder.setView(bind.root)

        // Both values hold display text, not resource ids; a missing key yields null, which hides
        // the matching view below.
        val titleResId = arguments?.getString(TITLE_KEY)
        val messageResId = arguments?.getString(MESSAGE_KEY)
        val verticalButtonText = arguments?.getString(VERTICAL_BUTTON_TEXT)
        val tag = arguments?.getString(TAG_KEY)
        val reverse = arguments?.getBoolean(REVERSE) ?: false
        // The extra vertical button appears only when text was given, and it always reports Cancel
        // with a null payload, unlike the other cancel buttons.
        if (verticalButtonText != null) {
            bind.btnNegativeVertical.show()
            bind.btnNegativeVertical.text = verticalButtonText
            bind.btnNegativeVertical.setOnClickListener {
                postCancel(null, tag)
            }
        }
        if (titleResId == null) bind.confDialogTitle.hide() else {
            bind.confDialogTitle.show()
            bind.confDialogTitle.text = titleResId
        }
        if (messageResId == null) bind.confDialogMessage.hide() else {
            bind.confDialogMessage.show()
            // Lets a long message scroll inside its text view; the text goes through toSpanned
            // before display.
            bind.confDialogMessage.movementMethod = ScrollingMovementMethod()
            bind.confDialogMessage.text = messageResId.toSpanned()
        }

        // Bundle.getInt returns 0 for a missing key, so 0 means no image; null occurs only when
        // there are no arguments at all.
        val imageResId = arguments?.getInt(IMAGE_KEY)
        if (imageResId == null || imageResId == 0) {
            bind.dialogImage.hide()
        } else {
            bind.dialogImage.show()
            bind.dialogImage.setImageResource(imageResId)
        }

        val payload = arguments?.getSerializable(PAYLOAD_KEY)
        // An id of 0, which is what a missing key gives, becomes null so the text fallbacks below
        // apply.
        val ok = arguments?.getInt(BTN_OK)
            ?.takeIf { it != 0 }
        val cancel = arguments?.getInt(BTN_CANCEL)
            ?.takeIf { it != 0 }
        // Text precedence is explicit text, then the string for the given resource id, then the
        // shared default; for example, setting only setOkButtonRes(id) gives getString(id).
        val okText = arguments?.getString(BTN_OK_TEXT)
            ?: ok?.let(::getString)
            ?: getString(AppResources.MainResourceIds.ok)

        val cancelText = arguments?.getString(BTN_CANCEL_TEXT)

        // Builder always writes 1 or 0 here; since getInt returns 0 for a missing key, the default
        // of 1 applies only when arguments are null.
        val cancelVisible = (arguments?.getInt(CANCEL_VISIBLE) ?: 1) == 1

        // When cancel is hidden, its text stays null and no cancel button is wired in either mode.
        val cancelTextFinal = if (cancelVisible) {
            cancelText ?: cancel?.let(::getString) ?: getString(AppResources.MainResourceIds.cancel)
        } else null

        // Reverse mode skips the AlertDialog buttons and uses the layout's own buttons: OK goes on
        // thirdButton and Cancel on firstButton.
        if (reverse) {
            bind.llButtons.showLayout()
            bind.thirdButton.text = okText
            bind.thirdButton.setOnClickListener {
                postOk(payload, tag)
            }
            if (cancelVisible) {
                bind.firstButton.text = cancelTextFinal
                bind.firstButton.setOnClickListener {
                    postCancel(payload, tag)
                }
            }
        } else {
            builder.setPositiveButton(okText) { _, _ ->
                postOk(payload, tag)
            }
            if (cancelVisible) {
                builder.setNegativeButton(cancelTextFinal) { _, _ ->
                    postCancel(payload, tag)
                }
            }
        }
        return builder.create()
    }

    /**
     * The view model is scoped to the activity, so any caller asking the same activity for
     * ConfirmViewModel with this factory gets this instance. The result is posted before the
     * dismiss call.
     */
    private fun postOk(payload: Serializable?, tag: String?) {
        ViewModelProvider(requireActivity(), viewModelFactory)[ConfirmViewModel::class.java].result.post(
            DialogResult(DialogButton.OK, payload, tag)
        )
        if (!dismissed) {
            dismiss()
        }
    }

    /**
     * Same flow as postOk, but it reports DialogButton.CANCEL.
     */
    private fun postCancel(payload: Serializable?, tag: String?) {
        ViewModelProvider(requireActivity(), viewModelFactory)[ConfirmViewModel::class.java].result.post(
            DialogResult(DialogButton.CANCEL, payload, tag)
        )
        if (!dismissed) {
            dismiss()
        }
    }

    /**
     * Records the dismissal however it happened, including a back press or an outside touch.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissed = true
    }

    override fun onStart() {
        super.onStart()
        // Back press and outside touch may close the dialog, and nothing in this class posts a
        // result on that path.
        isCancelable = true
    }

    /**
     * Collects the options and turns them into the fragment's arguments; every setter returns this
     * so calls can be chained.
     */
    class Builder {
        private var title: String? = null
        private var titleRes: String? = null
        private var iconRes: Int? = null
        private var payload: Serializable? = null
        private var okButtonRes: Int? = null
        private var cancelButtonRes: Int? = null
        private var okButtonText: String? = null
        private var cancelButtonText: String? = null
        private var verticalButtonText: String? = null
        private var tag: String? = null
        private var reverse: Boolean = false
        private var cancelVisible: Boolean = true

        /**
         * Stores the message in the field named title, which build writes under MESSAGE_KEY.
         */
        fun setMessage(message: String): Builder {
            title = message
            return this
        }

        /**
         * Stores the title in titleRes, which build writes under TITLE_KEY.
         */
        fun setTitle(title: String): Builder {
            titleRes = title
            return this
        }

        fun setOkButtonText(okButtonText: String): Builder {
            this.okButtonText = okButtonText
            return this
        }

        fun setCancelButtonRes(cancelButtonRes: Int): Builder {
            this.cancelButtonRes = cancelButtonRes
            return this
        }

        fun setVerticalButtonText(verticalButtonText: String?): Builder {
            this.verticalButtonText = verticalButtonText
            return this
        }

        fun setOkButtonRes(okButtonRes: Int): Builder {
            this.okButtonRes = okButtonRes
            return this
        }

        fun setTag(tag: String): Builder {
            this.tag = tag
            return this
        }

        fun setReverse(reverse: Boolean): Builder {
            this.reverse = reverse
            return this
        }

        fun setPayload(payload: Serializable): Builder {
            this.payload = payload
            return this
        }

        fun setCancelButtonText(text: String): Builder {
            cancelButtonText = text
            return this
        }

        fun setCancelVisible(cancelVisible: Boolean): Builder {
            this.cancelVisible = cancelVisible
            return this
        }

        /**
         * Only options that were set are written, so unset ones fall back to the defaults in
         * onCreateDialog. reverse and cancelVisible are always written, cancelVisible as 1 or 0.
         */
        fun build(): ConfirmDialogFragment {
            val fragment = ConfirmDialogFragment()
            val bundle = Bundle()
            titleRes?.let { bundle.putString(TITLE_KEY, it) }
            title?.let { bundle.putString(MESSAGE_KEY, it) }
            payload?.let { bundle.putSerializable(PAYLOAD_KEY, payload) }
            iconRes?.let { bundle.putInt(IMAGE_KEY, it) }
            okButtonRes?.let { bundle.putInt(BTN_OK, it) }
            cancelButtonRes?.let { bundle.putInt(BTN_CANCEL, it) }
            okButtonText?.let { bundle.putString(BTN_OK_TEXT, it) }
            cancelButtonText?.let { bundle.putString(BTN_CANCEL_TEXT, it) }
            tag?.let { bundle.putString(TAG_KEY, it) }
            verticalButtonText?.let { bundle.putString(VERTICAL_BUTTON_TEXT, it) }
            bundle.putBoolean(REVERSE, reverse)
            bundle.putInt(CANCEL_VISIBLE, if (cancelVisible) 1 else 0)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * These argument keys are shared by Builder.build and onCreateDialog; renaming a key on only
     * one side would silently drop that option.
     */
    companion object {
        private const val TITLE_KEY = "TITLE_KEY"
        private const val MESSAGE_KEY = "MESSAGE_KEY"
        private const val TAG_KEY = "TAG_KEY"
        private const val REVERSE = "REVERSE"
        private const val VERTICAL_BUTTON_TEXT = "VERTICAL_BUTTON_TEXT"
        private const val IMAGE_KEY = "IMAGE_KEY"
        private const val PAYLOAD_KEY = "PAYLOAD_KEY"
        private const val BTN_OK = "BTN_OK"
        private const val BTN_CANCEL = "BTN_CANCEL"
        private const val BTN_OK_TEXT = "BTN_OK_TEXT"
        private const val BTN_CANCEL_TEXT = "BTN_CANCEL_TEXT"
        private const val CANCEL_VISIBLE = "CANCEL_VISIBLE"
    }
}
