package spay.sdk.ui

import android.content.Context

/** Gives the SDK's classes its resources. */
class ResourceManager(val context: Context)
