package ru.renrevo.common.extensions

import ru.renrevo.core.model.error.ApiFailure

/**
 * Uses the throwable's message first, then ApiFailure's msg, then a fixed Russian fallback text.
 */
fun Throwable.getErrorMessage(): String {
    return this.message
        ?: (this as? ApiFailure)?.msg
        ?: "Что-то пошло не так. Пожалуйста, повторите попытку снова"
}
