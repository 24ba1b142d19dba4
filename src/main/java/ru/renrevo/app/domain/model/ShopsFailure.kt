/*
 * Nests ChangeRegionFailure, a FeatureFailure subtype that carries a Region value.
 */
package ru.renrevo.app.domain.model

import ru.renrevo.core.model.region.Region

class ShopsFailure {

    class ChangeRegionFailure(val region: Region) : FeatureFailure()
}
