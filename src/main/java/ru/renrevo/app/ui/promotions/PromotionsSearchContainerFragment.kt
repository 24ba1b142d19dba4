/*
 * Hosts a Compose search toolbar above a stack of child fragments for searching promotions. The
 * stack of CatalogStates in currentState decides which child is added: setupContainerFragments
 * collects it and adds a CatalogGridSearchFragment for a Search top or a
 * ProductListWithSubSectionsFragment for a SubSectionsWithProductList top. Back presses pop both
 * the child back stack and the state stack, and childSearchShown stops the collector from adding a
 * fragment that already sits beneath. Toolbar text lives in searchQuery and reaches the search
 * child through applyQuery, whether it comes from typing or from speech recognition.
 */
package ru.renrevo.app.ui.promotions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import appres.DrawableResources
import resources.StringResources
import app.ui.binding.ComposeHostBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import ru.renrevo.app.core.extension.addFragment
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.catalog.grid.CatalogStates
import ru.renrevo.app.ui.catalog.grid.search.CatalogGridSearchFragment
import ru.renrevo.app.ui.catalog.grid.search.SelectTabSearch
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.ProductListWithSubSectionsFragment
import ru.renrevo.common.ui.basecompose.func.SearchViewRenrevoToolbar
import java.util.ArrayList
import java.util.Locale

/**
 * Implements PromotionsState for the shared stack, query and focus flag, and BackPressHandler so
 * that back presses go through handleBackPress.
 */
class PromotionsSearchContainerFragment : BindingFragment<ComposeHostBinding>(), PromotionsState, BackPressHandler {
    companion object {
        fun createInstance(): PromotionsSearchContainerFragment = PromotionsSearchContainerFragment()
    }

    /**
     * One-shot flag: set just before the stack shrinks on back, so the next collector run adds no
     * fragment for the new top, and that run resets it to false.
     */
    var childSearchShown = false

    /**
     * Screen stack with the bottom entry first; the single empty Search makes the first collection
     * add the search grid. Pushes and pops assign a new list, because StateFlow emits only when
     * the assigned value differs from the current one.
     */
    override val currentState = MutableStateFlow(listOf<CatalogStates>(CatalogStates.Search("")))

