/*
 * Asks the user to confirm removing a product from collections. On the positive button it submits
 * the product id and the collection ids from its arguments to the activity-scoped
 * FavoritesMoveViewModel under the given tag, then dismisses. Cancel only closes the dialog.
 */
package ru.renrevo.app.ui.favorites.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.TwoTextsBinding
import app.res.ExtraResourceIds
import app.res.MainResourceIds
import ru.renrevo.app.core.platform.ViewModelFragment
import ru.renrevo.core.model.favorites.FavoriteSinglePayload

class FavoritesDeleteDialog : ViewModelFragment() {

    companion object {

        private const val EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID"
        private const val EXTRA_TAG = "EXTRA_TAG"
        private const val EXTRA_COLLECTION_IDS = "EXTRA_COLLECTION_IDS"

        /**
         * The id list is stored in the arguments bundle, so it survives recreation along with the
         * dialog.
         */
        fun newInstance(productId: String, tag: String, collectionIds: ArrayList<Int>): FavoritesDeleteDialog {
            val dialog = FavoritesDeleteDialog()
            val bundle = Bundle()
            bundle.putString(EXTRA_PRODUCT_ID, productId)
            bundle.putString(EXTRA_TAG, tag)
            bundle.putIntegerArrayList(EXTRA_COLLECTION_IDS, collectionIds)
            dialog.arguments = bundle
            return dialog
        }
    }

    private val productId by lazy {
        arguments?.getString(EXTRA_PRODUCT_ID) ?: ""
    }

    /**
     * Null when the arguments or the list are missing; onDeleteConfirm then sends an empty list.
     */
    private val collectionIds by lazy {
        arguments?.getIntegerArrayList(EXTRA_COLLECTION_IDS)
    }

    private val extraTag by lazy {
        arguments?.getString(EXTRA_TAG) ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), ExtraResourceIds.alertDialogTheme)
        val bindings = TwoTextsBinding.inflate(LayoutInflater.from(requireContext()))
        val factory = viewModelFactory
        // This is the same activity-scoped instance the other favorites dialogs obtain, so
        // whatever observes it in that activity sees the submission.
        val viewModel = ViewModelProvider(requireActivity(), factory).get(FavoritesMoveViewModel::class.java)
        builder.run {
            setView(bindings.root)
            setPositiveButton(MainResourceIds.delete) { _, _ ->
                onDeleteConfirm(viewModel)
            }
            setNegativeButton(MainResourceIds.cancel) { _, _ ->
                // do nothing here
            }
        }
        return builder.create()
    }

    /**
     * Runs from the positive button, so the payload is sent only after explicit confirmation.
     */
    private fun onDeleteConfirm(viewModel: FavoritesMoveViewModel) {
        val payload = FavoriteSinglePayload(productId, collectionIds ?: emptyList())
        viewModel.submitSinglePayload(extraTag, payload, productId)
        dismiss()
    }

}
