package spay.sdk.api

/** The bank environment the SDK works against. */
enum class SPayStage { Prod, SandboxRealBankApp, SandBoxWithoutBankApp }
