package ru.velrefen.domain.models

/**
 * A tariff of a service: the head service it is grouped under, its name, price and unit.
 */
class Tariff(
    val id: Long = 0,
    val headService: String? = null,
    val name: String? = null,
    val price: Double? = null,
    val unit: String? = null
)
