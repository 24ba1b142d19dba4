/*
 * Shows an alert dialog that lists favorite collections as checkable options, so that a favorites
 * transaction for one product or a set of products can be sent to the chosen collections. The
 * factories store the transaction, the tag and an optional product id in the arguments bundle, and
 * lazy properties read them back. onCreateDialog builds the view and the buttons. onStart loads or
 * observes the collections and syncs the confirm button, and onStop clears those subscriptions.
 * Each toggle reaches onCollectionChecked and updates the adapter's selection map; confirming
 * turns the checked ids into a payload for the view model, which is scoped to the activity.
 */
package ru.renrevo.app.ui.favorites.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.FavoritesApi
import app.ui.binding.CollectionsListScreenBinding
import javax.inject.Inject
import app.res.MainResourceIds
import app.res.ResourceIds
import app.res.StyleIds
import ru.renrevo.app.core.extension.gone
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.core.platform.ViewModelFragment
import ru.renrevo.app.domain.model.favorites.CollectionInfo
import ru.renrevo.app.domain.model.favorites.FavoriteSetTransaction
import ru.renrevo.app.domain.model.favorites.FavoriteSingleTransaction
import ru.renrevo.app.domain.model.favorites.FavoriteTransaction
import ru.renrevo.app.ui.favorites.add.AddCollectionContract
import ru.renrevo.app.ui.favorites.dialog.adapters.FavoritesMoveAdapter
import ru.renrevo.core.model.favorites.AddCollectionResult
import ru.renrevo.core.model.favorites.FavoriteSetPayload
import ru.renrevo.core.model.favorites.FavoriteSinglePayload
import selection.FavoritesMoveArgs

class FavoritesMoveDialog : ViewModelFragment(), FavoritesMoveArgs {

    companion object {
        /**
         * No product id is stored here, so productId later reads as an empty string through
         * orEmpty.
         */
        fun newInstance(
            payload: FavoriteTransaction,
            tag: String
        ): FavoritesMoveDialog {
            val dialog = FavoritesMoveDialog()
            dialog.arguments = Bundle().apply {
                putParcelable("PAYLOAD_COLLECTIONS", payload)
                putString("EXTRA_TAG", tag)
            }
            return dialog
        }

        /**
         * This is the same as newInstance, but it also stores the product id that is passed along
         * with the submitted selection.
         */
        fun newInstanceForProduct(
            payload: FavoriteTransaction,
            productId: String,
            tag: String
        ): FavoritesMoveDialog {
            val dialog = FavoritesMoveDialog()
            dialog.arguments = Bundle().apply {
                putParcelable("PAYLOAD_COLLECTIONS", payload)
                putString("EXTRA_PRODUCT_ID", productId)
                putString("EXTRA_TAG", tag)
            }
            return dialog
        }
    }

    @Inject
    lateinit var adapter: FavoritesMoveAdapter
    @Inject
    lateinit var favoritesRepository: FavoritesApi

    /**
     * Cleared in onStop so that the collection callbacks stop once the dialog stops; clear, unlike
     * dispose, lets the same container take new subscriptions on the next onStart.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private val productId: String by lazy {
        arguments?.getString("EXTRA_PRODUCT_ID").orEmpty()
    }

    /**
     * This is null when the bundle lacks the key; submitMove then posts nothing and the adapter
     * receives null.
     */
    private val favoriteTransaction by lazy {
        arguments?.getParcelable<FavoriteTransaction>("PAYLOAD_COLLECTIONS")
    }

    private val extraTag: String by lazy {
        arguments?.getString("EXTRA_TAG").orEmpty()
    }

    /**
     * Registered in a property initializer because an activity-result launcher must be registered
     * before the fragment reaches the created state.
     */
    private val addCollectionLauncher = registerForActivityResult(
        AddCollectionContract()
    ) { collectionAdded ->
        onCollectionAdded(collectionAdded)
    }

    private fun openAddCollection(view: View) {
        addCollectionLauncher.launch(Unit)
    }

