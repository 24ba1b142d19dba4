package ru.renrevo.core.model.notification

import java.io.Serializable

/**
 * Нотификация
 */
data class Notification(
    /**
     * Идентификатор
     */
    val id:Int,
    /**
     * Заголовок
     */
    val title:String,
    /**
     * Описание
     */
    val body:String,
    /**
     * Признак, является ли нотификация Акционной
     */
    val isAction:Boolean,
    /**
     * Признак, является ли нотификация новой(не прочитанной)
     */
    val isNew:Boolean,
    /**
     * Иконка нотификации
     */
    val icon: String?,
    /**
     * Цель (ссылка)
     */
    val clickAction: String?
): Serializable
