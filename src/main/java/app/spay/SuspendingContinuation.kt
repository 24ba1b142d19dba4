@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.spay

import core.ContinuationRepository
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Продолжение приостанавливаемого метода [ContinuationRepository.load].
 *
 * Хранит состояние возобновления корутины и передаёт управление обратно
 * в [ContinuationRepository] через [ContinuationRepository.load].
 */
class SuspendingContinuation(
    val repository: ContinuationRepository,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    /** Результат, с которым возобновлена корутина. */
    var result: Any? = null

    /** Метка состояния корутины. */
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // result.value is the raw value, so a failure is stored in its wrapped form and not thrown
        // here.
        this.result = result.value
        // Устанавливаем старший бит метки перед повторным входом в load
        label = label or Int.MIN_VALUE
        // With the sign bit set, load takes this object as its own resumed continuation and goes
        // on from label instead of starting over.
        return repository.load(this)
    }
}