    /**
     * Collects the ids whose selection flag is true: the selections {a=true, b=false, c=true} give
     * a and c. The runtime type of the transaction picks the payload class, and the tag and
     * product id are forwarded unchanged.
     */
    private fun submitMove(vm: FavoritesMoveViewModel, di: DialogInterface, button: Int) {
        val collectionIds = adapter.selections.filter { it.value }.keys.toList()
        val transaction = favoriteTransaction
        when (transaction) {
            is FavoriteSetTransaction -> {
                vm.submitSetPayload(
                    extraTag,
                    FavoriteSetPayload(
                        transaction.targetProductIds,
                        transaction.targetCollectionId,
                        collectionIds
                    ),
                    productId
                )
            }
            is FavoriteSingleTransaction -> {
                vm.submitSinglePayload(
                    extraTag,
                    FavoriteSinglePayload(
                        transaction.targetProductId,
                        collectionIds
                    ),
                    productId
                )
            }
            // With no transaction nothing is posted, and the button click only closes the dialog.
            null -> {}
        }
    }

    private fun onCancelClick(di: DialogInterface, button: Int) {
        // Do nothing
    }

    /**
     * Ignores a null result or one without an id. The name comes from the returned collections
     * list; if no entry matches the id, the option is added with an empty name.
     */
    private fun onCollectionAdded(collectionAdded: AddCollectionResult?) {
        collectionAdded ?: return
        val id = collectionAdded.id ?: return
        val result = collectionAdded.collections.find { it.id == id }
        adapter.addNewCollection(CollectionInfo(id, result?.name.orEmpty()))
    }

    /**
     * The views are looked up on the dialog, and any that is missing is skipped through the safe
     * calls.
     */
    private fun requestFavoritesCollections() {
        val loadingBar = dialog?.findViewById<ProgressBar>(ResourceIds.loadingBar)
        val rvOptions = dialog?.findViewById<RecyclerView>(ResourceIds.rvOptions)
        val tvError = dialog?.findViewById<AppCompatTextView>(ResourceIds.tvError)

        disposables.add(
            favoritesRepository.favoriteCollections()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingBar?.show()
                    tvError?.hide()
                    rvOptions?.gone()
                }
                .subscribe(
                    {
                        loadingBar?.hide()
                        rvOptions?.visible()
                        tvError?.hide()
                        adapter.favoritesInfo = it
                    },
                    {
                        loadingBar?.hide()
                        rvOptions?.gone()
                        tvError?.show()
                    }
                )
        )
    }

    /**
     * The safe cast and safe call skip this when the dialog is not an AlertDialog or has no
     * positive button yet.
     */
    private fun updateConfirmButton() {
        val positive = (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)
        positive?.isEnabled = !adapter.isNothingSelected()
    }

    /**
     * Called through FavoritesMoveArgs by the check delegate. Unchecking stores false rather than
     * removing the entry, and submitMove filters those entries out.
     */
    override fun onCollectionChecked(isChecked: Boolean, collectionInfo: CollectionInfo) {
        adapter.selections[collectionInfo.id] = isChecked
        updateConfirmButton()
    }

    /**
     * The view model is obtained from the activity's provider, so the activity shares it and can
     * observe the posted selection after this dialog is gone.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), StyleIds.dialogTheme)
        val binding =
            CollectionsListScreenBinding.inflate(LayoutInflater.from(requireContext()))
        binding.emptyTitle.setText(getString(MainResourceIds.favoritesMoveTitle))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Opens the add-collection screen; its result comes back through the launcher to
        // onCollectionAdded.
        binding.container.setOnClickListener { openAddCollection(it) }
        builder.setView(binding.root)
        val vm = ViewModelProvider(requireActivity(), viewModelFactory).get(
            FavoritesMoveViewModel::class.java
        )
        builder.setPositiveButton(MainResourceIds.favoritesMoveConfirm) { di, button -> submitMove(vm, di, button) }
        builder.setNegativeButton(MainResourceIds.cancel) { di, button -> onCancelClick(di, button) }

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        adapter.setTransaction(favoriteTransaction)
        // A null favoritesInfo means nothing has loaded yet. Otherwise the loaded data and
        // selections stay in the adapter and only later changes are applied.
        if (adapter.favoritesInfo == null) {
            requestFavoritesCollections()
        } else {
            // Collections already loaded: observe later changes instead of reloading
            disposables.add(
                favoritesRepository.observeFavorites()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            adapter.favoritesInfo = it
                        },
                        { }
                    )
            )
        }
        // Brings the button in line with any selections the adapter already holds.
        updateConfirmButton()
    }

    override fun onStop() {
        // Clearing happens before super.onStop so that no callback updates the views after the
        // dialog stops.
        disposables.clear()
        super.onStop()
    }
}
