package spay.sdk.api

/** What the merchant app sets once, in Application.onCreate. */
class SPaySdkInitConfig(
    val enableLogging: Boolean,
    val stage: SPayStage,
    val helperConfig: SPayHelperConfig,
    val enableBnplPlan: Boolean,
    val enableSpasiboBonuses: Boolean,
    val resultViewNeeded: Boolean,
    val multipleBnplParts: Boolean,
    val initializationResult: (InitializationResult) -> Unit
)
