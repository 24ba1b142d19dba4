/*
 * Renders a screen of checkboxes with optional texts around it, and a separate block holding a
 * rules link and an action button. SSGListRender picks what to show from the BasketState. Loading
 * shows the skeleton from SSGListLoadingRender and Error shows ErrorView. SSGLoadedState builds a
 * LazyColumn: optional header, button and list-header texts, then one checkbox row per item, then
 * an optional footer. Each checkbox keeps its own saveable state and writes (id, checked) into the
 * caller's listItemsCheckbox at the same index, so the caller must size that list to match the
 * items. SSGRulesLink does not depend on the list; it shows the link row only while a URL is
 * present, above a button whose state the caller owns.
 */
@file:JvmName("SSGListRenderKt")

package ru.renrevo.app.ui.profile.ssg

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import content.SSGTexts
import resources.Drawables
import resources.StringRes
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.extensions.shimmerEffect
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonStyle
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles

// Skeleton placeholders shown while the list is loading
@Composable
fun SSGListLoadingRender() {
    // The skeleton has a fixed shape: two full-width bars, then six rows, each with a small square
    // and a short bar.
    Column {
        // The shimmer width argument is the host view's width in pixels minus 32, and it is read
        // again on every recomposition.
        Box(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 24.dp)
                .height(80.dp)
                .fillMaxWidth()
                .shimmerEffect((LocalView.current.width - 32).toFloat())
        ) {}
        // This second bar is 44dp tall and comes below the first one with the same shimmer width.
        Box(
            modifier = Modifier
                .padding(bottom = 24.dp)
                .height(44.dp)
                .fillMaxWidth()
                .shimmerEffect((LocalView.current.width - 32).toFloat())
        ) {}
        // The row count is always six, whatever number of items is later loaded.
        repeat(6) {
            Row(
                modifier = Modifier.padding(bottom = 24.dp)
            ) {
                Box(
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(20.dp)
                        .shimmerEffect(20f)
                ) {}
                Box(
                    modifier = Modifier
                        .height(20.dp)
                        .width(125.dp)
                        .shimmerEffect(125f)
                ) {}
            }
        }
    }
}

/**
 * listItemsCheckbox is changed in place and is never resized. addBottomPadding raises the list's
 * bottom content padding from 64dp to 136dp.
 */
