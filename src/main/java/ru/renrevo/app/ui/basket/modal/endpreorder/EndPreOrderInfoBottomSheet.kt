/*
 * Shows a bottom sheet about the end of a pre-order. The sheet cannot be dragged and always opens
 * fully expanded. On view creation it logs a reminder event, takes one snapshot of the basket to
 * choose a HowItWorkType, and reads the title and description from the cached strings. It then
 * renders EndPreOrderInfoScreen. The details button asks the activity-scoped RootActivityViewModel
 * to open the how-it-works sheet, logs, and dismisses. The OK button logs and dismisses. Values
 * are read once through .value, so later flow updates do not change the open sheet.
 */
package ru.renrevo.app.ui.basket.modal.endpreorder

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsTracker.EcommerceTracker
import app.api.AppCache
import app.api.BasketApi
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeBinding as FragmentComposeBinding
import io.appmetrica.analytics.AppMetrica
import java.time.LocalDate
import javax.inject.Inject
import ru.renrevo.app.R
import ru.renrevo.app.ui.basket.modal.HowItWorkType
import ru.renrevo.app.ui.root.RootActivityViewModel
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.basket.Basket

class EndPreOrderInfoBottomSheet :
    BaseThemedActivity<FragmentComposeBinding>() {

    /**
     * Source of the cached strings that hold the sheet's title and description; it must be
     * injected before onViewCreated runs.
     */
    @Inject
    lateinit var helperRepository: AppCache

    /**
     * Supplies the basket snapshot used to pick the order date and the delivery mode.
     */
    @Inject
    lateinit var basketRepository: BasketApi

    companion object {
        fun newInstance() = EndPreOrderInfoBottomSheet()

        /**
         * Runs from the show listener because design_bottom_sheet only exists once the dialog is
         * shown. If the view is not found, the default behavior stays.
         */
        private fun configureBottomSheet(dialogInterface: DialogInterface) {
            val bottomSheet =
                (dialogInterface as BottomSheetDialog).findViewById<FrameLayout?>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val sheetBehavior = BottomSheetBehavior.from(it)
                // skipCollapsed with STATE_EXPANDED opens the sheet fully. Turning off dragging
                // and hiding keeps a swipe from collapsing or removing it, so the buttons'
                // dismiss() is the intended way out.
                sheetBehavior.skipCollapsed = true
                sheetBehavior.isDraggable = false
                sheetBehavior.isHideable = false
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Returns null if the basket, its orderDateInfo or the orderDate is missing; null selects
     * HowItWorkType.NO_DATE.
     */
    private fun findOrderDate(basket: Basket?): LocalDate? =
        basket?.orderDateInfo?.orderDate

    /**
     * Each log method sends one event twice: displayName to AppMetrica and toString() to
     * EcommerceTracker, which may be different strings.
     */
    private fun logReminderInfo() {
        AppMetrica.reportEvent(AnalyticParameters.PredzakazReminderInfo.displayName)
        EcommerceTracker.logEvent(
            requireContext(),
            AnalyticParameters.PredzakazReminderInfo.toString()
        )
    }

    private fun logReminderOk() {
        AppMetrica.reportEvent(AnalyticParameters.PredzakazReminderOk.displayName)
        EcommerceTracker.logEvent(
            requireContext(),
            AnalyticParameters.PredzakazReminderOk.toString()
        )
    }

    private fun logReminder() {
        AppMetrica.reportEvent(AnalyticParameters.PredzakazReminder.displayName)
        EcommerceTracker.logEvent(
            requireContext(),
            AnalyticParameters.PredzakazReminder.toString()
        )
    }


    /**
     * Wraps the dialog so the sheet behavior can be set as soon as it appears.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener { configureBottomSheet(it) }
        }
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentComposeBinding = FragmentComposeBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Logged once each time the view is created.
        logReminder()
        val orderDate = findOrderDate(basketRepository.basketStateFlow().value)
        // With no date the type is NO_DATE. With a date and deliveryInfo.isDelivery true it is
        // PRE_DELIVERY, and with false it is PRE_PICKUP. If there is a date but the basket or
        // deliveryInfo is null, the elvis falls back to PRE_PICKUP. The basket is read a second
        // time here, as a separate snapshot.
        val howlWork = if (orderDate == null) HowItWorkType.NO_DATE
        else basketRepository.basketStateFlow().value?.let { basket ->
            basket.deliveryInfo?.let { delivery ->
                if (delivery.isDelivery) HowItWorkType.PRE_DELIVERY else HowItWorkType.PRE_PICKUP
            }
        } ?: HowItWorkType.PRE_PICKUP
        with(FragmentComposeBinding.bind(view)) {
            // Both are null if the strings are not loaded yet; the screen then shows empty text.
            val title =
                helperRepository.observeStrings().value?.basketTexts?.ssgEndPreOrder?.title
            val description =
                helperRepository.observeStrings().value?.basketTexts?.ssgEndPreOrder?.description
            composeView.setContent {
                RenreVoTheme {
                    EndPreOrderInfoScreen(
                        title,
                        description,
                        {
                            // Scoping to requireActivity() shares the view model with the host, so
                            // the next sheet can open after this one is dismissed.
                            ViewModelProvider(requireActivity(), viewModelFactory)
                                .get(RootActivityViewModel::class.java)
                                .showHowItWorkBottomSheet(howlWork)
                            // The next sheet is requested before dismiss(), while the activity is
                            // still reachable.
                            logReminderInfo()
                            dismiss()
                        },
                        {
                            logReminderOk()
                            dismiss()
                        },
                    )
                }
            }
        }
    }
}

/**
 * Stateless layout: top bar, icon, title, description, then two buttons of equal width. All
 * behavior comes in through the two callbacks.
 */
@Composable
private fun EndPreOrderInfoScreen(
  title: String?,
  description: String?,
  clickShowInfo: () -> Unit,
  clickOk: () -> Unit,
) {
  val padding = 16.dp
  val smallPadding = 8.dp
  val iconSize = 47.dp
  val bigPadding = 32.dp
  val buttonMinHeight = 48.dp

  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = padding),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // Top bar with no text; its close handler does nothing.
    TopBarBottomSheet(
      modifier = Modifier.padding(top = smallPadding),
      text = null,
      clickClose = {}
    )
    Spacer(modifier = Modifier.size(bigPadding))

    Image(
      modifier = Modifier.size(iconSize),
      painter = painterResource(id = R.drawable.ic_end_pre_order_info),
      contentDescription = null,
      contentScale = ContentScale.Crop,
    )

    Spacer(modifier = Modifier.size(padding))
    // Null text becomes an empty string so Text always receives a value.
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = padding),
      text = title ?: String.emptyString(),
      style = getStyleText(TextSize.Title(20.sp)),
      textAlign = TextAlign.Start
    )

    Spacer(modifier = Modifier.size(smallPadding))

    Text(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = padding),
      text = description ?: String.emptyString(),
      style = getStyleText(TextSize.Body(16.sp)),
      textAlign = TextAlign.Start
    )

    Spacer(modifier = Modifier.size(bigPadding))

    // weight(1f) on both buttons splits the row width evenly, with an 8dp gap.
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(smallPadding)
    ) {
      // Soft-styled details button that triggers clickShowInfo.
      ActionButtonWithStates(
        modifier = Modifier
          .heightIn(min = buttonMinHeight)
          .weight(1f),
        text = "Подробнее",
        mode = ActionButtonModes.Soft(),
        state = ActionButtonStates.Enabled,
        onClick = { clickShowInfo() },
      )

      // Green acknowledgement button that triggers clickOk.
      ActionButtonWithStates(
        modifier = Modifier
          .heightIn(min = buttonMinHeight)
          .weight(1f),
        text = "Понятно",
        mode = ActionButtonModes.Green(),
        state = ActionButtonStates.Enabled,
        onClick = { clickOk() },
      )
    }

    // Bottom spacing below the button row.
    Spacer(modifier = Modifier.size(padding))
  }
}
