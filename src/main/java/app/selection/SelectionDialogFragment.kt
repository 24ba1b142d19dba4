/*
 * Shows a dialog of Serializable choices as radio rows, with an optional title, message and
 * buttons, all read from the arguments Bundle that Builder writes. onCreateDialog reads those
 * arguments, fills the injected adapter and wires the list, so the adapter must already be
 * injected when it runs. Row taps come back through onSelected, which moves the selection in the
 * adapter. The positive button publishes the selected value and the caller's tag to an
 * activity-scoped SelectionViewModel and dismisses; the negative button only dismisses.
 */
package app.selection

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.ExtraResourceIds
import app.ui.binding.DividedListBinding
import java.io.Serializable
import javax.inject.Inject
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.platform.ViewModelFragment

public class SelectionDialogFragment : ViewModelFragment(), SelectionListener {
    public lateinit var bind: DividedListBinding
    @Inject
    public lateinit var adapter: SelectionAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), ExtraResourceIds.dialogTheme)
        bind = DividedListBinding.inflate(LayoutInflater.from(requireContext()))
        builder.setView(bind.root)

        // Falls back to the first row when the key is absent.
        val position: Int = arguments?.getInt(SELECTED_POSITION_KEY, 0) ?: 0
        // Builder stores an ArrayList, so the cast succeeds for its arguments; a missing or
        // non-List value falls back to an empty list.
        val items: List<Serializable> =
            arguments?.getSerializable(SELECTION_LIST_KEY) as? List<Serializable> ?: mutableListOf()

        // Each of these two calls rebuilds all rows; the second pass is the one that flags the
        // chosen position.
        adapter.setItems(items)
        adapter.setSelectedPosition(position)

        with(bind.recyclerView) {
            layoutManager = LinearLayoutManager(this@SelectionDialogFragment.context)
            // The qualified this points at the injected SelectionAdapter, not the RecyclerView's
            // own adapter property inside this with block.
            adapter = this@SelectionDialogFragment.adapter
            // With no animator, rebuilding rows on each tap swaps radio states without change
            // animations.
            itemAnimator = null
        }

        val title: String? = arguments?.getString(TITLE_KEY)
        val message: String? = arguments?.getString(MESSAGE_KEY)

        if (title == null) bind.firstText.hide() else {
            bind.firstText.show()
            bind.firstText.text = title
        }

        if (message == null) bind.secondText.hide() else {
            bind.secondText.show()
            bind.secondText.text = message
        }

        // -1 means no button; Builder writes these keys only when a string resource id was given,
        // so a button appears only then.
        val okButton: Int = arguments?.getInt(BTN_OK, -1) ?: -1
        val cancelButton: Int = arguments?.getInt(BTN_CANCEL, -1) ?: -1

        if (okButton != -1) {
            builder.setPositiveButton(okButton) { di, i -> onPositiveClick(di, i) }
        }

        if (cancelButton != -1) {
            builder.setNegativeButton(cancelButton) { di, i -> onNegativeClick(di, i) }
        }

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside touches no longer close the dialog, so it ends through a button
        // or a dismiss call.
        isCancelable = false
    }

    override fun onSelected(position: Int) {
        adapter.setSelectedPosition(position)
    }

    private fun onPositiveClick(dialog: DialogInterface, id: Int) {
        val viewModelProvider =
            ViewModelProvider(requireActivity(), viewModelFactory)
        val vm: SelectionViewModel = viewModelProvider[SelectionViewModel::class.java]
        val item: Serializable = adapter.selectedItem
        // A missing tag becomes empty; callers sharing the ViewModel use the tag to tell which
        // dialog answered.
        val tag: String = arguments?.getString(TAG_KEY) ?: ""
        vm.results.value = SelectionResult(item, tag)
        dismiss()
    }

    private fun onNegativeClick(dialog: DialogInterface, id: Int) {
        dismiss()
    }

    /**
     * Collects options and writes them into the arguments Bundle; the list and position are always
     * written, while every other option is left out of the Bundle when unset.
     */
    public class Builder {
        private var items: List<Serializable> = emptyList()
        private var cancelButton: Int? = null
        private var okButton: Int? = null
        private var title: String? = null
        private var message: String? = null
        private var tag: String? = null
        private var selectedPosition: Int = 0

        public fun setCancelButton(btnCancel: Int): Builder {
            cancelButton = btnCancel
            return this
        }

        public fun setOkButton(btnOk: Int): Builder {
            okButton = btnOk
            return this
        }

        public fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        public fun setItems(items: List<Serializable>): Builder {
            this.items = items
            return this
        }

        public fun setTag(tag: String): Builder {
            this.tag = tag
            return this
        }

        public fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        public fun build(): SelectionDialogFragment {
            val result = SelectionDialogFragment()
            val bundle = Bundle()
            // Copied into an ArrayList because ArrayList is Serializable while a plain List type
            // is not guaranteed to be.
            bundle.putSerializable(SELECTION_LIST_KEY, ArrayList<Serializable>(items))
            title?.let { bundle.putString(TITLE_KEY, it) }
            message?.let { bundle.putString(MESSAGE_KEY, it) }
            tag?.let { bundle.putString(TAG_KEY, it) }
            okButton?.let { bundle.putInt(BTN_OK, it) }
            cancelButton?.let { bundle.putInt(BTN_CANCEL, it) }

            bundle.putInt(SELECTED_POSITION_KEY, selectedPosition)
            result.arguments = bundle
            return result
        }
    }

    public companion object {
        /**
         * These keys are private to this class, so arguments that onCreateDialog can read are only
         * produced by Builder.
         */
        private const val SELECTION_LIST_KEY: String = "SELECTION_LIST_KEY"
        private const val TITLE_KEY: String = "TITLE_KEY"
        private const val MESSAGE_KEY: String = "MESSAGE_KEY"
        private const val TAG_KEY: String = "TAG_KEY"
        private const val BTN_OK: String = "BTN_OK"
        private const val BTN_CANCEL: String = "BTN_CANCEL"
        private const val SELECTED_POSITION_KEY: String = "SELECTED_POSITION_KEY"
    }
}
