package region

import app.api.ShopsApi
import app.callback.ErrorCallback
import javax.inject.Inject
import ru.renrevo.core.model.region.Region

/**
 * Loads the regions the user can choose from (the server's region list, without empty entries).
 */
class GetRegionsUseCase @Inject constructor(private val shopsApi: ShopsApi) {
    suspend fun execute(errorCallback: ErrorCallback): List<Region> =
        shopsApi.loadRegions(errorCallback).orEmpty().filterNotNull()
}
