/*
 * Maps the DTO onto the core IcInfo, passing icon, title and description in order.
 */
package ru.renrevo.data.models.ssg

import ru.renrevo.core.model.ssg.IcInfo

fun IcInfoDto.toIcInfo(): IcInfo {
    return IcInfo(this.icon, this.title, this.description)
}
