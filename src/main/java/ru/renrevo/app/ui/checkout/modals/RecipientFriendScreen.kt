package ru.renrevo.app.ui.checkout.modals

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.core.model.helper.StringsModel
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

/**
 * The "order for a friend" explanation: title with a close icon, the description and the body
 * items (each a title and its text) from the setup strings, and a button that closes the sheet.
 */
@Composable
fun showRecipientFriendScreen(
    title: String?,
    subtitle: String?,
    body: List<StringsModel>?,
    onClose: () -> Unit,
    onConfirm: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        TopBarBottomSheet(Modifier.padding(top = 8.dp), title, clickClose = onClose)
        subtitle?.let {
            Text(it, Modifier.padding(16.dp), style = TextSize.Body(16.sp).getStyleText())
        }
        body.orEmpty().forEach { item ->
            item.title?.let { Text(it, Modifier.padding(horizontal = 16.dp), style = TextSize.Body(16.sp).getStyleText()) }
            item.description?.let { Text(it, Modifier.padding(16.dp, 4.dp), style = TextSize.Body(14.sp).getStyleText()) }
        }
        Button(onClick = onConfirm, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text("Понятно")
        }
    }
}
