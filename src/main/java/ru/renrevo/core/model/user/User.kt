/*
 * Holds one user's profile, contacts, cards, address, settings and notification state as a
 * Serializable value. Only first name, email, region, gender and birth date are var and can change
 * after construction.
 */
package ru.renrevo.core.model.user

import java.io.Serializable
import ru.renrevo.core.model.region.Region

/**
 * equals, hashCode and copy use every constructor field, so changing a var field changes the hash.
 * Java serialization fails unless the nested types are Serializable too.
 */
data class User (
    val id: Int, val lastName: String?, val middleName: String?, var firstName: String?,
    val phone: String, var email:String?, val limit: Int,
    val cards: List<Card>, // карты пользователя
    var region: Region?, var gender: Gender?,
    val isGridCatalogMode: Boolean?, val balance: Int,
    var birthDate: UserDate?, val preferences: List<Preference>,
    val noties: List<NotificationType>, //список доступных каналов
    val fastLoad: Boolean, val elCheck: Boolean?, val userAddress: UserAddress?,
    val testUser: Boolean?, val themeApp: Theme, val mainPhoto: String?, val unreadNotifications: Int?,
    val hash: String?,  val isEmailCheckSent: Boolean?, val emailChecked: Int?,
    val emailCheckMsg: String?, val birthDateEditAllowed: Boolean?, val hasNewSubscriptions: Boolean?
) : Serializable
