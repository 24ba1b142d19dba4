/*
 * Gives holders of a component access to its Moshi instance.
 */
package app.di2

import com.squareup.moshi.Moshi

interface MoshiProvider {
    fun getMoshi(): Moshi
}
