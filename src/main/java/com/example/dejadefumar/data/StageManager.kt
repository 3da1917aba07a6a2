/*
 * Turns a UserProfile into stage advice and text. suggestNext proposes at most one step forward
 * from the current Stage. The two message functions pick a string by the number of whole days
 * smoke-free. All day-based choices rely on daysSmokeFree, which is 0 when no quit date is set, so
 * such profiles get the first messages and cannot move past PREPARACION.
 */
package com.example.dejadefumar.data

object StageManager {

    // Devuelve la siguiente fase sugerida según el perfil, o null si no toca avanzar.
    fun suggestNext(current: Stage, profile: UserProfile): Stage? = when (current) {
        Stage.PRECONTEMPLACION -> if (profile.cigsPerDay > 0) Stage.CONTEMPLACION else null
        // The check is quitDate > 0, so a negative timestamp also blocks the step, not only the
        // unset value 0.
        Stage.CONTEMPLACION -> if (profile.quitDate > 0) Stage.PREPARACION else null
        // Days are truncated 24-hour periods, so a quit date set 23 hours ago still gives 0 and
        // returns null.
        Stage.PREPARACION -> if (profile.daysSmokeFree() >= 1) Stage.ACCION else null
        // For example, day 29 returns null and day 30 suggests MANTENIMIENTO.
        Stage.ACCION -> if (profile.daysSmokeFree() >= 30) Stage.MANTENIMIENTO else null
        Stage.MANTENIMIENTO -> if (profile.daysSmokeFree() >= 365) Stage.LIBRE else null
        Stage.LIBRE -> null
    }

    // Mensajes motivacionales según días sin fumar
    fun motivationalMessage(profile: UserProfile): String {
        val days = profile.daysSmokeFree()
        return when {
            // days is never negative because daysSmokeFree clamps it at 0.
            days == 0 -> "Hoy es el primer día. ¡Tú puedes!"
            days == 1 -> "¡24 horas sin fumar! Tu cuerpo ya empieza a sanar."
            // The ranges are contiguous from 2 to 364, so else only covers 365 days or more.
            days in 2..6 -> "Los síntomas de abstinencia alcanzan su pico hoy. Respira profundo."
            days in 7..13 -> "¡1 semana! Tu olfato y gusto mejoran."
            days in 14..29 -> "2 semanas: tu circulación mejora notablemente."
            days in 30..89 -> "¡1 mes! Tu función pulmonar aumenta hasta un 30%."
            days in 90..364 -> "3 meses: tu riesgo cardiovascular ha bajado."
            else -> "¡1 año libre! Tu riesgo de cardiopatía se redujo a la mitad."
        }
    }

    // Datos de salud por tiempo desde que se deja
    fun healthTip(profile: UserProfile): String {
        val days = profile.daysSmokeFree()
        return when {
            // Checks run in order, so each branch covers from the previous bound up to below its
            // own. For example, 10 days fails < 1 and < 3 and returns the 72h tip.
            days < 1 -> "A los 20 min: la presión y pulso vuelven a la normalidad."
            days < 3 -> "A las 48h: la nicotina se elimina del cuerpo."
            days < 14 -> "A las 72h: respirar se vuelve más fácil."
            days < 90 -> "Entre 2 semanas y 3 meses: mejora la circulación y la función pulmonar."
            days < 365 -> "De 1 a 9 meses: disminuye la tos y la falta de aire."
            else -> "Al año: el riesgo de enfermedad coronaria baja a la mitad."
        }
    }
}
