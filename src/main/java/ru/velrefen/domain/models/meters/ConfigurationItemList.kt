package ru.velrefen.domain.models.meters

import ru.velrefen.domain.models.ConfigurationItem

/**
 * Addresses that have meters.
 */
data class ConfigurationItemList(val items: List<ConfigurationItem>)
