/*
 * Shows a list of the user's delivery addresses with an add-address block and a confirm button,
 * and reports user actions to a Listener supplied by its host. The host must call
 * setListenerInterface first, because it stores the listener and takes from it the adapter that
 * updateAddresses and changeSelection use. Load results arrive through updateAddresses, which
 * picks the preselected row and sets the button state; results of the confirmed action arrive
 * through handleActionState. selectItemPosition is shared by these paths and is the value the
 * confirm button reports.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import app.res.StringIds
import app.res.StyleableAttrs
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.delivery.myaddresslist.MyAddressListAdapter
import ru.renrevo.core.model.delivery.AddressListResponse

class AddressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttrs) {

    /** Окружение в котором лежит [AddressView]. */
    interface Listener {
        /** Возвращает действующий адаптер. */
        fun provideAdapter(): MyAddressListAdapter

        /** Вызывается при отсутствии адресов. */
        fun onEmpty()

        /** Вызывается при нажатии на блок addAddressLayout. */
        fun onBack()

        /** Вызывается при нажатии кнопки подтверждения. */
        fun onItemSelected(selectPos: Int)

        /** Вызывается при успехе. */
        fun onSuccess()
    }

    private val recyclerView: RecyclerView
    private val addAddressLayout: ConstraintLayout
    private val confirmButton: ShadowActionButton
    /**
     * Lateinit: reading it before setListenerInterface throws
     * UninitializedPropertyAccessException, so a successful non-empty load or a selection change
     * must come after the listener is set.
     */
    lateinit var adapter :MyAddressListAdapter

    val SET_FROM_DIALOG = 0
    var listener: Listener? = null
    /**
     * The row reported by the confirm button; -1 means nothing is selected and leaves the button
     * disabled after a load.
     */
    var selectItemPosition = 0
    var startSelectPos = 0
    /** Id of the address to preselect on each load; 0 takes the one the response marks. */
    var startSelectId = 0
    private var layout :Int =0

    init {
        attrs?.let {
            context.obtainStyledAttributes(
                    it, StyleableAttrs.AddressView, 0, 0
            ).apply {
                // layoutType picks the layout to inflate: the default 0 (SET_FROM_DIALOG) gives
                // the dialog variant, and any other value gives the regular one.
                layout = getInt(StyleableAttrs.AddressView_layoutType, SET_FROM_DIALOG)

            }
        }
        inflate(context, if(layout==SET_FROM_DIALOG) StringIds.addressViewDialog else StringIds.addressViewRegular, this)
        recyclerView = findViewById(ResourceIds.addressList)
        addAddressLayout = findViewById(ResourceIds.addAddressLayout)
        confirmButton = findViewById(ResourceIds.confirmButton)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setWillNotDraw(false)
        addAddressLayout.setOnClickListener { onBackClicked(it) }
        confirmButton.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onBackClicked(view: View) {
        listener?.onBack()
    }

    private fun onConfirmClicked(view: View) {
        listener?.onItemSelected(selectItemPosition)
    }

    fun updateAddresses(response: Data<AddressListResponse>?) {
        when (response?.state) {
            DataState.LOADING -> {
                confirmButton.progress = false
                confirmButton.isEnabled = false
            }
            DataState.SUCCESS -> {
                confirmButton.progress = false
                val addressList = response?.data?.userAddressList
                // позиция первого адреса с ранее выбранным или отмеченным в ответе идентификатором
                val selectedAddrPos = addressList?.indexOfFirst { address ->
                    if (startSelectId != 0) startSelectId == address.addrId else response?.data?.selectedId == address.addrId
                } ?: -1
                // Example: ids 5, 9 and 12 with startSelectId 0 and selectedId 9 give position 1,
                // and startSelectId 12 gives 2; no match or a null list gives -1.
                startSelectPos = selectedAddrPos
                selectItemPosition = selectedAddrPos
                // An empty list goes to onEmpty and leaves the adapter untouched; a null list does
                // not count as empty here, so the adapter receives null.
                if (addressList?.isEmpty() == true) {
                    listener?.onEmpty()
                } else {
                    adapter.setAddresses(addressList?.let { ArrayList(it) })
                }
                confirmButton.isEnabled = selectItemPosition != -1
            }
            DataState.ERROR -> {
                confirmButton.progress = false
                confirmButton.isEnabled = false
            }
            else -> {}
        }
    }

    /**
     * On success only onSuccess runs and the button state is left as it is; on error the button is
     * enabled again so the action can be repeated.
     */
    fun handleActionState(response: Data<Unit>?) {
        when (response?.state) {
            DataState.LOADING -> {
                confirmButton.progress = false
                confirmButton.isEnabled = false
            }
            DataState.SUCCESS -> {
                listener?.onSuccess()
            }
            DataState.ERROR -> {
                confirmButton.progress = false
                confirmButton.isEnabled = true
            }
            else -> {}
        }
    }

    /**
     * Redraws the previously selected row and enables confirm for whatever newPosition is passed,
     * without checking it.
     */
    fun changeSelection(oldPosition: Int, newPosition: Int) {
        adapter.notifyItemChanged(oldPosition)
        selectItemPosition = newPosition
        confirmButton.isEnabled = true
    }

    fun setListenerInterface(listener: Listener) {
        this.listener = listener
        adapter = listener.provideAdapter()
        recyclerView.adapter = adapter
    }

}
