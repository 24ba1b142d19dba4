/*
 * Three named action states for the binding response bank screen.
 */
package payments.presentation.bindingresponsebank

enum class ActionsState {
    FIRST_START, BANK_APP_WAS_OPENED, DONT_LEAVE
}
