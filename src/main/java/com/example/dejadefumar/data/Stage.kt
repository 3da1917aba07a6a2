/*
 * Defines the six quitting phases in order, each with a numeric id, a title, a description and
 * three tips. The ids run 0 to 5 in declaration order. StageManager proposes moving from one entry
 * to the next. UserRepository stores only the id and maps it back to an entry here.
 */
package com.example.dejadefumar.data

// Fases del proceso para dejar de fumar
enum class Stage(val id: Int, val title: String, val description: String, val tips: List<String>) {
    /**
     * Id 0 is the default stage of a new UserProfile and also the fallback when a stored id
     * matches no entry.
     */
    PRECONTEMPLACION(0, "Precontemplación", "Aún no estás listo para dejarlo, pero podemos ayudarte a reflexionar.", listOf(
        "Anota cuántos cigarrillos fumas al día.",
        "Calcula cuánto dinero gastas al mes.",
        "Piensa en 3 razones personales para dejarlo."
    )),
    /**
     * Suggested from PRECONTEMPLACION only once cigsPerDay is above zero.
     */
    CONTEMPLACION(1, "Contemplación", "Estás pensando en dejarlo. Vamos a prepararte.", listOf(
        "Fija una fecha para dejarlo en 2 semanas.",
        "Cuéntaselo a un amigo o familiar.",
        "Identifica tus 3 principales disparadores (café, estrés, alcohol)."
    )),
    PREPARACION(2, "Preparación", "¡Casi listo! Reduce tu consumo progresivamente.", listOf(
        "Reduce un 25% de cigarrillos esta semana.",
        "Compra chicles o snacks saludables como sustituto.",
        "Limpia tu casa y coche de ceniceros y mecheros."
    )),
    /**
     * Reached once the quit date is at least one whole day in the past.
     */
    ACCION(3, "Acción", "¡Día 1 sin fumar! Estás en la fase crítica.", listOf(
        "Bebe mucha agua para eliminar la nicotina.",
        "Haz 5 minutos de respiración profunda cuando tengas ansiedad.",
        "Evita por ahora cafés y alcohol si son disparadores."
    )),
    MANTENIMIENTO(4, "Mantenimiento", "¡Lo lograste! Ahora hay que mantenerlo.", listOf(
        "Celebra cada semana sin fumar.",
        "Si recaes, no es el fin: analiza y vuelve a empezar.",
        "Ahorra el dinero que gastabas en tabaco para un premio."
    )),
    /**
     * Final phase, so suggestNext returns null for it and nothing further is proposed.
     */
    LIBRE(5, "Libre de humo", "¡Eres libre! Comparte tu experiencia.", listOf(
        "Ayuda a alguien más a dejarlo.",
        "Revisa tus logros periódicamente.",
        "Mantén hábitos saludables."
    )),
}
