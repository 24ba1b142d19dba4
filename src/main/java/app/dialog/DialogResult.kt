/*
 * Reports which button closed a confirm dialog, with its payload and tag.
 */
package app.dialog

import java.io.Serializable
import ru.renrevo.app.ui.common.dialogs.DialogButton

class DialogResult(
    val button: DialogButton,
    val payload: Serializable?,
    val tag: String?,
)
