/*
 * Renders the hotkey settings list: a lazy column holding the toggleable static hotkeys, then one
 * item with a horizontal row of movable hotkeys that the user reorders by dragging. User input
 * becomes HotKeyAction values sent through the action callback: Toggle carries an item id and Move
 * carries from and to indices. In the row, the state from rememberFlexDragRowState is shared by
 * the LazyRow, its longPressChecker modifier and every item. Its currentIndex and
 * getDraggedItemTop decide which item is lifted, shifted and shadowed.
 */
package ru.renrevo.app.ui.hotkeys.add.components

import androidx.compose.animation.core.animateFloatAsState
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.res.DrawableIds
import ru.renrevo.app.ui.hotkeys.HotKeyAction
import ru.renrevo.app.ui.hotkeys.HotKeysSettingsState
import ru.renrevo.app.ui.hotkeys.add.components.helper.longPressChecker
import ru.renrevo.app.ui.hotkeys.add.components.helper.rememberFlexDragRowState
import ru.renrevo.app.ui.hotkeys.components.ItemAddHotKeyContainer
import ru.renrevo.app.ui.hotkeys.components.ItemHotKeyContainer
import ru.renrevo.app.ui.hotkeys.components.ItemHotKeyUi
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.subBackground3
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.textStyle

/**
 * Either list in the state may be null, and then its section is left out, so with both null the
 * column is empty.
 */
@Composable
fun AddHotKeysContainer(modifier: Modifier = Modifier, state: HotKeysSettingsState, action: (HotKeyAction) -> Unit) {
    LazyColumn(modifier = modifier) {
        val staticList = state.staticList
        if (staticList != null) {
            itemsIndexed(staticList) { index, item ->
                val isAddList = index < staticList.lastIndex
                // A tap sends Toggle with the item's id, not its position in the list.
                ItemAddHotKeyContainer(
                    item = item,
                    isDividerVisible = isAddList,
                    onClickItem = { action(HotKeyAction.Toggle(item.id)) }
                )
            }
        }

        val movableList = state.movableList
        if (movableList != null) {
            // The whole movable row is a single item of the vertical list, so the horizontal
            // LazyRow scrolls inside that one item.
            item {
                AddHotKeyModifyContainer(items = movableList, onMove = { from, to -> action(HotKeyAction.Move(from, to)) })
            }
        }
    }
}

@Composable
private fun AddHotKeyModifyContainer(items: List<ItemHotKeyUi>, onMove: (Int, Int) -> Unit) {
    // The drag state owns the LazyListState given to the LazyRow below. Reorders reach the caller
    // only through onMove as Move(from, to); this composable draws items in the order it receives
    // them.
    val dragDropListState = rememberFlexDragRowState(onMove = onMove)
    Column(
        modifier = Modifier.fillMaxWidth().background(subBackground3())
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = "РАСПОЛОЖЕНИЕ ХОТКЕЕВ",
                modifier = Modifier.fillMaxWidth(),
                style = textStyle(TextSize.Heading(12.sp))
            )

            Text(
                text = "Для настройки порядка вывода хоткеев — " +
                        "зажмите его, а затем переместите, расположив в необходимой последовательности",
                modifier = Modifier.fillMaxWidth(),
                style = textStyle(TextSize.Body(12.sp))
            )
        }
        // The fixed 78dp height matches the height of each hotkey card.
        Row(
            modifier = Modifier.fillMaxWidth().height(78.dp).background(subBackgroundColor()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the LazyRow all the width left after the drag-handle box.
            Box(
                modifier = Modifier.weight(1.0f)
            ) {
                // With reverseLayout, index 0 is placed at the end side of the row, next to the
                // drag handle, and later indices extend toward the start.
                LazyRow(
                    modifier = Modifier.fillMaxWidth().longPressChecker(dragDropListState),
                    state = dragDropListState.lazyListState,
                    contentPadding = PaddingValues(start = 8.dp),
                    reverseLayout = true,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    itemsIndexed(items) { index, item ->
                        val offset = if (dragDropListState.currentIndex == index) dragDropListState.getDraggedItemTop() else null
                        // This runs for every item, not only the dragged one, so an item animates
                        // back to 0 when it stops being dragged rather than jumping.
                        val animatedX = animateFloatAsState(targetValue = offset ?: 0.0f, label = "change box animation")
                        // Raising the dragged item's zIndex draws it above the neighbours it
                        // passes over.
                        val draggedZIndex = if (dragDropListState.currentIndex == index) 1.0f else 0.0f
                        ItemHotKeyContainer(
                            modifier = Modifier
                                .size(width = 84.dp, height = 78.dp)
                                .zIndex(draggedZIndex)
                                .graphicsLayer {
                                    // The row is laid out in reverse, so the drag offset is negated
                                    translationX = -animatedX.value
                                }
                                .shadow(
                                    elevation = if (dragDropListState.currentIndex == index) 10.dp else 0.dp,
                                    shape = RoundedCornerShape(8.dp)
                                ),
                            item = item
                        )
                        // The spacer sits inside each list item, so every card, the last included,
                        // is followed by an 8dp gap that counts as part of the item.
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                }
            }
            Box(
                modifier = Modifier.padding(horizontal = 16.dp).size(42.dp),
                contentAlignment = Alignment.Center
            ) {
                // The handle image has a null content description, so accessibility services treat
                // it as decorative.
                Image(
                    painter = painterResource(DrawableIds.drag_handler),
                    contentDescription = null
                )
            }
        }
        Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
    }
}
