/*
 * Screen event carrying a phone number string; equal numbers give equal events.
 */
package spay.sdk.ui

internal data class StartWebAuthorizationWithPhoneNumber(val number: String) : ScreenEvent()
