package com.example.dejadefumar.data

// Modelo de datos del usuario
data class UserProfile(
    val cigsPerDay: Int = 0,
    val pricePerPack: Double = 5.0,
    val cigsPerPack: Int = 20,
    val quitDate: Long = 0L,                  // epoch millis cuando dejó de fumar
    val stage: Stage = Stage.PRECONTEMPLACION,
    val lastCig: Long = System.currentTimeMillis(),
    val cravingsBeaten: Int = 0,              // ansias vencidas
    val relapses: Int = 0,
) {
    // Dinero ahorrado hasta la fecha
    fun moneySaved(): Double {
        if (quitDate == 0L) return 0.0
        // Whole days only, truncated toward zero: 36 hours since quitDate counts as 1 day.
        val days = ((System.currentTimeMillis() - quitDate) / (1000L * 86400)).toInt()
        if (days <= 0) return 0.0
        // With the defaults, 5.0 / 20 gives 0.25 per cigarette, so 10 a day for 30 days saves
        // 75.0.
        val costPerCig = pricePerPack / cigsPerPack
        return cigsPerDay * days * costPerCig
    }

    // Cigarros evitados hasta la fecha
    fun cigsAvoided(): Int {
        if (quitDate == 0L) return 0
        val days = ((System.currentTimeMillis() - quitDate) / (1000L * 86400)).toInt()
        // A quitDate in the future gives negative days, which is clamped to 0 here.
        return (cigsPerDay * days).coerceAtLeast(0)
    }

    fun daysSmokeFree(): Int {
        if (quitDate == 0L) return 0
        val days = ((System.currentTimeMillis() - quitDate) / (1000L * 86400)).toInt()
        return days.coerceAtLeast(0)
    }

    // Vida recuperada en minutos (estimación: 11 min por cigarro)
    fun lifeRegainedMinutes(): Int = cigsAvoided() * 11
}
