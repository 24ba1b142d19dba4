/*
 * Offers three actions on a collection (clear, remove, move products) and forwards the chosen one
 * to the target fragment, which must implement EditActionListener. The arguments decide which
 * buttons show: remove is hidden for the default collection, and clear and move are hidden for an
 * empty one. Each action notifies the listener first and then closes the dialog.
 */
package ru.renrevo.app.ui.favorites.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialogFragment
import app.ui.binding.FavoritesEditThreeButtonsBinding
import app.res.ExtraResourceIds
import app.res.MainResourceIds

class FavoritesEditDialog : AppCompatDialogFragment() {

    interface EditActionListener {

        fun onClearCollection()
        fun onRemoveCollection()
        fun onMoveProducts()
    }

    companion object {

        private const val EXTRA_DEFAULT_COLLECTION = "EXTRA_DEFAULT_COLLECTION"
        private const val EXTRA_EMPTY_COLLECTION = "EXTRA_EMPTY_COLLECTION"

        fun newInstance(
            mainCollection: Boolean,
            emptyCollection: Boolean
        ): FavoritesEditDialog {
            val dialog = FavoritesEditDialog()
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_DEFAULT_COLLECTION, mainCollection)
            bundle.putBoolean(EXTRA_EMPTY_COLLECTION, emptyCollection)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Resolved in onAttach from targetFragment; it stays null if the target does not implement the
     * interface, and then clicks only dismiss.
     */
    private var listener: EditActionListener? = null

    /**
     * Reads false when arguments are missing, so all buttons show unless newInstance set the
     * flags.
     */
    private val defaultCollection by lazy {
        arguments?.getBoolean(EXTRA_DEFAULT_COLLECTION) ?: false
    }

    private val emptyCollection by lazy {
        arguments?.getBoolean(EXTRA_EMPTY_COLLECTION) ?: false
    }

    /**
     * Runs before onCreateDialog, so the listener is in place before any button can be clicked.
     * Resolving it on every attach picks up the target again after recreation.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = targetFragment as? EditActionListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), ExtraResourceIds.alertDialogTheme)
        val bindings = FavoritesEditThreeButtonsBinding.inflate(LayoutInflater.from(requireContext()))
        builder.run {
            // For a default collection that is also empty, all three buttons are hidden and only
            // Cancel remains.
            bindings.secondButton.visibility = if (defaultCollection) View.GONE else View.VISIBLE
            bindings.firstButton.visibility = if (emptyCollection) View.GONE else View.VISIBLE
            bindings.thirdButton.visibility = if (emptyCollection) View.GONE else View.VISIBLE
            bindings.firstButton.setOnClickListener {
                onClearClick(it)
            }
            bindings.secondButton.setOnClickListener {
                onRemoveClick(it)
            }
            bindings.thirdButton.setOnClickListener {
                onMoveClick(it)
            }
            setView(bindings.root)
            setNegativeButton(MainResourceIds.cancel) { _, _ ->
                // do nothing here
            }
        }
        return builder.create()
    }

    private fun onClearClick(view: View) {
        listener?.onClearCollection()
        dismiss()
    }

    private fun onRemoveClick(view: View) {
        listener?.onRemoveCollection()
        dismiss()
    }

    private fun onMoveClick(view: View) {
        listener?.onMoveProducts()
        dismiss()
    }
}
