package ru.velrefen.domain.models

/**
 * Body of a request that creates a meter (or replaces all its data) at a configuration item.
 */
data class NewCounterData(val configurationItemId: Long,
                          val name: String?,
                          val number: String?,
                          val type: String?,
                          val tariffCount: Int = 1)