    /**
     * Toolbar text together with its selection, so the cursor stays wherever the user or the code
     * put it.
     */
    override val searchQuery: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue(""))

    /**
     * Nothing changes when the recognizer is cancelled, fails, or returns an empty first
     * hypothesis.
     */
    private val speechLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        val data = result.data
        val results = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        if (result.resultCode == Activity.RESULT_OK && results != null && !results.firstOrNull().isNullOrEmpty()) {
            val spokenText = results[0].orEmpty()
            // Only the first hypothesis is used, with the cursor at its end: "milk" gives
            // TextRange(4). applyQuery reaches the search child only if one is attached under that
            // tag.
            searchQuery.value = TextFieldValue(
                text = spokenText,
                selection = TextRange(spokenText.length)
            )
            // Asks the toolbar to take focus so the recognized text shows as an active search.
            if (isSearchFocused.value != true) {
                isSearchFocused.value = true
            }
            (childFragmentManager.findFragmentByTag("CatalogGridSearchFragment") as? CatalogGridSearchFragment)?.applyQuery(spokenText)
        }
    }

    /**
     * Starts free-form recognition in Russian; Locale("ru", "RU") gives the tag "ru-RU".
     */
    private fun startSpeechRecognition() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale("ru", "RU").toLanguageTag())
        }
        speechLauncher.launch(intent)
    }

    /**
     * Empties the text and puts the cursor at 0; the top Search's query and the child search are
     * not touched here.
     */
    override fun clearSearch() {
        searchQuery.value = TextFieldValue()
    }

    /**
     * Three-way request: true asks for focus, false clears it, and null asks for nothing. It is
     * set back to null on save and on view restore.
     */
    override val isSearchFocused: MutableState<Boolean?> = mutableStateOf(null)

    /**
     * Always reports the back press as handled.
     */
    override fun handleBackPress(): Boolean {
        // More than one child entry means a screen inside this container can be popped; otherwise
        // control passes to fragmentNavigation.popBack().
        if (childFragmentManager.backStackEntryCount > 1) {
            childSearchShown = true
            childFragmentManager.popBackStack()
            // The stack is trimmed only while it holds more than one entry. Example: [Search,
            // SubSectionsWithProductList, Search] with three child entries drops the top Search,
            // clears the query and focus, and leaves SubSectionsWithProductList on top without
            // adding a fragment.
            if (currentState.value.size > 1) {
                if (currentState.value.last() is CatalogStates.Search) {
                    searchQuery.value = TextFieldValue()
                    isSearchFocused.value = false
                }
                // subList yields a new list object, so the StateFlow emits.
                currentState.value = currentState.value.subList(0, currentState.value.size - 1)
            }
        } else {
            fragmentNavigation.popBack()
        }
        return true
    }

    /**
     * Called from onCreate after any saved stack is restored, so the first emission reflects that
     * stack.
     */
    fun setupContainerFragments() {
        lifecycleScope.launchWhenCreated {
            // collectLatest cancels a handler that is still running when a newer stack arrives;
            // each run looks only at the top entry.
            currentState.collectLatest { state ->
                when (val top = state.last()) {
                    is CatalogStates.Search -> {
                        // Skipped after a back pop, because the child for the new top is already
                        // on the child back stack.
                        if (!childSearchShown) {
                            childFragmentManager.addFragment(
                                fragment = CatalogGridSearchFragment.newInstance(
                                    top.query,
                                    SelectTabSearch.Promotions
                                ),
                                tag = "CatalogGridSearchFragment"
                            )
                        }
                    }

                    is CatalogStates.SubSectionsWithProductList -> {
                        if (!childSearchShown) {
                            childFragmentManager.addFragment(
                                fragment = ProductListWithSubSectionsFragment.newInstance(
                                    categoryId = top.categoryId,
                                    actionId = top.actionId,
                                    filterData = top.filterData,
                                    gridId = top.gridId,
                                    filterShort = top.filterShort,
                                    isSsg = false
                                ),
                                tag = "ProductListWithSubSectionsFragment"
                            )
                        }
                    }

                    else -> Unit
                }
                // Reset after every emission, whatever the top type, so only the first run after a
                // pop is skipped.
                childSearchShown = false
            }
        }
    }

    /**
     * With saved state, the stack and the query are rebuilt before the collector starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.run {
            val list = getSerializable("CURRENT_STATE") as? List<CatalogStates>
            val listTemp = ArrayList<CatalogStates>()
            if (list != null) {
                // Saved sections are restored as the matching concrete section type
                list.forEach {
                    // A saved Sections entry becomes MyasnovSections when its categoryId matches
                    // that of a fresh MyasnovSections, and OtdohniSections otherwise.
                    if (it is CatalogStates.Sections) {
                        if (it.categoryId == CatalogStates.MyasnovSections().categoryId) {
                            listTemp.add(CatalogStates.MyasnovSections())
                        } else {
                            listTemp.add(CatalogStates.OtdohniSections())
                        }
                    } else {
                        listTemp.add(it)
                    }
                }
            }
            // The rebuilt list replaces the whole stack.
            currentState.value = listTemp
            val search = getString("SEARCH")
            // Puts the cursor at the end of the restored text; a missing string gives empty text
            // at position 0.
            searchQuery.value = TextFieldValue(search.orEmpty(), TextRange(search?.length ?: 0))
        }

        setupContainerFragments()
    }

    /**
     * Keeps the binding on the base class so that onViewCreated can reach composeView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ComposeHostBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * When the fragment is shown again with a Search on top, the toolbar is asked to refocus.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && currentState.value.last() is CatalogStates.Search) {
            isSearchFocused.value = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copied into an ArrayList because putSerializable needs a Serializable value.
        val list = ArrayList<CatalogStates>()
        list.addAll(currentState.value)
        outState.putSerializable("CURRENT_STATE", list)
        // Drops any pending focus request once state is saved.
        isSearchFocused.value = null
        outState.putString("SEARCH", searchQuery.value.text)
    }

    /**
     * Reads of isSearchFocused and searchQuery inside setContent recompose the toolbar when either
     * changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val composeView = binding?.composeView
        composeView?.setContent {
            val currentState = currentState.collectAsState()
            val focusRequester = remember { FocusRequester() }
            // On recomposition, true requests focus, false clears it, and null does neither.
            if (isSearchFocused.value == true) {
                focusRequester.requestFocus()
            } else if (isSearchFocused.value == false) {
                val localFocusManager = LocalFocusManager.current
                localFocusManager.clearFocus(true)
            }
            Column {
                // onValueChange writes the top Search's query in place and forwards the text to
                // the search child only when the text changed, so moving the cursor does not rerun
                // the search. The in-place write does not emit.
                SearchViewRenrevoToolbar(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp,
                        bottom = 8.dp
                    ),
                    searchText = searchQuery.value,
                    hint = stringResource(id = StringResources.search),
                    leadingIcon = null,
                    trailingIcon = {
                        Icon(painterResource(DrawableResources.ic_microphone_search), null, Modifier.clickable { startSpeechRecognition() })
                    },
                    onValueChange = {
                        if (searchQuery.value.text != it.text) {
                            (currentState.value.last() as? CatalogStates.Search)?.query = it.text
                            (childFragmentManager.findFragmentByTag("CatalogGridSearchFragment") as? CatalogGridSearchFragment)?.applyQuery(it.text)
                        }
                        searchQuery.value = it
                    },
                    onClear = {
                        searchQuery.value = TextFieldValue("")
                        (currentState.value.last() as? CatalogStates.Search)?.query = ""
                        (childFragmentManager.findFragmentByTag("CatalogGridSearchFragment") as? CatalogGridSearchFragment)?.applyQuery("")
                    },
                    focusRequester = focusRequester,
                    onFocusChanged = {
                        if (it) {
                            // Gaining focus acts only when the flag was not already true. The flag
                            // becomes true, and a Search is pushed if another screen is on top,
                            // which makes the collector add a search grid. Example:
                            // [SubSectionsWithProductList] becomes [SubSectionsWithProductList,
                            // Search(query)].
                            if (isSearchFocused.value != true) {
                                isSearchFocused.value = true
                                if (this@PromotionsSearchContainerFragment.currentState.value.last() !is CatalogStates.Search) {
                                    this@PromotionsSearchContainerFragment.currentState.value = this@PromotionsSearchContainerFragment.currentState.value + CatalogStates.Search(
                                        query = searchQuery.value.text
                                    )
                                }
                            }
                        } else if (isSearchFocused.value == true){
                            // Losing focus after a focus request only records false and keeps the
                            // query.
                            isSearchFocused.value = false
                        } else if (isSearchFocused.value != null) {
                            // Losing focus while the flag is already false clears the toolbar
                            // text.
                            searchQuery.value = TextFieldValue("")
                        }
                    },
                    onBackClick = { handleBackPress() }
                )
            }

            // Runs once when the content first enters composition, so a new view starts with the
            // field focused.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        }
    }

    /**
     * Discards any focus request carried over from before the view was recreated, so the restored
     * view starts with none.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        isSearchFocused.value = null
    }
}
