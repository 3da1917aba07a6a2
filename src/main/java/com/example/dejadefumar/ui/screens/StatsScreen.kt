/*
 * Lists four progress figures from the profile: days, money, cigarettes avoided and minutes of
 * life regained. Each is shown as a label and value pair on its own card. The values come from
 * UserProfile methods on every composition, and the screen holds no state.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.dejadefumar.data.UserProfile

@Composable
fun StatsScreen(profile: UserProfile) {
    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())) {
        Text("📊 Progreso", fontWeight = FontWeight.Bold, fontSize = 26.sp)
        Spacer(Modifier.height(16.dp))
        // The order of this list is the order of the cards. JobsTest expects 30 days at 10 a day
        // to show 30, 300, "75.00 €" and "3300 minutes".
        listOf(
            "📅 Días sin fumar" to "${profile.daysSmokeFree()}",
            "💰 Dinero ahorrado" to "%.2f €".format(profile.moneySaved()),
            "🚭 Cigarrillos evitados" to "${profile.cigsAvoided()}",
            "❤️ Vida recuperada" to "${profile.lifeRegainedMinutes()} minutos",
        ).forEach { (label, value) ->
            Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                Column(Modifier.padding(16.dp)) {
                    Text(label, fontWeight = FontWeight.SemiBold)
                    Text(value, fontWeight = FontWeight.Bold, fontSize = 24.sp)
                }
            }
        }
    }
}
