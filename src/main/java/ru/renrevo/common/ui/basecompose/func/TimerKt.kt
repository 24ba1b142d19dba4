/*
 * Counts down from countTime seconds as text, then offers a resend button once the count ends or
 * while loading. The remembered time and isActive states drive it: a LaunchedEffect keyed on
 * isActive ticks time down, and the button calls onResendClicked, resets time and sets isActive to
 * true so the effect runs again.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import ru.renrevo.common.ui.core.mediumGray

@Composable
fun Timer(
    countTime: Int,
    descriptionCount: String,
    buttonTitle: String,
    loading: Boolean,
    onResendClicked: () -> Unit
) {
    // countTime is read only on first composition, so later values of the parameter reach time
    // only through a reset.
    var time by remember { mutableStateOf(countTime) }
    var isActive by remember { mutableStateOf(true) }

    // Counts down once per second while the timer is active
    LaunchedEffect(isActive) {
        // With countTime at zero or below, the loop is skipped and isActive turns false at once,
        // so the button shows straight away.
        while (isActive && time > 0) {
            delay(1000L)
            time--
        }
        isActive = false
    }

    Column {
        // The lambda reads time when it is called, so it stays current even though it is rebuilt
        // only when descriptionCount changes; time 75 gives "01:15".
        val displayText = remember(descriptionCount) {
            {
                val minutes = time / 60
                val seconds = time % 60
                "$descriptionCount ${"%02d:%02d".format(minutes, seconds)}"
            }
        }
        // Loading shows the button even mid-countdown, and the effect keeps ticking meanwhile
        // because isActive is unchanged.
        if (isActive && time > 0 && !loading) {
            Text(
                text = displayText(),
                modifier = Modifier.clickable {
                    if (!isActive) {
                        isActive = true
                        time = countTime
                    }

                },
                color = mediumGray,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        } else {
            val buttonState = if (loading) {
                remember { mutableStateOf(ActionButtonStates.Loading) }
            } else {
                remember { mutableStateOf(ActionButtonStates.Enabled) }
            }
            ActionButtonText(
                text = buttonTitle,
                onClick = {
                    onResendClicked()
                    isActive = true
                    time = countTime
                },
                state = buttonState,
                modifier = Modifier
                    .padding(top = 36.dp)
                    .height(45.dp)
                    .fillMaxWidth()
            )
        }
    }
}
