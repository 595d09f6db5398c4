package ru.velrefen.domain.models

import java.io.Serializable

/**
 * Registration settings of a brand (router) or of an instance.
 */
data class RegistrationSettings(
    val termsOfUseUrl: String? = null,
    val url: String? = null,
    val noticeMessage: String = "",
    val isClientRegistrationEnable: Boolean = true,
    val isRegistrationRestrictedByAddresses: Boolean = false,
) : Serializable
