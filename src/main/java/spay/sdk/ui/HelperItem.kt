package spay.sdk.ui

/** A row of the helpers list: the helper's id, its header and text, and the address of its icon. */
data class HelperItem(val id: String?, val title: String, val description: String, val iconUrl: String?)
