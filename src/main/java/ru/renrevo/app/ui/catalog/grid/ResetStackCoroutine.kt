/*
 * Resets the catalog container to one sections screen for the category in topState. It clears
 * search text, page offset and search focus, then pops every child back stack entry. Finally it
 * sets the state stack to a single element and adds a new sections fragment.
 */
package ru.renrevo.app.ui.catalog.grid

import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.FragmentManager
import ru.renrevo.app.core.extension.addFragment
import ru.renrevo.app.ui.catalog.grid.sections.root.CatalogGridSectionsFragment

/**
 * Сбрасывает стек навигации каталога к «чистым разделам»:
 * - убирает бэкстек
 * - кладёт текущее состояние стека к одному элементу
 * - открывает экран разделов
 */
internal class ResetStackCoroutine(
    private val fragment: CatalogGridContainerFragment,
    private val topState: CatalogStates.ResetStack,
) {

    suspend operator fun invoke() {

        fragment.viewModel.clearCatalogLoadState()

        fragment.searchQuery.value = TextFieldValue()

        fragment.pageOffset.value = null

        fragment.isSearchFocused.value = false

        // With a null name and INCLUSIVE, every back stack entry is popped.
        fragment.childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // A one-element list keeps last() in the collapsed toolbar valid.
        fragment.currentState.value = listOf(topState.state)

        val fr = CatalogGridSectionsFragment.create(topState.state.categoryId)

        fragment.childFragmentManager.addFragment(fr, "CatalogGridSectionsFragment")
    }
}
