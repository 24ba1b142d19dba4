/*
 * An empty BindingFragment subclass over ComposeSheetBinding that declares no members of its own.
 */
package ru.renrevo.app.ui.signup

import app.ui.binding.ComposeSheetBinding
import ru.renrevo.app.core.platform.BindingFragment

class SignUpDataFragment2 : BindingFragment<ComposeSheetBinding>() {

}
