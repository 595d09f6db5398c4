package ru.velrefen.domain.models.adapter_items

/**
 * The HTML description shown under an expanded tariff header.
 */
class TariffDescription(val description: String)
