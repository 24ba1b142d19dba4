/*
 * An abstract Failure base shared by the address-entry failures, so callers can handle them as one
 * kind.
 */
package ru.renrevo.app.domain.model

import ru.renrevo.core.model.error.Failure

abstract class FeatureFailure : Failure()
