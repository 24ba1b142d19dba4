package maps

import android.net.Uri

/**
 * Builds the geo: link that a maps app opens at a point, with the address as the point's label.
 */
object MapUriFactory {
    fun create(lat: Double, lng: Double, address: String): Uri =
        Uri.parse("geo:$lat,$lng?q=" + Uri.encode("$lat,$lng($address)"))
}
