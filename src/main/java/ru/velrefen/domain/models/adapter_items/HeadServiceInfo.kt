package ru.velrefen.domain.models.adapter_items

/**
 * A group header of the details and tariffs lists; its rows name it as their parent.
 */
class HeadServiceInfo(val headService: String, val sum: Double = 0.0) {

    var isExpanded: Boolean = false

    override fun equals(other: Any?): Boolean = other is HeadServiceInfo && other.headService == headService

    override fun hashCode(): Int = headService.hashCode()
}
