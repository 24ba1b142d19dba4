/*
 * Shows a bottom sheet of message types as radio rows, animating between a loading view and the
 * list according to TypeMessageStates. TypeMessageModal keeps the current selection and passes its
 * id down to TypeList. A tap in a row marks it locally, then goes up through onTypeSelected, which
 * stores the Type and sends TypeMessageAction.SelectType to the caller.
 */
package ru.renrevo.app.ui.more.feedback.typeMessage

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.feedback.Type

@Composable
fun TypeMessageModal(
    states: TypeMessageStates,
    action: (TypeMessageAction) -> Unit
) {
    TopBarBottomSheet(modifier = Modifier.padding(top = 8.dp), text = null, clickClose = {})

    val list = states.typeMessage
    // Local selection, kept across recompositions; it is set from the states or from a tap.
    var selectedType by remember { mutableStateOf<Type?>(null) }

    // Runs on every recomposition, so a non-null selectType in the states overrides a local
    // choice; a null one leaves it unchanged.
    states.selectType?.let {
        selectedType = it
    }


    // This block and the next take opposite flags, so the loading content and the list swap
    // places, each animating in or out.
    AnimatedVisibility(
        visible = states.loadingListType,
        modifier = Modifier.fillMaxWidth(),
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
        content = typeMessageLoadingIndicator
    )

    // The list fades in over 1000 ms while sliding up from half its height; a 400 px list starts
    // 200 px below its place.
    AnimatedVisibility(
        visible = !states.loadingListType,
        modifier = Modifier.fillMaxWidth(),
        enter = fadeIn(
            animationSpec = tween(1000)
        ) + slideInVertically(initialOffsetY = { it / 2 }),
        exit = fadeOut() +
                slideOutVertically(targetOffsetY = { it / 2 })
    ) {
        TypeList(
            modifier = Modifier.padding(16.dp),
            types = list,
            selectedTypeId = selectedType?.id,
            onTypeSelected = {
                selectedType = it
                action.invoke(TypeMessageAction.SelectType(it))
            }
        )
    }
}


@Composable
private fun TypeList(
    modifier: Modifier,
    types: List<Type>,
    selectedTypeId: Int?,
    onTypeSelected: (Type) -> Unit
) {
    // Seeded once, because remember has no key; later selectedTypeId changes don't reset it, so
    // afterwards only taps here move the selection.
    var selectedId by remember { mutableStateOf(selectedTypeId) }

    Column(
        modifier = modifier
    ) {
        // Selection is matched by id, so types sharing an id would show as selected together;
        // clickable precedes padding, so the 4 dp padding is tappable.
        types.forEach { type ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = {
                        selectedId = type.id
                        onTypeSelected(type)
                    })
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // Repeats the row's click handling, so tapping the circle or the row has the same
                // effect.
                RadioButton(
                    selected = selectedId == type.id,
                    onClick = {
                        selectedId = type.id
                        onTypeSelected(type)
                    }
                )

                Text(
                    text = type.name,
                    style = getStyleText(TextSize.Custom(16.sp))
                )
            }
        }
    }
}
