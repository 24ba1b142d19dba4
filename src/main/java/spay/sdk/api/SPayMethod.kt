package spay.sdk.api

/** How the merchant identifies the payment: by the bank's invoice id, or with bonuses spent on it. */
enum class SPayMethod { WithBankInvoiceId, WithBonuses }
