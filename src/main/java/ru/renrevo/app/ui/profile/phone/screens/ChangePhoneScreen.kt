/*
 * Renders the phone-change modal: a 150 dp header (photo or gray block) that fades and drifts as
 * the page scrolls, a logo, a top bar with a close button, and scrolling content that hosts a
 * stack of steps. MainScreen owns the scroll state and drives the header's alpha and offset and
 * the top bar's color from it. StackNavigationMainScreen keeps the list of steps and shows only
 * its last entry. True boolean flags in the state push steps through keyed effects, and each push
 * also sends events back through the action callback. Hardware back pops a step only when more
 * than one is stacked and inStackMode is set.
 */
package ru.renrevo.app.ui.profile.phone.screens

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import ru.renrevo.app.ui.profile.phone.ChangePhoneEvent
import ru.renrevo.app.ui.profile.phone.ConfirmPhoneState
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.mediumGray
import app.res.DrawableIds

// Модальное окно смены номера телефона
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(
    statesModal: ConfirmPhoneState,
    action: (ChangePhoneEvent) -> Unit,
    imageBitmap: Bitmap?
) {
    var screenSize by remember { mutableStateOf(ScreenSize(0.dp, 0.dp)) }
    // получаем состояние скроллинга экрана
    val scrollState = rememberScrollState()
    // Относительный скролл
    val fraction = scrollState.value * 1f / 150f
    // Capped at 1, so the header's alpha below stops falling at 0.5 once the page has scrolled 150
    // px or more. For example, 75 px gives 0.5 and alpha lerp(1, 0.5, 0.5) = 0.75.
    val scrollFraction = minOf(
        1f,
        fraction
    )
    val imageHeight = 150.dp
    // The 150 dp header height in pixels for the current density (300 px at density 2). The top
    // bar switches from white to the surface color at this scroll offset.
    val offsetPx = with(LocalDensity.current) { imageHeight.toPx() }
    // Children are drawn in order: header, logo, scrolling content, then the top bar, which also
    // gets zIndex 1 so it stays above the rest.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(color = backgroundColor())) {
        // Логика отображения поля фото или паплихолдера
        if (imageBitmap != null) {
            // Parallax: the header moves up by half the scroll distance (100 px of scroll gives
            // -50 px) while fading, so content scrolling over it moves faster than the header.
            Image(
                bitmap = imageBitmap.asImageBitmap(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged { size -> screenSize = ScreenSize(
                        size.width.dp,
                        size.height.dp
                    ) }
                    // Тут ограничили размер по высоте картинки
                    .height(imageHeight)
                    .graphicsLayer {
                        // Меняем прозрачность картинки
                        alpha = lerp(1f, 0.5f, scrollFraction.toFloat())
                        // Сдвигаем картинку вслед за скроллом
                        translationY = -scrollState.value / 2f
                    }

            )
        } else {
               // The placeholder keeps the same 150 dp height, so the content below starts at the
               // same offset with or without a photo.
               Box(
                modifier = Modifier
                    .height(imageHeight)
                    .background(color = mediumGray)
                    .fillMaxWidth()
            )
        }
        Image(
            painter = painterResource(id = DrawableIds.ic_rebbit_small),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 50.dp)
                .fillMaxWidth(),
        )
        Column(
            modifier = Modifier
                .verticalScroll(state = scrollState)
                .fillMaxSize(),
        ) {
            // Reserves the header's height so the content starts below the header and slides over
            // it when scrolled.
            Spacer(modifier = Modifier.height(imageHeight))
            Surface(
                modifier = Modifier.fillMaxSize()
            ) {
                Column {
                    StackNavigationMainScreen(
                        statesModal = statesModal,
                        actionConfirmPhone = action,
                    )
                }
            }
        }
        // The close icon only reports ContinueAction to the caller. The bar's color flips once the
        // scroll passes offsetPx, and the same threshold is applied to both the background
        // modifier and containerColor.
        TopAppBar(modifier = Modifier
            .fillMaxWidth()
            .zIndex(1f)
            .statusBarsPadding()
            .background(
                color = if (scrollState.value >= offsetPx) MaterialTheme.colorScheme.surface else Color.Companion.White,
            ), title = {
            ComposableSingletons.placeholderContent()
        }, navigationIcon = {
            IconButton(onClick = {action(ChangePhoneEvent.ContinueAction)}) {
               Icon(
                   painter = painterResource(DrawableIds.iv_close),
                   contentDescription = null,
               )
            }
        },  colors = TopAppBarDefaults.topAppBarColors(
            containerColor = if (scrollState.value >= offsetPx) MaterialTheme.colorScheme.surface else Color.Companion.White,
            titleContentColor = Color.Companion.Black,
        )
        )
    }
}

