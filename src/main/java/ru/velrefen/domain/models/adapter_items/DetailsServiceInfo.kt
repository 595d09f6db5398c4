package ru.velrefen.domain.models.adapter_items

/**
 * One charge row of the details list, under the header named parent.
 */
class DetailsServiceInfo(val parent: String, val name: String, val accrued: Double, val paid: Double) {
    var visibility: Boolean = false
}
