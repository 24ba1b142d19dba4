/*
 * Groups the WrongLimit failure, a singleton FeatureFailure, under SetLimitFailure.
 */
package ru.renrevo.app.domain.model

class SetLimitFailure {

    object WrongLimit : FeatureFailure()
}
