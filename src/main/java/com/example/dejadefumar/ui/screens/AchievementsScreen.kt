/*
 * Renders a scrollable list of achievements, checking each one's predicate against the given
 * profile every time it composes. Unlocked entries get the primary container color, while locked
 * ones are greyed out and tagged with a lock label.
 */
package com.example.dejadefumar.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.dejadefumar.data.UserProfile

/**
 * List order is display order, and the thresholds are inclusive, so exactly 7 smoke-free days
 * unlocks both the 1-day and the 1-week entries.
 */
val ALL_ACHIEVEMENTS = listOf(
    Achievement("🌱 Primer paso", "Marcaste tu fecha") { it.quitDate > 0 },
    Achievement("💪 1 día", "24 horas sin fumar") { it.daysSmokeFree() >= 1 },
    Achievement("🔥 1 semana", "7 días sin fumar") { it.daysSmokeFree() >= 7 },
    Achievement("🏅 1 mes", "30 días sin fumar") { it.daysSmokeFree() >= 30 },
    Achievement("🎖️ 3 meses", "90 días sin fumar") { it.daysSmokeFree() >= 90 },
    Achievement("🏆 1 año", "365 días sin fumar") { it.daysSmokeFree() >= 365 },
    Achievement("💰 Ahorrador", "Ahorraste más de 50€") { it.moneySaved() >= 50 },
    Achievement("🧘 Zen", "Superaste 10 ansias") { it.cravingsBeaten >= 10 },
)

@Composable
fun AchievementsScreen(profile: UserProfile) {
    // verticalScroll lets the list grow past the screen height, and rememberScrollState keeps the
    // scroll position across recompositions.
    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())) {
        Text("🏆 Logros", fontWeight = FontWeight.Bold, fontSize = 26.sp)
        Spacer(Modifier.height(16.dp))
        ALL_ACHIEVEMENTS.forEach { a ->
            val unlocked = a.check(profile)
            Card(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                colors = CardDefaults.cardColors(
                    containerColor = if (unlocked) MaterialTheme.colorScheme.primaryContainer
                    else MaterialTheme.colorScheme.surfaceVariant
                )
            ) {
                Column(Modifier.padding(16.dp)) {
                    Text(a.name, fontWeight = FontWeight.Bold,
                        color = if (unlocked) Color.Unspecified else Color.Gray)
                    Text(a.desc, fontSize = 13.sp)
                    // The lock label appears only for locked entries, while the description shows
                    // in both states.
                    if (!unlocked) Text("🔒 Bloqueado", color = Color.Gray, fontSize = 12.sp)
                }
            }
        }
    }
}
