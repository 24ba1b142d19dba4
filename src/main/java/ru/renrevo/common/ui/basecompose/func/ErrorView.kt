/*
 * Turns a Failure into an error screen and supplies the smaller pieces that screen is built from.
 * ErrorView picks an image, a title and an optional button from the failure type and, for
 * ApiFailure, from its HTTP code, then hands them to ErrorViewRender. ErrorViewRender centres an
 * ErrorViewCell in a Box and adds a bottom button only when button text is present.
 * ErrorViewCellDefault is an ErrorViewCell with fixed default resources. showLoadingIndicator and
 * showFailure are simpler states: a centred spinner, and a message whose repeat button returns
 * control to the caller through onRefresh.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import drawables.AppDrawables
import commonres.CommonStringRes

import ru.renrevo.common.extensions.openStoreListing
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.defaultStyle
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.subText1Color
import ru.renrevo.common.ui.core.textStyleOf
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.core.model.error.VpnFailure
import ru.renrevo.data.models.error.tryToExtractErrorMsg

/** Универсальное отображение Failure и UI кастом */
@Composable
fun ErrorView(failure: Failure) {
    // Any Failure matching none of the three listed types reaches the else branch and gets the
    // generic unknown-error title.
    when (failure) {
        is NetworkFailure -> {
            ErrorViewRender(
                textTitle = stringResource(CommonStringRes.networkErrorTitle),
                drawable = AppDrawables.errorGeneral
            )
        }
        is ApiFailure -> {
            // An ApiFailure is split again by its code: 426 gives an update screen with a store
            // button, 503 gives a maintenance screen, and any other code, for example 500, shows
            // the failure's own message under the general error image.
            when (failure.code) {
                426 -> { //426
                    // The context is read here, in composable scope, because CompositionLocals
                    // can't be read inside the click lambda; the lambda captures this value and
                    // uses it later to open the store listing.
                    val context = LocalContext.current
                    ErrorViewRender(
                        drawable = AppDrawables.updateRequired,
                        textTitle = stringResource(CommonStringRes.updateRequiredTitle),
                        description = stringResource(CommonStringRes.updateRequiredDescription),
                        buttonText = stringResource(CommonStringRes.updateRequiredButton),
                        onClickButton = {
                            context.openStoreListing()
                        }
                    )
                }
                // The maintenance screen passes no description and no button, so it offers the
                // user no action.
                503 -> { //503
                    ErrorViewRender(
                        drawable = AppDrawables.maintenance,
                        textTitle = "Технические работы"
                    )
                }
                else -> {
                    // A null msg becomes an empty title, which ErrorViewCell hides as blank,
                    // leaving only the image.
                    ErrorViewRender(
                        drawable = AppDrawables.errorGeneral,
                        textTitle = failure.msg ?: ""
                    )
                }
            }
        }
        is VpnFailure -> {
            // msg is passed as is, so here it must already be a non-null String, because textTitle
            // doesn't accept null.
            ErrorViewRender(
                drawable = AppDrawables.errorGeneral,
                textTitle = failure.msg
            )
        }
        else -> {
            ErrorViewRender(
                drawable = AppDrawables.errorGeneral,
                textTitle = stringResource(CommonStringRes.unknownErrorTitle)
            )
        }
    }
}

/** Графическое отображение ошибки */
@Composable
fun ErrorViewCell(
    modifier: Modifier,
    @DrawableRes drawable: Int,
    textTitle: String? = null,
    description: String? = null
) {
    // The title is dropped when it is null, empty or whitespace, but the description is dropped
    // only when it is null, so an empty description still adds its 8 dp top padding.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // A null contentDescription tells accessibility services that the image is decorative.
        Image(
            painter = painterResource(drawable),
            contentDescription = null
        )
        if (!textTitle.isNullOrBlank()) {
            Text(
                text = textTitle,
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 32.dp,
                        end = 16.dp
                    ),
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                color = mainTextColor(),
                style = defaultStyle
            )
        }
        if (description != null) {
            Text(
                text = description,
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp
                    ),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                color = subText1Color(),
                style = defaultStyle
            )
        }
    }
}

/** Графическое отображение ошибки */
@Composable
fun ErrorViewCellDefault(modifier: Modifier = Modifier) {
    // Same layout as ErrorViewCell, with the default-error image, title and description taken from
    // resources.
    ErrorViewCell(
        modifier = modifier,
        drawable = AppDrawables.errorCellDefault,
        textTitle = stringResource(CommonStringRes.defaultErrorTitle),
        description = stringResource(CommonStringRes.defaultErrorDescription)
    )
}

/**
 * The default modifier fills the available space, paints the background and allows vertical
 * scrolling; a modifier passed by the caller replaces all three. The cell is aligned to the centre
 * and the button to the bottom of the same Box, so the button is laid over the cell.
 */
@Composable
fun ErrorViewRender(
    modifier: Modifier = Modifier
        .fillMaxSize()
        .background(backgroundColor())
        .verticalScroll(rememberScrollState()),
    @DrawableRes drawable: Int,
    textTitle: String,
    description: String? = null,
    buttonText: String? = null,
    @DrawableRes buttonDrawable: Int? = null,
    onClickButton: () -> Unit = {}
) {
    Box(
        modifier = modifier
    ) {
        ErrorViewCell(
            modifier = Modifier
                .align(Alignment.Center),
            drawable = drawable,
            textTitle = textTitle,
            description = description
        )

        //Кнопка
        if (!buttonText.isNullOrEmpty()) {
            // The button appears only when buttonText is neither null nor empty; a whitespace-only
            // text still shows it. Padding comes before height, so it lies outside the visible
            // button: the button is drawn 48 dp tall and takes 48 + 32 + 16 = 96 dp vertically.
            Button(
                onClick = onClickButton,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(
                        start = 16.dp,
                        top = 32.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    )
                    .height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.accent(),
                    contentColor = Color.White
                )
            ) {
                // The optional icon sits in the button's row, vertically centred, 12 dp square,
                // with 12 dp of space before the text.
                if (buttonDrawable != null) {
                    Image(
                        painter = painterResource(buttonDrawable),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = 12.dp)
                            .size(12.dp)
                    )
                }
                // buttonText is known to be non-null here because of the isNullOrEmpty check
                // above.
                Text(
                    text = buttonText,
                    textAlign = TextAlign.Center,
                    style = textStyleOf(TextSize.Custom(16.sp))
                )
            }
        }
    }
}

/** Progress indicator centred in the space its caller gives it. */
@Composable
fun showLoadingIndicator() {
    // Fills whatever space its caller gives and centres the spinner there.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppColors.progressColor())
    }
}

/** The failure's message and a repeat button that calls onRefresh. */
@Composable
fun showFailure(error: Failure, onRefresh: () -> Unit) {
    // For an ApiFailure the text extracted from the error is tried first, with the default error
    // string as fallback. A NetworkFailure gets the network string, and every other type,
    // VpnFailure included, gets the default string; this differs from ErrorView, which shows
    // VpnFailure.msg.
    val message = when (error) {
        is ApiFailure -> error.tryToExtractErrorMsg() ?: stringResource(CommonStringRes.defaultError)
        is NetworkFailure -> stringResource(CommonStringRes.networkError)
        else -> stringResource(CommonStringRes.defaultError)
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(text = message, color = mainTextColor(), textAlign = TextAlign.Center, style = defaultStyle)
        // The button only calls onRefresh; retrying and replacing this view are left to the
        // caller.
        TextButton(onClick = onRefresh) {
            Text(text = stringResource(CommonStringRes.button_repeat), color = AppColors.accent())
        }
    }
}
