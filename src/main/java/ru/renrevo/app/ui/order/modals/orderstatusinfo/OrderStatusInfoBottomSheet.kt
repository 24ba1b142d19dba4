/*
 * Shows a modal describing an order status, built from a title, body, status and icon passed in
 * the argument bundle. newInstance packs the four values into that bundle, and the lazy properties
 * read them back on first use. onViewCreated fills the hosted Compose view with render and gives
 * it a callback that dismisses the sheet.
 */
package ru.renrevo.app.ui.order.modals.orderstatusinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import ru.renrevo.app.ui.order.details.models.OrderStatusState
import ru.renrevo.app.ui.order.modals.orderstatusinfo.components.render
import ru.renrevo.app.widgets.BaseThemedActivity

class OrderStatusInfoBottomSheet : BaseThemedActivity<ChangeProtectCodeFragmentBinding>() {
  private val title: String? by lazy { arguments?.getString(ARG_TITLE) }
  private val body: String? by lazy { arguments?.getString(ARG_BODY) }
  /**
   * The safe cast turns a missing entry, or a value of another type, into null, and render then
   * falls back to its neutral colors.
   */
  private val status: OrderStatusState? by lazy {
    arguments?.getSerializable(ARG_STATUS) as? OrderStatusState
  }
  // A missing or null icon reads back as 0, which is never a valid resource id
  private val icon: Int? by lazy { arguments?.getInt(ARG_ICON)?.takeIf { it != 0 } }

  override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): ChangeProtectCodeFragmentBinding {
      return ChangeProtectCodeFragmentBinding.inflate(layoutInflater, parent, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Binds the view already inflated by inflateBinding to reach its Compose host; the lazy
    // arguments are first read when this content composes.
    ChangeProtectCodeFragmentBinding.bind(view).composeView.setContent {
        render(title, body, status, icon, { this@OrderStatusInfoBottomSheet.dismiss() })
    }
  }

  companion object {
    private const val ARG_TITLE = "EXTRA_TITLE"
    private const val ARG_BODY = "EXTRA_BODY"
    private const val ARG_STATUS = "EXTRA_STATUS"
    private const val ARG_ICON = "EXTRA_ICON"

    fun newInstance(
      title: String?,
      body: String?,
      status: OrderStatusState?,
      icon: Int?,
    ) = OrderStatusInfoBottomSheet().apply {
      arguments = bundleOf(
        ARG_TITLE to title,
        ARG_BODY to body,
        ARG_STATUS to status,
        ARG_ICON to icon,
      )
    }
  }
}
