/*
 * Lets a caller swap the watched work specs or clear tracked state.
 */
package app.work.constraints

import androidx.work.impl.model.WorkSpec

interface ConstraintsListener {
    fun replaceWorkSpecs(workSpecs: Iterable<WorkSpec>)
    fun reset()
}
