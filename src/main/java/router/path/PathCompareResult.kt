package router.path

/**
 * Carries a placeholder value and a flag for an empty configurable path segment match.
 */
internal data class PathCompareResult(
    val placeholderValue: String,

    val isEmptyConfigurablePathSegmentMatch: Boolean,
)
