/*
 * Each constant's value repeats its own name exactly as a string.
 */
package ru.velrefen.domain.models

enum class EsiaStatus(val value: String) {
    TENANT_LOGGED_IN("TENANT_LOGGED_IN"),
    TENANT_NOT_FOUND("TENANT_NOT_FOUND"),
}
