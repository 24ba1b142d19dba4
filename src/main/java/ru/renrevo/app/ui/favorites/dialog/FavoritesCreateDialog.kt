/*
 * Shows a two-item dialog for one product. The first item submits the product to an
 * activity-scoped FavoritesMoveViewModel with collection id 0 and closes the dialog. The second
 * opens AddCollectionActivity through AddCollectionContract. A non-null result from that activity
 * goes to the listener, or, if none is set and the result has an id, to the target fragment. The
 * product id and tag come from the arguments that newInstance stores.
 */
package ru.renrevo.app.ui.favorites.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.launch
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ViewDividerItemsBinding
import app.res.ExtraResourceIds
import app.res.MainResourceIds
import ru.renrevo.app.core.platform.ViewModelFragment
import ru.renrevo.app.ui.favorites.add.AddCollectionContract
import ru.renrevo.core.model.favorites.AddCollectionResult
import ru.renrevo.core.model.favorites.FavoriteSinglePayload

class FavoritesCreateDialog : ViewModelFragment() {

    interface OnCollectionCreatedListener {

        fun onCollectionCreated(productId: String)
    }

    interface ProductCollectionListener {

        fun onProductAdded(productId: String)
    }

    companion object {

        private const val EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID"
        private const val EXTRA_TAG = "EXTRA_TAG"

        /**
         * The values go into the arguments bundle so they outlive fragment recreation; the lazy
         * fields below read them back.
         */
        fun newInstance(productId: String, tag: String): FavoritesCreateDialog {
            val dialog = FavoritesCreateDialog()
            val bundle = Bundle()
            bundle.putString(EXTRA_PRODUCT_ID, productId)
            bundle.putString(EXTRA_TAG, tag)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Falls back to an empty string when arguments are missing, so a dialog built without
     * newInstance passes an empty id on.
     */
    private val productId by lazy {
        arguments?.getString(EXTRA_PRODUCT_ID) ?: ""
    }

    private val extraTag by lazy {
        arguments?.getString(EXTRA_TAG) ?: ""
    }

    /**
     * Set only through setListener and held in a plain field, so a recreated dialog starts with
     * null until a caller sets it again.
     */
    private var listener: OnCollectionCreatedListener? = null

    /**
     * Registered in a field initializer because result callbacks must be registered before the
     * fragment is created; the callback gets null when the activity did not return RESULT_OK.
     */
    private val collectionLauncher = registerForActivityResult(AddCollectionContract()) { result ->
        onCollectionCreated(result)
    }

    fun setListener(listener: OnCollectionCreatedListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), ExtraResourceIds.alertDialogTheme)
        val bindings = ViewDividerItemsBinding.inflate(LayoutInflater.from(requireContext()))
        val factory = viewModelFactory
        // Scoped to the activity, so this dialog and the other favorites dialogs that request
        // FavoritesMoveViewModel the same way share one instance.
        val viewModel = ViewModelProvider(requireActivity(), factory).get(FavoritesMoveViewModel::class.java)
        builder.run {
            bindings.firstItem.setOnClickListener {
                onCreateClick(viewModel, it)
            }
            bindings.secondItem.setOnClickListener {
                onCancelClick(it)
            }
            setView(bindings.root)
            setNegativeButton(MainResourceIds.cancel) { _, _ ->
                // do nothing here
            }
        }
        return builder.create()
    }

    private fun onCreateClick(viewModel: FavoritesMoveViewModel, view: View) {
        // The list holds the collection ids sent for the product, here only id 0.
        val payload = FavoriteSinglePayload(productId, listOf(0))
        viewModel.submitSinglePayload(extraTag, payload, productId)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        collectionLauncher.launch()
    }

    /**
     * A null result means nothing was created, so neither receiver is notified.
     */
    private fun onCollectionCreated(result: AddCollectionResult?) {
        if (result != null) {
            // The listener gets the product id, not the returned collection.
            listener?.onCollectionCreated(productId)
            // The fragment that showed the dialog is its target; it is told only when the listener
            // was lost with a recreation, since both open the same move dialog.
            if (result.id != null && listener == null) {
                (targetFragment as? ProductCollectionListener)?.onProductAdded(productId)
            }
        }
    }
}
