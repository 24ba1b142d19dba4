/*
 * States of the contact-me sheet. Each request variant holds a loading flag that is null before a
 * request, true while it runs and false after.
 */
package ru.renrevo.orders.contactme

import java.io.Serializable

sealed class ContactMeBottomSheetState : Serializable {
    class RequestCall(val isLoadingRequest: Boolean? = null) : ContactMeBottomSheetState()
    class CancelCall(val isLoadingRequest: Boolean? = null) : ContactMeBottomSheetState()
    class RequestCallAgain(val isLoadingRequest: Boolean? = null) : ContactMeBottomSheetState()
    object Error : ContactMeBottomSheetState()
}