// Модальное окно смены номера телефона с навигацией
@Composable
fun StackNavigationMainScreen(
    statesModal: ConfirmPhoneState,
    actionConfirmPhone : (ChangePhoneEvent) -> Unit,
) {

    // Kept only with remember, not rememberSaveable, so the stack resets to the welcome step when
    // this composable leaves composition or the activity is recreated.
    val screenStack = remember { mutableStateListOf<PhoneChangeStep>(PhoneChangeStep.ChangeNumberPhoneWelcome) }
    // Never empty: the list starts with one step and removeLastScreen always leaves at least one,
    // so last() cannot throw.
    val currentScreen = screenStack.last()

    // определяем когда можно выйти в начало
    val isBackHandler = screenStack.size > 1 && statesModal.inStackMode

    // обработчик нажатия аппаратной кнопки назад
    BackHandler(
        enabled = isBackHandler,
    ) {removeLastScreen(screenStack)}

    // Обработчик показа на экран ввода кода по запуску флоу
    LaunchedEffect(statesModal.phoneChangeRequest) {
        // Each effect restarts only when its flag changes, so a flag that stays true pushes its
        // step once. A false-to-true toggle pushes the step again, and a flag already true on
        // first composition pushes at once.
        if (statesModal.phoneChangeRequest) {
            addScreen(screenStack, PhoneChangeStep.ScreenConfirmPhone)
            // Pushes the code-entry step, then reports ConfirmAction followed by ResendCodeAction,
            // in that order.
            actionConfirmPhone(ChangePhoneEvent.ConfirmAction)
            actionConfirmPhone(ChangePhoneEvent.ResendCodeAction)

        }
    }

    // Обработчик показа на экран нового номера
    LaunchedEffect(statesModal.enterChangePhone) {
        if (statesModal.enterChangePhone) {
            // Pushes the new-number step and reports BackAction. Showing that step also sends
            // BackAction from its own effect below.
            addScreen(screenStack, PhoneChangeStep.EnterNewPhone)
            actionConfirmPhone(ChangePhoneEvent.BackAction)
        }
    }

    // Обработчик показа на экран номер обновлен
    LaunchedEffect(statesModal.phoneChanged) {
        if (statesModal.phoneChanged) {
            addScreen(screenStack, PhoneChangeStep.PhoneChanged)
            actionConfirmPhone(ChangePhoneEvent.BackAction)
        }
    }

    // Only the top of the stack is rendered. Lower steps stay in the list for back navigation but
    // are not composed.
    when (currentScreen) {
        is PhoneChangeStep.ChangeNumberPhoneWelcome -> {
            ChangeNumberPhoneWelcomeScreen(statesModal, actionConfirmPhone)
        }

        is PhoneChangeStep.ScreenConfirmPhone -> {
            ConfirmPhoneScreen(statesModal, actionConfirmPhone)
        }

        is PhoneChangeStep.EnterNewPhone -> {
            EnterNewPhoneScreen(statesModal, actionConfirmPhone)
            // Keyed on Unit, so it fires each time this branch enters composition, including after
            // popping back to this step from PhoneChanged.
            LaunchedEffect(Unit) {
                actionConfirmPhone(ChangePhoneEvent.BackAction)
            }
        }

        is PhoneChangeStep.PhoneChanged -> {
            PhoneChangedScreen(statesModal, actionConfirmPhone)
        }

        else -> {

        }
    }

}

/**
 * Pops the top step but never the last remaining one, keeping the list non-empty. This repeats the
 * size check the BackHandler already makes.
 */
private fun removeLastScreen(list: SnapshotStateList<PhoneChangeStep>) {
   if (list.size > 1) { list.removeAt(list.lastIndex) }
}
/**
 * Appends without checking for duplicates, so the same step can appear in the stack more than
 * once.
 */
private fun addScreen(list: SnapshotStateList<PhoneChangeStep>,newElement : PhoneChangeStep) {
   list.add(newElement)
}
