/*
 * Groups scan-barcode feature failures; NotFoundFailure is one shared object instance.
 */
package ru.renrevo.app.domain.model

class ScanBarcodeFailure {
    object NotFoundFailure: FeatureFailure()
}
