/*
 * UserDTO is a user record that Moshi fills from JSON and that also implements Parcelable by hand
 * so it can be passed through a Parcel. writeToParcel writes every field in one fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so both methods must be changed
 * together. Nullable values are written as an int presence flag followed by the value. Lists are
 * written as a size followed by their items, and enums are written by constant name.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.region.RegionDTO

@JsonClass(generateAdapter = true)
data class UserDTO(

    @Json(name = "id")
    var id: Int,

    @Json(name = "lastName")
    var lastName: String?,

    @Json(name = "middleName")
    var middleName: String?,

    @Json(name = "firstName")
    var firstName: String?,

    @Json(name = "phone")
    var phone: String,

    @Json(name = "email")
    var email: String?,

    @Json(name = "limit")
    var limit: Int,

    @Json(name = "cards")
    var cards: List<CardDTO>,

    @Json(name = "region")
    var region: RegionDTO?,

    @Json(name = "gender")
    var gender: GenderDTO?,

    @Json(name = "catalogGrid")
    var isGridCatalogMode: Boolean? = null,

    @Json(name = "balance")
    var balance: Int,

    @Json(name = "birthDate")
    var birthDate: UserDateDTO?,

    @Json(name = "preferences")
    var preferences: List<PreferenceDTO>,

    @Json(name = "noties")
    var noties: List<NotificationTypeDTO>,

    @Json(name = "fastLoad")
    var fastLoad: Boolean,

    @Json(name = "elCheck")
    var elCheck: Boolean?,

    @Json(name = "address")
    var userAddress: UserAddressDTO?,

    @Json(name = "test_user")
    var testUser: Boolean?,

    @Json(name = "theme")
    var themeApp: ThemeDTO,

    @Json(name = "hash")
    val hash: String? = null,

    @Json(name = "mainPhoto")
    var mainPhoto: String? = null,

    @Json(name = "total")
    var unreadNotifications: Int? = null,

    @Json(name = "isEmailCheckSent")
    val isEmailCheckSent: Boolean? = null,

    @Json(name = "emailChecked")
    val emailChecked: Int? = null,

    @Json(name = "emailCheckMsg")
    var emailCheckMsg: String? = null,

    @Json(name = "birthDateEditAllowed")
    val birthDateEditAllowed: Boolean? = null,

    @Json(name = "hasNewSubscriptions")
    val hasNewSubscriptions: Boolean? = null

) : Parcelable {

    // Returning 0 declares that the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Each write here has a matching read in createFromParcel at the same position. Adding,
    // removing or reordering a write without changing the read shifts every later read onto the
    // wrong bytes.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(lastName)
            writeString(middleName)
            writeString(firstName)
            writeString(phone)
            writeString(email)
            writeInt(limit)
            // The size goes first so the reader knows how many items to restore. An empty list
            // writes only 0.
            writeInt(cards.size)
            for (item in cards) item.writeToParcel(this, flags)
            // The flag is 1 when a value follows and 0 when it is null. A null region writes a
            // single 0, and the reader then skips the RegionDTO creator.
            region?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            gender?.let {
                writeInt(1)
                // Enums are stored by constant name and restored with valueOf. A name the current
                // enum lacks makes valueOf throw IllegalArgumentException.
                writeString(it.name)
            } ?: writeInt(0)
            // A nullable Boolean takes either one int or two. True writes 1,1, false writes 1,0
            // and null writes only 0, so null stays distinct from false.
            isGridCatalogMode?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeInt(balance)
            birthDate?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            writeInt(preferences.size)
            for (item in preferences) item.writeToParcel(this, flags)
            writeInt(noties.size)
            for (item in noties) writeString(item.name)
            // fastLoad is non-null, so it is written as a single 0/1 int with no presence flag.
            writeInt(if (fastLoad) 1 else 0)
            elCheck?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            userAddress?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            testUser?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            // themeApp is non-null and is written without a flag. The reader uses !! on this
            // string.
            writeString(themeApp.name)
            // Nullable strings need no flag because writeString encodes null itself and readString
            // returns it.
            writeString(hash)
            writeString(mainPhoto)
            // A presence flag keeps a null count distinct from a count of 0. For example, 5 writes
            // 1,5 and null writes 0.
            unreadNotifications?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            isEmailCheckSent?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            emailChecked?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(emailCheckMsg)
            birthDateEditAllowed?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            hasNewSubscriptions?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
        }
    }

    // The companion object is named CREATOR because Android looks up a static field of that name
    // to rebuild Parcelable objects.
    companion object CREATOR : Parcelable.Creator<UserDTO> {
        override fun createFromParcel(parcel: Parcel): UserDTO {
            // Named arguments are evaluated in the order written, so the reads consume the parcel
            // in the same sequence the writes used.
            return UserDTO(
                id = parcel.readInt(),
                lastName = parcel.readString(),
                middleName = parcel.readString(),
                firstName = parcel.readString(),
                phone = parcel.readString()!!,
                email = parcel.readString(),
                limit = parcel.readInt(),
                cards = mutableListOf<CardDTO>().apply {
                    // The count is read before the loop. With 0, no CardDTO is read and the list
                    // stays empty.
                    val listSize = parcel.readInt()
                    for (i in 0 until listSize) add(parcelableCreator<CardDTO>().createFromParcel(parcel))
                },
                region = if (parcel.readInt() == 0) null else parcelableCreator<RegionDTO>().createFromParcel(parcel),
                gender = if (parcel.readInt() == 0) null else GenderDTO.valueOf(parcel.readString()!!),
                isGridCatalogMode = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                balance = parcel.readInt(),
                birthDate = if (parcel.readInt() == 0) null else parcelableCreator<UserDateDTO>().createFromParcel(parcel),
                preferences = mutableListOf<PreferenceDTO>().apply {
                    val listSize = parcel.readInt()
                    for (i in 0 until listSize) add(parcelableCreator<PreferenceDTO>().createFromParcel(parcel))
                },
                noties = mutableListOf<NotificationTypeDTO>().apply {
                    val listSize = parcel.readInt()
                    // Each name goes back through valueOf, in the order the names were written.
                    for (i in 0 until listSize) add(NotificationTypeDTO.valueOf(parcel.readString()!!))
                },
                fastLoad = parcel.readInt() != 0,
                elCheck = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                userAddress = if (parcel.readInt() == 0) null else parcelableCreator<UserAddressDTO>().createFromParcel(parcel),
                testUser = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                themeApp = ThemeDTO.valueOf(parcel.readString()!!),
                hash = parcel.readString(),
                mainPhoto = parcel.readString(),
                unreadNotifications = if (parcel.readInt() == 0) null else parcel.readInt(),
                isEmailCheckSent = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                emailChecked = if (parcel.readInt() == 0) null else parcel.readInt(),
                emailCheckMsg = parcel.readString(),
                birthDateEditAllowed = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                hasNewSubscriptions = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Android uses this to allocate arrays of UserDTO. Every slot starts as null until it is
         * filled.
         */
        override fun newArray(size: Int): Array<UserDTO?> {
            return arrayOfNulls(size)
        }
    }
}
