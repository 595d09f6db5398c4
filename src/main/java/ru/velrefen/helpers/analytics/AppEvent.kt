package ru.velrefen.helpers.analytics

/**
 * An event of the app for AnalyticsHelper.trackEvent: a name and its parameters.
 */
sealed class AppEvent(val name: String, val params: Map<String, String?> = emptyMap()) {

    class MainNews(title: String?) : AppEvent("main_news", mapOf("title" to title))

    class ServiceSelected(serviceName: String?) : AppEvent("service_selected", mapOf("service" to serviceName))

    class ProfileEdit(source: Source) : AppEvent("profile_edit", mapOf("source" to source.name)) {
        enum class Source { NAME, PHONE, EMAIL }
    }
}
