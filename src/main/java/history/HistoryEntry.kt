package history

import java.io.Serializable

/**
 * One entry of the purchase history: a cheque, a Kgl transaction or a gift card operation.
 */
interface HistoryEntry : Serializable
