/*
 * Models a progress state as a numeric fraction, two display strings and an optional list of
 * KglProgressStep entries. Equality compares the list element by element through
 * KglProgressStep.equals, and hashing folds in the list's hash, which is built from each step's
 * hashCode.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

class KglProgress(
    val progress: Double?,
    val currentKgl : String?,
    val valueNotEnough : String?,
    val steps : List<KglProgressStep>?
) : Serializable {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KglProgress) return false

        // Compared via equals() rather than IEEE 754 semantics
        if ((progress as Any?) != other.progress) return false
        if (currentKgl != other.currentKgl) return false
        if (valueNotEnough != other.valueNotEnough) return false
        // List equality needs the same size, the same order and pairwise-equal steps; a null list
        // equals only null.
        if (steps != other.steps) return false

        return true
    }

    override fun hashCode(): Int {
        // A boxed Double hashes from its bit pattern, which agrees with the boxed comparison in
        // equals above.
        var result = progress.hashCode()
        result = 31 * result + currentKgl.hashCode()
        result = 31 * result + valueNotEnough.hashCode()
        result = 31 * result + steps.hashCode()
        return result
    }

    override fun toString(): String {
        return "KglProgress(progress=$progress, currentKgl=$currentKgl, valueNotEnough=$valueNotEnough, steps=$steps)"
    }


}
