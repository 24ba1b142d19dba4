package ru.renrevo.app.ui.basket

import ru.renrevo.core.model.error.Failure

// Widget action failures are ignored.
fun handleSendActionFromWidgetError(it: Failure) {
}
