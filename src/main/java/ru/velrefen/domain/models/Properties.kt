package ru.velrefen.domain.models

/**
 * Company settings that switch parts of the app on and off.
 */
class Properties(
    val isAccountSystemIntegrationEnable: Boolean? = null,
    val isTariffsEnabled: Boolean = false,
    val autoUtilitiesCheck: Boolean = false,
    val mirCashbackUrl: String = ""
)
