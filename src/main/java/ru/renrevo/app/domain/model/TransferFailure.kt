/*
 * Groups transfer validation failures for phone, card and WrongKegli as single shared objects.
 */
package ru.renrevo.app.domain.model

class TransferFailure {
    object WrongPhone : FeatureFailure()

    object WrongCard : FeatureFailure()

    object WrongKegli : FeatureFailure()
}
