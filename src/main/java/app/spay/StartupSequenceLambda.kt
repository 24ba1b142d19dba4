package app.spay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import spay.sdk.ui.AppConfigHolder
import spay.sdk.ui.AuthViewModel
import spay.sdk.ui.PaymentArgs
import spay.sdk.ui.ServiceMarker
import spay.sdk.ui.StartupFlowCollector

/**
 * Startup sequence:
 *   1. starts the startup task on the dispatcher
 *   2. runs ReportFetchLambda on the dispatcher
 *   3. collects the config flow with StartupFlowCollector
 */
suspend fun startupSequenceLambda(
    viewModel: AuthViewModel,
    config: ServiceMarker,
    args: PaymentArgs
) {
    viewModel.startupTask.start(Dispatchers.IO)
    val reportRepository = viewModel.reportRepository
    val dispatcher = Dispatchers.IO
    // withContext suspends until ReportFetchLambda finishes, so config collection starts only
    // afterwards.
    withContext(dispatcher, ReportFetchLambda(reportRepository, null))
    // Throws ClassCastException if configHolder is not an AppConfigHolder.
    val configFlow = (viewModel.configHolder as AppConfigHolder).configFlow
    configFlow.collect(StartupFlowCollector(viewModel, config, args))
}
