package ru.velrefen.app.screens.payment

/**
 * Which charges (their head-service names, upper case, no quotes) each tariff group covers. A
 * charge's tariff description opens the tariffs tab at its group.
 */
object TariffsMapper {

    private val maps = LinkedHashMap<String, List<String>>()

    fun init() {
        maps.clear()
        maps["Отопление"] = listOf("ОТОПЛЕНИЕ", "ТЕПЛОВАЯ ЭНЕРГИЯ")
        maps["Водоснабжение"] = listOf("ХОЛОДНОЕ ВОДОСНАБЖЕНИЕ", "ГОРЯЧЕЕ ВОДОСНАБЖЕНИЕ", "ВОДООТВЕДЕНИЕ")
        maps["Электроснабжение"] = listOf("ЭЛЕКТРОЭНЕРГИЯ", "ЭЛЕКТРОСНАБЖЕНИЕ")
        maps["Содержание"] = listOf("СОДЕРЖАНИЕ ЖИЛЬЯ", "ВЫВОЗ ТБО")
    }

    fun getMaps(): Map<String, List<String>> = maps
}
