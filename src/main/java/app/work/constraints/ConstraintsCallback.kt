/*
 * Receives batches of work specs whose tracked constraints became all met or not met.
 */
package app.work.constraints

import androidx.work.impl.model.WorkSpec

interface ConstraintsCallback {
    fun onAllConstraintsNotMet(workSpecs: List<WorkSpec>)
    fun onAllConstraintsMet(workSpecs: List<WorkSpec>)
}
