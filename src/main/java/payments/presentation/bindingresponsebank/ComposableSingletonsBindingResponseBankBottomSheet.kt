package payments.presentation.bindingresponsebank

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.renrevo.common.ui.core.AppColors
import drawables.ButtonDrawables

/** Object holding Composable lambdas of the binding response bottom sheet */
internal object ComposableSingletonsBindingResponseBankBottomSheet {

    /** 24dp icon drawn with the app's tint */
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                id = ButtonDrawables.sheetIcon
            ),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppColors.iconTint()
        )
    }
}
