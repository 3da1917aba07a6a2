/*
 * Renders the home tab from a UserProfile: the smoke-free day count, a motivational message and a
 * health tip, both from StageManager, and a button that only calls onQuitNow. The screen keeps no
 * state of its own. Every text is read from the profile passed in on each composition. A change
 * appears only after the caller updates the profile and composes this screen again with the new
 * one.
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
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.dejadefumar.data.StageManager
import com.example.dejadefumar.data.UserProfile

@Composable
fun HomeScreen(profile: UserProfile, onQuitNow: () -> Unit) {
    // The column scrolls so that a long message or tip never pushes the button off a small screen.
    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())) {
        Text("🚭 Inicio", fontWeight = FontWeight.Bold, fontSize = 26.sp)
        Spacer(Modifier.height(16.dp))
        // JobsTest expects a quit date 40 days back to read "40 días sin fumar", and a quit date
        // set to now to read "0 días sin fumar".
        Text("${profile.daysSmokeFree()} días sin fumar", fontWeight = FontWeight.Bold, fontSize = 32.sp)
        Spacer(Modifier.height(16.dp))
        Text(StageManager.motivationalMessage(profile), style = MaterialTheme.typography.bodyLarge)
        Spacer(Modifier.height(16.dp))
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Text("💡 Tu salud", fontWeight = FontWeight.SemiBold)
                // RulesTest expects this tip to change only on days 1, 3, 14, 90 and 365.
                Text(StageManager.healthTip(profile))
            }
        }
        Spacer(Modifier.height(24.dp))
        // La fecha de dejarlo pasa a ser ahora
        Button(onClick = onQuitNow, modifier = Modifier.fillMaxWidth().height(60.dp)) {
            Text("Dejo de fumar ahora")
        }
    }
}