@Composable
fun SSGListRender(
    addBottomPadding: Boolean = false,
    uiState: BasketState,
    listItemsCheckbox: MutableList<Pair<Int, Boolean>>,
    texts: SSGTexts?,
    onOpenBottomSheet: () -> Unit,
) {
    // Any BasketState other than Loading, Error or SSGLoadedState falls to the empty else branch
    // and draws nothing.
    when (uiState) {
        BasketState.Loading -> SSGListLoadingRender()
        is BasketState.Error -> ErrorView(uiState.error)
        is SSGLoadedState ->
            LazyColumn(
                contentPadding = PaddingValues(
                    top = 16.dp,
                    bottom = if (addBottomPadding) 136.dp else 64.dp
                )
            ) {
                // A non-null header always emits four lazy items, including both spacers, even
                // when its title or description is null; those items are then empty.
                texts?.header?.let {
                    item {
                        it.title?.let {
                            Text(
                                it,
                                style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle(16.sp))
                            )
                        }
                    }
                    item {
                        Spacer(Modifier.height(4.dp))
                    }
                    item {
                        it.description?.let {
                            Text(
                                it,
                                style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle2(14.sp))
                            )
                        }
                    }
                    item {
                        Spacer(Modifier.height(12.dp))
                    }
                }
                // The button item is added only when the button title is non-null. Its click only
                // calls onOpenBottomSheet.
                texts?.button?.let {
                    if (it.title != null) {
                        item {
                            // The state is remembered per lazy item, starts Enabled, and nothing
                            // in this function changes it.
                            val isEnabled = remember { mutableStateOf(ActionButtonStates.Enabled) }
                            ActionButton(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .heightIn(min = 32.dp),
                                text = it.title ?: "",
                                icon = null,
                                onClick = { onOpenBottomSheet() },
                                state = isEnabled,
                                style = ActionButtonStyle.Primary()
                            )
                        }
                    }
                }
                // This spacer is emitted in every loaded state, even when texts is null.
                item { Spacer(Modifier.height(20.dp)) }
                // The list header and its 12dp spacer appear together, and only when the header's
                // title is non-null.
                texts?.listHeader?.let {
                    it.title?.let {
                        item {
                            Text(
                                it,
                                style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle(16.sp))
                            )
                        }
                        item {
                            Spacer(Modifier.height(12.dp))
                        }
                    }
                }
                // A null data or null items list gives no rows. The spacers and footer still
                // render.
                uiState.data?.items?.let { list ->
                    itemsIndexed(list) { index, item ->
                        val isSelected = rememberSaveable { mutableStateOf(item.checked ?: false) }
                        // The offsets move only where the checkbox and label are drawn, not the
                        // row's measured layout, so the row keeps its width.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(
                                checked = isSelected.value,
                                onCheckedChange = {
                                    isSelected.value = it
                                    if (listItemsCheckbox.getOrNull(index) != null) {
                                        // The pair is replaced at the same position. Example:
                                        // toggling on the item with id 57 at index 2 stores (57,
                                        // true) in slot 2.
                                        listItemsCheckbox[index] =
                                            Pair(item.id, isSelected.value)
                                    }
                                },
                                modifier = Modifier
                                    .offset(x = (-12).dp, y = 0.dp),
                                colors = CheckboxDefaults.colors(
                                    checkedColor = AppColors.checkbox()
                                )

                            )
                            // An item with a null name shows a checkbox with no label.
                            item.name?.let {
                                Text(
                                    it, modifier = Modifier.offset(x = (-8).dp, y = 0.dp),
                                    style = AppTextStyleProvider.textStyle(AppTextStyles.ItemTextStyle(14.sp))
                                )
                            }
                        }
                    }
                }
                item { Spacer(Modifier.height(20.dp)) }
                // The footer row and its trailing 24dp spacer are emitted only when the footer
                // title is non-null.
                texts?.footer?.let {
                    it.title?.let {
                        item {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Image(
                                    painter = painterResource(Drawables.ic_info),
                                    contentDescription = null,
                                    modifier = Modifier.size(24.dp)
                                )
                                Text(
                                    it,
                                    modifier = Modifier.padding(start = 16.dp),
                                    style = AppTextStyleProvider.textStyle(AppTextStyles.NoteTextStyle(14.sp))
                                )
                            }

                        }
                        item { Spacer(Modifier.height(24.dp)) }
                    }
                }
            }
        else -> {}
    }

}

/**
 * urlString controls whether the link row is visible. onClickSSGRulesLink receives that same URL,
 * and the button is always shown below it.
 */
@Composable
fun SSGRulesLink(
    urlString: String? = null,
    onClickActionButton: () -> Unit,
    onClickSSGRulesLink: (String) -> Unit,
    actionButtonState: MutableState<ActionButtonStates>
) {
    Column {
        // The row fades and expands in when urlString becomes non-null. Exit uses
        // AnimatedVisibility's default transition.
        AnimatedVisibility(
            visible = urlString != null,
            enter = fadeIn() + expandVertically()
        ) {
            // The let runs the row only for a non-null URL, so the click lambda passes a String to
            // onClickSSGRulesLink.
            urlString?.let {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
                        .background(
                            color = AppColors.cardBackground(),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .noRippleClickable {onClickSSGRulesLink(urlString)},
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(Drawables.ic_rules),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 8.dp)
                    )
                    Text(
                        text = stringResource(StringRes.ssg_rules_link),
                        modifier = Modifier
                            .padding(vertical = 12.dp),
                        style = AppTextStyleProvider.textStyle(AppTextStyles.LinkTextStyle(14.sp)),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        // remember keeps the first actionButtonState it sees, so a different MutableState passed
        // on a later recomposition is ignored until this call leaves the composition.
        ActionButton(
            text = stringResource(StringRes.ssg_action_button),
            onClick = {
                onClickActionButton()
            },
            state = remember { actionButtonState }
        )
    }

}
