/*
 * Screen that lists a brand's products and offers ways to add more. The brand from the arguments
 * goes to a fragment-scoped view model that loads products, and its LiveData drives the progress
 * indicator and the adapter. The configure action opens a selection dialog with two build options.
 * Its activity-scoped result, matched by tag, opens a confirmation dialog that carries the chosen
 * option as payload. A confirmed OK pushes the option into a shared subject view model and pops
 * back, while add options push the catalog, favorites or rating screen for the same brand.
 */
package ru.renrevo.app.ui.beam.draft.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmViewModel
import app.res.DrawableIds
import app.res.MainResourceIds
import app.selection.SelectionDialogFragment
import app.selection.SelectionViewModel
import app.ui.binding.ListScreenBinding

import beam.AddOptionListener
import beam.ConfigureClickListener

import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.toBrandUIO
import ru.renrevo.app.ui.beam.adapters.AddOption
import ru.renrevo.app.ui.beam.draft.BuildLuchOption
import ru.renrevo.app.ui.catalog.CatalogFragment
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.app.ui.favorites.list.FavoritesFragment
import ru.renrevo.app.ui.history.rating.beam.BeamRatingFragment
import ru.renrevo.core.model.shop.Brand

import java.util.UUID

import javax.inject.Inject

class BeamAddProductFragment :
    BindingFragment<ListScreenBinding?>(),
    ConfigureClickListener,
    AddOptionListener {

    @Inject
    lateinit var adapter: BeamAddProductAdapter

    // Tags that match dialog results to the dialogs opened by this fragment
    private val firstRequestKey: String by lazy { requestKey("EXTRA_FIRST_REQUEST_KEY") }
    /**
     * These keys are kept in arguments, so after recreation, results tagged with them still
     * match.
     */
    private val secondRequestKey: String by lazy { requestKey("EXTRA_SECOND_REQUEST_KEY") }

    /**
     * Returns the key stored under name; otherwise it generates a random UUID and writes it back
     * into the arguments so recreated instances reuse it. With no arguments, a fresh key is
     * returned and not stored.
     */
    private fun requestKey(name: String): String =
        arguments?.getString(name)
            ?: UUID.randomUUID().toString().also { arguments?.putString(name, it) }
    /**
     * Requires the brand stored by newInstance; a null argument makes this cast throw on first
     * access.
     */
    private val brand by lazy { arguments?.getSerializable("EXTRA_BRAND") as Brand }
    /**
     * Scoped to this fragment, unlike the selection, confirm and subject view models, which are
     * taken from the activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(
            BeamAddProductViewModel::class.java
        )
    }

    /**
     * The dialog is tagged with firstRequestKey so the observer in onViewCreated can tell its
     * answer apart from other results on the activity-scoped SelectionViewModel.
     */
    override fun onConfigure() {
        SelectionDialogFragment.Builder()
            .setTitle(getString(MainResourceIds.selectDialogTitle))
            .setTag(firstRequestKey)
            .setOkButton(MainResourceIds.selectButton)
            .setCancelButton(MainResourceIds.cancelButton)
            .setItems(buildList {
                add(BuildLuchOption(true, false, getString(MainResourceIds.optionFromRating)))
                add(BuildLuchOption(false, true, getString(MainResourceIds.optionFromRecommendations)))
            })
            .build()
            .show(childFragmentManager, "SelectDialog")
    }

    /**
     * Each choice pushes its screen for the same brand onto the fragment navigation stack.
     */
    override fun onOptionAdded(option: AddOption) {
        when (option) {
            AddOption.CATALOG -> fragmentNavigation.pushFragment(CatalogFragment.newBeamInstance(brand))
            AddOption.FAVORITE -> fragmentNavigation.pushFragment(FavoritesFragment.createWithBrand(brand))
            AddOption.RATING -> fragmentNavigation.pushFragment(BeamRatingFragment.newInstance(brand))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The brand is set before loadProducts. onViewCreated later reads it for the
        // toolbar title.
        viewModel.brand = brand
        // Loading runs in onCreate, not onViewCreated, so a view recreated on return from the back
        // stack does not trigger a reload.
        viewModel.loadProducts()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListScreenBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            footer.toolbar.apply {
                setNavigationIcon(DrawableIds.defaultPadding)
                setNavigationOnClickListener {
                    requireActivity().onBackPressed()
                }
            }

            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.setWillNotDraw(false)
            recyclerView.adapter = adapter
            footer.toolbar.setTitle(viewModel.brand.toBrandUIO().title)

            // LOADING shows progress. SUCCESS hides it and replaces the items, using an empty list
            // when data is null. ERROR only hides progress and keeps the current items. A null
            // value or state does nothing.
            observeInViewLifecycle(viewModel.productsLiveData) {
                when (it?.state) {
                    DataState.LOADING -> progress.show()
                    DataState.SUCCESS -> {
                        progress.hide()
                        adapter.setItems(it?.data ?: emptyList())
                    }
                    DataState.ERROR -> progress.hide()
                    else -> {}
                }
            }
        }

        // Results from any selection dialog in the activity arrive here; only those tagged
        // firstRequestKey lead to confirmation.
        observeInViewLifecycle(
            ViewModelProvider(requireActivity(), viewModelFactory).get(
                SelectionViewModel::class.java
            ).results
        )
        {
            it?.run {
                if (this!!.tag == firstRequestKey) {
                    // The selected item travels as payload, and the secondRequestKey tag lets the
                    // confirm observer below match this dialog's answer.
                    ConfirmDialogFragment.Builder()
                        .setTitle(getString(MainResourceIds.confirmDialogTitle))
                        .setMessage(getString(MainResourceIds.confirmDialogMessage))
                        .setOkButtonRes(MainResourceIds.confirmButton)
                        .setCancelButtonRes(MainResourceIds.cancelButton)
                        .setPayload(it.item)
                        .setTag(secondRequestKey)
                        .build()
                        .show(childFragmentManager, "ConfirmationDialog")

                }
            }
        }

        observeInViewLifecycle(
            ViewModelProvider(requireActivity(), viewModelFactory).get(
                ConfirmViewModel::class.java
            ).result
        )
        {
            it?.run {
                // Both checks are needed so that cancel presses and confirm dialogs opened
                // elsewhere in the activity are ignored.
                if (button == DialogButton.OK && tag == secondRequestKey) {
                    (payload as? BuildLuchOption)?.let { option ->
                        ViewModelProvider(requireActivity(), viewModelFactory)
                            .get(BeamOptionSubjectViewModel::class.java)
                            .optionSubject
                            .onNext(option)
                    }
                    // Pops back after the option is emitted, even when the payload is not a
                    // BuildLuchOption.
                    fragmentNavigation.popBack()
                }
            }
        }
    }

    companion object {
        /**
         * Stores the brand under EXTRA_BRAND, the key the lazy brand property reads.
         */
        fun newInstance(brand: Brand): BeamAddProductFragment {
            return BeamAddProductFragment().also {
                it.arguments = Bundle().apply {
                    putSerializable("EXTRA_BRAND", brand)
                }
            }
        }
    }

}
