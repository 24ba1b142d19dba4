package app.spay

/** The screen a metric was sent from, under the name the metrics carry. */
enum class ViewName(val viewName: String) { PROFILE_VIEW("ProfileView"), STATUS_VIEW("StatusView") }
