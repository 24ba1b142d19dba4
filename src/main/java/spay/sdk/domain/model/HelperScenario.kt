package spay.sdk.domain.model

/** Which helper flow the SDK runs. */
enum class HelperScenario { BNPL }
