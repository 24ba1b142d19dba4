/*
 * Converts user records between JSON and UserDTO objects with Moshi, and maps several JSON keys to
 * differently named properties (catalogGrid, address, test_user, theme, total). The constructor
 * requests one delegate adapter per value type, and reading and writing share those delegates, so
 * both directions use the same key-to-property mapping. fromJson reads keys in any order into
 * local variables and records in a bit mask which defaulted properties appeared. It then builds
 * the object through the primary constructor or through the Kotlin default-arguments constructor,
 * which it looks up once and caches. toJson writes every property back under its JSON key in a
 * fixed order.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

import ru.renrevo.data.models.region.RegionDTO

/**
 * The Moshi instance must supply adapters for every nested DTO type (cards, region, gender, dates,
 * preferences, notification types, address, theme). Each of them is requested once, here, when
 * this adapter is created.
 */
class UserDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserDTO>() {

    @Volatile
    private var constructorRef: Constructor<UserDTO>? = null

    //для распарсивания, ключи в Json
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "lastName",
        "middleName",
        "firstName",
        "phone",
        "email",
        "limit",
        "cards",
        "region",
        "gender",
        "catalogGrid",
        "balance",
        "birthDate",
        "preferences",
        "noties",
        "fastLoad",
        "elCheck",
        "address",
        "test_user",
        "theme",
        "hash",
        "mainPhoto",
        "total",
        "isEmailCheckSent",
        "emailChecked",
        "emailCheckMsg",
        "birthDateEditAllowed",
        "hasNewSubscriptions",
    )

    /**
     * Shared by id, limit and balance. The string in the last argument of each moshi.adapter call
     * names a property for Moshi's error reporting.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "id")

    /**
     * Serves lastName, middleName, firstName, email, hash, mainPhoto and emailCheckMsg, all of
     * which accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "lastName")

    /**
     * Used only for phone, which fromJson rejects when it is null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "phone")

    /**
     * Types.newParameterizedType builds List<CardDTO> so that Moshi resolves an adapter for the
     * elements; List::class.java alone would carry no element type.
     */
    private val listOfCardDTOAdapter: JsonAdapter<List<CardDTO>> = moshi.adapter(
        Types.newParameterizedType(
        List::class.java, CardDTO::class.java),
        emptySet(),
        "cards")

    /**
     * Region and gender may be null or absent. Neither one sets a mask bit, so an absent key
     * simply leaves null for the constructor.
     */
    private val nullableRegionDTOAdapter: JsonAdapter<RegionDTO?> = moshi.adapter(
        RegionDTO::class.java, emptySet(),
        "region")

    private val nullableGenderDTOAdapter: JsonAdapter<GenderDTO?> = moshi.adapter(
        GenderDTO::class.java, emptySet(),
        "gender")

    /**
     * A boxed Boolean, so a JSON null stays null. It is shared by catalogGrid, elCheck, test_user,
     * isEmailCheckSent, birthDateEditAllowed and hasNewSubscriptions.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(),
        "isGridCatalogMode")

    private val nullableUserDateDTOAdapter: JsonAdapter<UserDateDTO?> = moshi.adapter(
        UserDateDTO::class.java, emptySet(),
        "birthDate")

    /**
     * Like the card list, preferences and noties use parameterized list types. fromJson treats an
     * absent or null list as an error, so every UserDTO it returns carries non-null lists.
     */
    private val listOfPreferenceDTOAdapter: JsonAdapter<List<PreferenceDTO>> = moshi.adapter(
        Types.newParameterizedType(
        List::class.java,
        PreferenceDTO::class.java), emptySet(),
        "preferences")

    private val listOfNotificationTypeDTOAdapter: JsonAdapter<List<NotificationTypeDTO>> = moshi.adapter(
        Types.newParameterizedType(
        List::class.java, NotificationTypeDTO::class.java), emptySet(),
        "noties")

    /**
     * A primitive boolean, used only for fastLoad, which is required.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(),
        "fastLoad")

    private val nullableUserAddressDTOAdapter: JsonAdapter<UserAddressDTO?> = moshi.adapter(
        UserAddressDTO::class.java, emptySet(),
        "userAddress")

    /**
     * Theme is required. Its JSON key is "theme", but error messages name the property themeApp.
     */
    private val themeDTOAdapter: JsonAdapter<ThemeDTO> = moshi.adapter(
        ThemeDTO::class.java, emptySet(), "themeApp")

    /**
     * A boxed Int shared by total (stored as unreadNotifications) and emailChecked.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "unreadNotifications")

    /**
     * The capacity of 29 is "GeneratedJsonAdapter(" (21) plus "UserDTO" (7) plus ")" (1), so the
     * builder never has to grow.
     */
    override fun toString(): String = StringBuilder(29)
        .append("GeneratedJsonAdapter(")
        .append("UserDTO")
        .append(')')
        .toString()

    /**
     * Reads one JSON object into a UserDTO. When a key is repeated, the last value wins, because
     * each case overwrites its variable. A required property that is null or absent raises a
     * JsonDataException built by Util, and its message includes the reader's path.
     */
    override fun fromJson(reader: JsonReader): UserDTO {
        reader.beginObject()
        // Every property starts as null. After the loop, null means either absent or sent as null.
        // For required properties both cases end in an error, while for defaulted properties the
        // mask tells the two apart.
        var id: Int? = null
        var lastName: String? = null
        var middleName: String? = null
        var firstName: String? = null
        var phone: String? = null
        var email: String? = null
        var limit: Int? = null
        var cards: List<CardDTO>? = null
        var region: RegionDTO? = null
        var gender: GenderDTO? = null
        var isGridCatalogMode: Boolean? = null
        var balance: Int? = null
        var birthDate: UserDateDTO? = null
        var preferences: List<PreferenceDTO>? = null
        var noties: List<NotificationTypeDTO>? = null
        var fastLoad: Boolean? = null
        var elCheck: Boolean? = null
        var userAddress: UserAddressDTO? = null
        var testUser: Boolean? = null
        var themeApp: ThemeDTO? = null
        var hash: String? = null
        var mainPhoto: String? = null
        var unreadNotifications: Int? = null
        var isEmailCheckSent: Boolean? = null
        var emailChecked: Int? = null
        var emailCheckMsg: String? = null
        var birthDateEditAllowed: Boolean? = null
        var hasNewSubscriptions: Boolean? = null
        // сброшенный бит означает, что поле со значением по умолчанию пришло в Json
        var mask0 = -1
        // mask0 starts as -1 (all bits set), meaning every defaulted property will use its default
        // until its key is read.
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so each case number must match
            // that list's order. A result of -1 means the key is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value, so extra fields in the
                    // payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // For a required field, a present null fails here with unexpectedNull, while a
                // missing key fails only after the loop with missingProperty.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> lastName = nullableStringAdapter.fromJson(reader)
                2 -> middleName = nullableStringAdapter.fromJson(reader)
                3 -> firstName = nullableStringAdapter.fromJson(reader)
                4 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
                    reader)
                5 -> email = nullableStringAdapter.fromJson(reader)
                6 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
                    reader)
                7 -> cards = listOfCardDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cards",
                    "cards", reader)
                8 -> region = nullableRegionDTOAdapter.fromJson(reader)
                9 -> gender = nullableGenderDTOAdapter.fromJson(reader)
                // catalogGrid fills isGridCatalogMode, which is constructor parameter 10. Clearing
                // bit 10 (0x400) makes the default-arguments constructor take the passed value,
                // even a null one, instead of the default.
                10 -> {
                    isGridCatalogMode = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> balance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
                    "balance", reader)
                12 -> birthDate = nullableUserDateDTOAdapter.fromJson(reader)
                13 -> preferences = listOfPreferenceDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preferences",
                    "preferences", reader)
                14 -> noties = listOfNotificationTypeDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noties",
                    "noties", reader)
                15 -> fastLoad = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fastLoad",
                    "fastLoad", reader)
                16 -> elCheck = nullableBooleanAdapter.fromJson(reader)
                17 -> userAddress = nullableUserAddressDTOAdapter.fromJson(reader)
                18 -> testUser = nullableBooleanAdapter.fromJson(reader)
                19 -> themeApp = themeDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("themeApp",
                    "theme", reader)
                // Keys 20 to 27 line up with constructor parameters 20 to 27, so each key clears
                // bit n. For example, hash clears 0x100000 (bit 20) and hasNewSubscriptions clears
                // 0x8000000 (bit 27).
                20 -> {
                    hash = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    mainPhoto = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    unreadNotifications = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    isEmailCheckSent = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    emailChecked = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                25 -> {
                    emailCheckMsg = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000000.inv()
                }
                26 -> {
                    birthDateEditAllowed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000000.inv()
                }
                27 -> {
                    hasNewSubscriptions = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000000.inv()
                }
            }
        }
        reader.endObject()
        // -267387905 is ~0x0FF00400, which is -1 with bits 10 and 20–27 cleared. It matches only
        // when all nine defaulted keys were read, so the primary constructor needs no defaults. A
        // payload missing only "hash" leaves bit 20 set, giving 0xF01FFBFF, and execution falls
        // through to the reflective path.
        if (mask0 == -267387905) {
            // Required values still pass through ?: checks here, because all defaulted keys can be
            // present while a required key is absent.
            return UserDTO(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                lastName = lastName,
                middleName = middleName,
                firstName = firstName,
                phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
                email = email,
                limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
                cards = cards ?: throw Util.missingProperty("cards", "cards", reader),
                region = region,
                gender = gender,
                isGridCatalogMode = isGridCatalogMode,
                balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
                birthDate = birthDate,
                preferences = preferences ?: throw Util.missingProperty("preferences", "preferences",
                    reader),
                noties = noties ?: throw Util.missingProperty("noties", "noties", reader),
                fastLoad = fastLoad ?: throw Util.missingProperty("fastLoad", "fastLoad", reader),
                elCheck = elCheck,
                userAddress = userAddress,
                testUser = testUser,
                themeApp = themeApp ?: throw Util.missingProperty("themeApp", "theme", reader),
                hash = hash,
                mainPhoto = mainPhoto,
                unreadNotifications = unreadNotifications,
                isEmailCheckSent = isEmailCheckSent,
                emailChecked = emailChecked,
                emailCheckMsg = emailCheckMsg,
                birthDateEditAllowed = birthDateEditAllowed,
                hasNewSubscriptions = hasNewSubscriptions
            )
        }
        // не все поля пришли: синтетический конструктор подставит значения по умолчанию
        val localConstructor: Constructor<UserDTO> = this.constructorRef
            ?: UserDTO::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                List::class.java,
                RegionDTO::class.java,
                GenderDTO::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                UserDateDTO::class.java,
                List::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaObjectType,
                UserAddressDTO::class.java,
                Boolean::class.javaObjectType,
                ThemeDTO::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments follow the declared parameter order, then come the mask and a null for the
        // DEFAULT_CONSTRUCTOR_MARKER slot. Each set bit in the mask selects the Kotlin default for
        // that position. The lookup list above uses primitive classes for id, limit, balance and
        // fastLoad and boxed classes elsewhere. Reordering UserDTO's parameters or changing a
        // property's type or nullability means updating that list, the options order and the bit
        // positions together.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            lastName,
            middleName,
            firstName,
            phone ?: throw Util.missingProperty("phone", "phone", reader),
            email,
            limit ?: throw Util.missingProperty("limit", "limit", reader),
            cards ?: throw Util.missingProperty("cards", "cards", reader),
            region,
            gender,
            isGridCatalogMode,
            balance ?: throw Util.missingProperty("balance", "balance", reader),
            birthDate,
            preferences ?: throw Util.missingProperty("preferences", "preferences", reader),
            noties ?: throw Util.missingProperty("noties", "noties", reader),
            fastLoad ?: throw Util.missingProperty("fastLoad", "fastLoad", reader),
            elCheck,
            userAddress,
            testUser,
            themeApp ?: throw Util.missingProperty("themeApp", "theme", reader),
            hash,
            mainPhoto,
            unreadNotifications,
            isEmailCheckSent,
            emailChecked,
            emailCheckMsg,
            birthDateEditAllowed,
            hasNewSubscriptions,
            mask0,
            null
        )
    }

    /**
     * Writes all 28 properties in the same order as options, under the same JSON keys that
     * fromJson reads, so a written object reads back to the same properties. A null UserDTO is
     * rejected; to write nulls, callers use nullSafe() on the adapter.
     */
    override fun toJson(writer: JsonWriter, value_: UserDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("middleName")
        nullableStringAdapter.toJson(writer, value_.middleName)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("limit")
        intAdapter.toJson(writer, value_.limit)
        writer.name("cards")
        listOfCardDTOAdapter.toJson(writer, value_.cards)
        writer.name("region")
        nullableRegionDTOAdapter.toJson(writer, value_.region)
        writer.name("gender")
        nullableGenderDTOAdapter.toJson(writer, value_.gender)
        // isGridCatalogMode is written under catalogGrid. Further down, userAddress, testUser,
        // themeApp and unreadNotifications are likewise written as address, test_user, theme and
        // total.
        writer.name("catalogGrid")
        nullableBooleanAdapter.toJson(writer, value_.isGridCatalogMode)
        writer.name("balance")
        intAdapter.toJson(writer, value_.balance)
        writer.name("birthDate")
        nullableUserDateDTOAdapter.toJson(writer, value_.birthDate)
        writer.name("preferences")
        listOfPreferenceDTOAdapter.toJson(writer, value_.preferences)
        writer.name("noties")
        listOfNotificationTypeDTOAdapter.toJson(writer, value_.noties)
        writer.name("fastLoad")
        booleanAdapter.toJson(writer, value_.fastLoad)
        writer.name("elCheck")
        nullableBooleanAdapter.toJson(writer, value_.elCheck)
        writer.name("address")
        nullableUserAddressDTOAdapter.toJson(writer, value_.userAddress)
        writer.name("test_user")
        nullableBooleanAdapter.toJson(writer, value_.testUser)
        writer.name("theme")
        themeDTOAdapter.toJson(writer, value_.themeApp)
        writer.name("hash")
        nullableStringAdapter.toJson(writer, value_.hash)
        writer.name("mainPhoto")
        nullableStringAdapter.toJson(writer, value_.mainPhoto)
        // "total" carries unreadNotifications, mirroring key 22 in fromJson.
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.unreadNotifications)
        writer.name("isEmailCheckSent")
        nullableBooleanAdapter.toJson(writer, value_.isEmailCheckSent)
        writer.name("emailChecked")
        nullableIntAdapter.toJson(writer, value_.emailChecked)
        writer.name("emailCheckMsg")
        nullableStringAdapter.toJson(writer, value_.emailCheckMsg)
        writer.name("birthDateEditAllowed")
        nullableBooleanAdapter.toJson(writer, value_.birthDateEditAllowed)
        writer.name("hasNewSubscriptions")
        nullableBooleanAdapter.toJson(writer, value_.hasNewSubscriptions)
        writer.endObject()
    }
}
