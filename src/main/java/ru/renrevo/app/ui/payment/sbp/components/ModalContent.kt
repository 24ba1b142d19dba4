package ru.renrevo.app.ui.payment.sbp.components

/**
 * What the SBP error modal shows: the error's icon, texts and button.
 */
data class ModalContent(val errorInfo: ErrorInfo)
