/*
 * Combines several constraint controllers into one verdict per work spec and relays changes to an
 * optional callback. Callers supply specs through replaceWorkSpecs, and each controller then
 * reports through onConstraintMet or onConstraintNotMet. Met reports are filtered down to specs
 * that no controller still constrains, while not-met reports pass straight through. Every entry
 * point synchronizes on one lock, so replacement, queries and callback dispatch are serialized.
 * The secondary constructor builds seven controllers from Trackers, four of them sharing the
 * network state tracker.
 */
package app.work.constraints

import androidx.work.Logger
import androidx.work.impl.model.WorkSpec
import controllers.BatteryChargingController
import controllers.BatteryNotLowController
import controllers.ConstraintController
import controllers.NetworkConnectedController
import controllers.NetworkMeteredController
import controllers.NetworkNotRoamingController
import controllers.NetworkUnmeteredController
import controllers.StorageNotLowController
import trackers.Trackers

class WorkConstraintsTracker(
    callback: ConstraintsCallback?,
    constraintControllers: Array<ConstraintController<*>>
) : ConstraintsListener, ConstraintController.ConstraintListener {

    /**
     * Guards the controllers and callback dispatch; callbacks run while this is held.
     */
    private val lock = Any()

    private val constraintControllers: Array<ConstraintController<*>> = constraintControllers

    private val callback: ConstraintsCallback?

    constructor(trackers: Trackers, callback: ConstraintsCallback?) : this(
        callback,
        arrayOf<ConstraintController<*>>(
            BatteryChargingController(trackers.batteryChargingTracker),
            BatteryNotLowController(trackers.batteryNotLowTracker),
            StorageNotLowController(trackers.storageNotLowTracker),
            NetworkConnectedController(trackers.networkStateTracker),
            NetworkMeteredController(trackers.networkStateTracker),
            NetworkNotRoamingController(trackers.networkStateTracker),
            NetworkUnmeteredController(trackers.networkStateTracker)
        )
    )

    init {
        this.callback = callback
    }

    override fun replaceWorkSpecs(workSpecs: Iterable<WorkSpec>) {
        synchronized(lock) {
            // Callbacks are detached first so no controller can report to this tracker until every
            // controller holds the new specs, and they are reattached only afterwards.
            for (controller in constraintControllers) controller.setCallback(null)
            for (controller in constraintControllers) controller.replace(workSpecs)
            for (controller in constraintControllers) controller.setCallback(this)
        }
    }

    override fun onConstraintMet(workSpecs: List<WorkSpec>) {
        synchronized(lock) {
            val constrainedWorkSpecs: MutableList<WorkSpec> = ArrayList()
            for (workSpec in workSpecs) {
                // One controller reporting met covers only its own constraint, so a spec is
                // forwarded only when isUnconstrained finds no controller still constraining it.
                if (isUnconstrained(workSpec.a)) constrainedWorkSpecs.add(workSpec)
            }
            for (workSpec in constrainedWorkSpecs) {
                // Log ALL the work that has had constraints met.
                Logger.get().a(TAG, "Constraints met for $workSpec")
            }
            // Invoked even when filtering leaves the list empty.
            callback?.onAllConstraintsMet(constrainedWorkSpecs)
        }
    }

    override fun onConstraintNotMet(workSpecs: List<WorkSpec>) {
        // Passed on unfiltered, since one unmet constraint already makes a spec not runnable.
        synchronized(lock) { callback?.onAllConstraintsNotMet(workSpecs) }
    }

    /**
     * Checks that all Constraints are met for workSpecId.
     *
     * @param workSpecId Work specification identifier to check
     * @return `true` if all the [Constraints] are met
     */
    fun isUnconstrained(workSpecId: String): Boolean {
        // JVM monitors are reentrant, so calling this from onConstraintMet while the lock is held
        // does not deadlock.
        synchronized(lock) {
            var currentController: ConstraintController<*>? = null
            for (controller in constraintControllers) {
                // Search stops at the first constraining controller in array order: if charging
                // and storage both constrain a spec, only BatteryChargingController is logged.
                if (controller.isConstrained(workSpecId)) {
                    currentController = controller
                    break
                }
            }
            if (currentController != null) {
                Logger.get().a(
                    TAG,
                    "Work " + workSpecId + " constrained by " +
                            currentController.javaClass.simpleName
                )
            }
            // True when no controller constrains the id, including when the controller array is
            // empty.
            return currentController == null
        }
    }

    /** Resets the states of all the Constraints being tracked. */
    override fun reset() {
        synchronized(lock) {
            for (controller in constraintControllers) controller.reset()
        }
    }
}
