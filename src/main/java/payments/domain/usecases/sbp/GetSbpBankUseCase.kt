/*
 * Serves SBP bank lists. On the first call it loads banks from the payment repository and puts
 * banks whose package is installed ahead of the rest. It caches that order in this instance. Later
 * calls reuse the cache and return either the installed subset or the banks matching a name query.
 */
package payments.domain.usecases.sbp

import android.app.Application
import android.content.pm.PackageManager
import di.BankItem
import app.callback.ErrorCallback
import ru.renrevo.data.repository.PaymentRepository
import javax.inject.Inject

internal class GetSbpBankUseCase @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val application: Application
) {
    /**
     * An empty list means not loaded yet, so an empty repository result is fetched again on every
     * call.
     */
    private var banks: List<BankItem> = listOf()
    /**
     * Length of the installed prefix of banks, read by take in ONLY_INSTALL.
     */
    private var installedAppCount = 0

    suspend fun searchBanks(
        callback: ErrorCallback,
        showMode: ShowMode,
        query: String
    ): SbpSearchResult {
        // Banks are loaded once; those with an installed app are put first
        if (banks.isEmpty()) {
            val data = paymentRepository.getSbpBanks(callback)
            val packageManager = application.applicationContext.packageManager
            val installed = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            // Each group keeps the repository order, so [A, B, C] with only C installed becomes
            // [C, A, B] with a count of 1.
            val (installedApps, noInstalledApps) = data.partition { bankItem ->
                installed.any { it?.packageName == bankItem.packageName }
            }
            installedAppCount = installedApps.size
            banks = installedApps + noInstalledApps
        }

        return when (showMode) {
            ShowMode.ONLY_INSTALL -> {
                // With no installed bank app, every bank is returned rather than an empty list.
                if (installedAppCount == 0) {
                    SbpSearchResult.AllBanks(banks)
                } else {
                    SbpSearchResult.InstalledBanks(banks.take(installedAppCount))
                }
            }
            ShowMode.FULL_BANKS -> {
                // Banks with a null name never match, while an empty query matches every named
                // bank.
                val filteredBanks = banks.filter { bank ->
                    bank.name?.contains(query, ignoreCase = true) == true
                }
                SbpSearchResult.FoundBanks(filteredBanks)
            }
        }
    }
}
