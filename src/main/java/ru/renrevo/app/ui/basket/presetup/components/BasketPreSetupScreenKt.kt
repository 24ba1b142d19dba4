/*
 * Renders the basket pre-setup screen from one immutable state object, choosing between an error
 * view, a loading spinner and a success list by the state's status. User taps are never handled
 * here; each button only forwards a BasketPreSetupEvent through the single action callback, so the
 * caller owns all state changes. The success path passes header fields and groups down to
 * BasketPreSetupSuccess, which lays out a header above a lazy list of PreSetupGroupItem cards, one
 * per group, each listing its product rows.
 */
package ru.renrevo.app.ui.basket.presetup.components

import drawables.AppDrawables
import commonres.CommonStringRes
import uires.CommonDrawables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text as Material3Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.SubcomposeAsyncImage

import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextType
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.textStyle

/**
 * Stateless entry point: recomposes whenever the caller supplies a new state, and reports every
 * click through action rather than changing anything itself.
 */
@Composable
fun BasketPreSetupScreen(
    state: BasketPreSetupUi,
    action: (BasketPreSetupEvent) -> Unit,
) {
    // The floating button area and the content are chosen independently from the same status, so
    // the buttons appear only together with the success content.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = subBackgroundColor(),
        floatingActionButtonPosition = FabPosition.Center,
        floatingActionButton = {
            if (state.status == BasketPreSetupStatus.Success) {
                // Cancel is placed above apply; each button is drawn only when its UI model is
                // non-null, so a success state with both models null shows an empty floating area.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The button's enabled, disabled or other look comes from btn.status, so the
                    // caller can, for example, show progress on a button without leaving the
                    // success status.
                    state.cancelBtnUi?.let { btn ->
                        ActionButtonWithStates(
                            text = btn.name,
                            onClick = { action(BasketPreSetupEvent.OnClickCancelButton) },
                            state = btn.status,
                            mode = ActionButtonModes.Soft(TypeHeightButton.L),
                        )
                    }
                    state.applyBtnUi?.let { btn ->
                        ActionButtonWithStates(
                            text = btn.name,
                            onClick = { action(BasketPreSetupEvent.OnClickConfirmationButton) },
                            state = btn.status,
                            mode = ActionButtonModes.Green(TypeHeightButton.L),
                        )
                    }
                }
            }
        },
        content = { paddings ->
            when (state.status) {
                is BasketPreSetupStatus.Error -> BasketPreSetupError(
                    modifier = Modifier.padding(paddings),
                    onClick = { action(BasketPreSetupEvent.OnClickCloseFromError) }
                )

                // Error is matched by type and the other two by equality; any further status falls
                // into the else branch and draws nothing, leaving only the background color
                // visible.
                BasketPreSetupStatus.Loading -> BasketPreSetupLoading(modifier = Modifier.padding(paddings))
                BasketPreSetupStatus.Success -> {
                    // When header is null, all three header values become null and the success
                    // view simply skips the icon, title and subtitle.
                    BasketPreSetupSuccess(
                        modifier = Modifier.padding(paddings),
                        titleHeader = state.header?.titleHeader,
                        subTitleHeader = state.header?.subTitleHeader,
                        iconRes = state.header?.iconRes,
                        groupItems = state.groupItems,
                    )
                }

                else -> {}
            }
        }
    )
}

/**
 * Full-screen error view: a centered message block plus a close button pinned to the bottom, whose
 * tap is reported as OnClickCloseFromError by the caller.
 */
@Composable
private fun BasketPreSetupError(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The 80 dp bottom padding shifts the centered block upward so it stays clear of the close
        // button drawn at the bottom of the same Box.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 80.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.size(32.dp))
            Image(
                painter = painterResource(AppDrawables.PROBLEM_CONNECT),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.size(16.dp))
            Material3Text(
                text = stringResource(CommonStringRes.PROBLEM),
                textAlign = TextAlign.Center,
                style = textStyle(TextType.Title(20.sp)),
            )
            Spacer(modifier = Modifier.size(8.dp))
            Material3Text(
                text = stringResource(CommonStringRes.TEMPORARY_PROBLEM),
                textAlign = TextAlign.Center,
                style = textStyle(TextType.Secondary(16.sp)),
            )
            Spacer(modifier = Modifier.size(32.dp))
        }

        // Drawn after the Column inside the Box, so it sits on top at the bottom center; its label
        // is a literal string rather than a string resource, so it is not localized like the texts
        // above.
        ActionButtonWithStates(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
            text = "Закрыть",
            onClick = onClick,
            state = ActionButtonStates.Enabled,
            mode = ActionButtonModes.Green(TypeHeightButton.L)
        )
    }
}

