package ru.velrefen.domain.models.adapter_items

/**
 * One tariff row (a service, its price and unit) under the header named parent.
 */
class CalculateTariffService(val parent: String, val name: String, val price: Double?, val unit: String?) {
    var visibility: Boolean = false
}
