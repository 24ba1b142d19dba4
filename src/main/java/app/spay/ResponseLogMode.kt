package app.spay

/** Which of the bank's answers the SDK logs. */
enum class ResponseLogMode { ALL_RESPONSES }