/**
 * Centers an indeterminate spinner in the padded content area.
 */
@Composable
private fun BasketPreSetupLoading(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Header values are all optional; each null one is skipped, but the fixed spacers around the icon
 * remain, so a null icon still leaves 32 dp of blank space above the title.
 */
@Composable
private fun BasketPreSetupSuccess(
    modifier: Modifier = Modifier,
    titleHeader: String?,
    subTitleHeader: String?,
    iconRes: Int?,
    groupItems: List<BasketPreSetupGroupItemUi>?,
) {
    // Remembered across recompositions so the list keeps its scroll position while the state
    // updates.
    val listState = rememberLazyListState()
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(16.dp))
        iconRes?.let {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
            )
        }
        Spacer(Modifier.height(16.dp))
        titleHeader?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = titleHeader,
                textAlign = TextAlign.Center,
                style = textStyle(TextType.Title(20.sp)),
            )
        }
        // The 8 dp gap is emitted only together with the subtitle, so a missing subtitle leaves no
        // stray spacing under the title.
        subTitleHeader?.let {
            Spacer(Modifier.height(8.dp))
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = subTitleHeader,
                textAlign = TextAlign.Center,
                style = textStyle(TextType.Secondary(16.sp)),
            )
        }
        Spacer(Modifier.height(16.dp))
        // Only the list scrolls; the header above it stays fixed. The 136 dp bottom content
        // padding lets the last group scroll up past the area where the Scaffold draws the
        // floating buttons.
        LazyColumn(
            state = listState,
            modifier = Modifier,
            contentPadding = PaddingValues(
                16.dp,
                16.dp,
                16.dp,
                136.dp
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // A null group list renders an empty list with no error; an empty list looks the same.
            groupItems?.let {
                items(it) { item ->
                    PreSetupGroupItem(state = item)
                }
            }
        }
    }
}

/**
 * Draws one group: a title, an optional subtitle, then a non-lazy column with one row per product,
 * so every product of a group is composed at once inside its lazy list item.
 */
@Composable
private fun PreSetupGroupItem(
    modifier: Modifier = Modifier,
    state: BasketPreSetupGroupItemUi,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header
        Text(
            text = state.groupTitle,
            style = textStyle(TextType.Title(18.sp)),
        )
        // The 4 dp spacer belongs to the subtitle, keeping the title's spacing unchanged when
        // there is no subtitle.
        state.groupSubtitle?.let {
            Spacer(Modifier.height(4.dp))
            Text(
                text = it,
                style = textStyle(TextType.Secondary(14.sp)),
            )
        }
        Spacer(Modifier.height(12.dp))

        // List
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A null product list leaves only the group header and the 12 dp spacer below it.
            state.groupProductItems?.forEach {

                // Each row places a 56 dp image, a flexible text column and the price block,
                // separated by 12 dp spacers.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The placeholder is used for both loading and error, so a failed or null URL
                    // keeps a placeholder in the 56 dp slot instead of leaving it empty.
                    SubcomposeAsyncImage(
                        modifier = Modifier
                            .size(56.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .alpha(if (it.itemType == BasketPreSetupItemType.Active) 1f else 0.5f),
                        model = it.iconUrl,
                        loading = ImageLambdaPlaceholder,
                        error = imageErrorPlaceholder,
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                    Spacer(Modifier.width(12.dp))
                    // Weight 1f gives the text column all width left after the image and the
                    // price, so long names wrap or get an ellipsis instead of pushing the price
                    // off screen.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Limited to two lines; longer names end in an ellipsis.
                        Text(
                            text = it.name,
                            style = textStyle(TextType.Body(14.sp)),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                        // Shown only when the item provides a quantity string; the inner it
                        // shadows the product and refers to that string.
                        it.quantityWithRemains?.let {
                            Text(text = it, style = textStyle(TextType.Secondary(14.sp)))
                        }
                    }
                    Spacer(Modifier.width(12.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The icon branch needs isSsg to be exactly true; a null price or a false
                        // flag falls to the else branch.
                        if (it.price?.isSsg == true) {
                            Image(
                                modifier = Modifier.size(18.dp),
                                painter = painterResource(id = CommonDrawables.SSG_ICON),
                                contentDescription = null
                            )
                            Spacer(Modifier.size(4.dp))
                            // Reading price.value without a null check relies on the smart cast
                            // from the condition above, which already proved price is non-null.
                            Text(text = it.price.value, style = textStyle(TextType.Accent(14.sp)))
                        } else {
                            // In the plain branch, a null price or a null value shows nothing, so
                            // the row ends after the text column.
                            it.price?.value?.let { value ->
                                Text(
                                    text = value,
                                    style = textStyle(TextType.Body(14.sp)),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
