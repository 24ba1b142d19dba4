package spay.sdk.ui

/** The diff of the BNPL payment graph's sections. */
class GraphItemDiffCallback : ItemDiffCallback()
