/*
 * Shows a screen for riding out a craving: a menu of quick coping tips with a button to start a
 * one-minute breathing exercise, or, once started, a countdown with an inhale/exhale prompt and a
 * progress bar. The button sets the seconds and the breathing flag; the LaunchedEffect keyed on
 * that flag runs the countdown. When the count reaches zero, it switches back to the menu and
 * reports success through onCravingBeaten. The beaten-cravings total at the bottom is only read
 * from profile here.
 */
package com.example.dejadefumar.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.dejadefumar.data.UserProfile
import kotlinx.coroutines.delay

@Composable
fun CravingScreen(
    profile: UserProfile,
    onCravingBeaten: () -> Unit
) {
    var secondsLeft by remember { mutableIntStateOf(0) }
    var breathing by remember { mutableStateOf(false) }
    var phase by remember { mutableStateOf("Inhala") }

    // Keyed on breathing, so turning it on starts the countdown. Turning it off restarts the
    // effect, but the if then skips everything.
    LaunchedEffect(breathing) {
        if (breathing) {
            // Each pass waits one second before decrementing, so 60 takes about a minute. If the
            // screen leaves composition mid-count, the loop is cancelled and onCravingBeaten never
            // fires.
            while (secondsLeft > 0) {
                delay(1000)
                secondsLeft--
                // Alternate between inhaling and exhaling every 4 seconds
                phase = when ((secondsLeft / 4) % 2) {
                    // Example: after the first tick, 59/4 = 14 (even) gives Inhala; at 55, 55/4 =
                    // 13 (odd) gives Exhala. A finished run ends at 0 and so on Inhala, so each
                    // new run also opens on Inhala.
                    0 -> "Inhala"
                    else -> "Exhala"
                }
            }
            // Resetting the flag first brings back the menu before the success callback runs.
            breathing = false
            onCravingBeaten()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("🚨 Tengo ansia", fontSize = 26.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(16.dp))
        Text(
            "El ansia dura solo 3-5 minutos. Vamos a superarla juntos.",
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(Modifier.height(32.dp))

        if (!breathing) {
            Text("Ejercicio 4-4-4 de respiración", fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(16.dp))
            Button(
                onClick = { secondsLeft = 60; breathing = true },
                modifier = Modifier.fillMaxWidth().height(60.dp)
            ) {
                Text("Empezar 1 minuto de respiración")
            }
            Spacer(Modifier.height(16.dp))
            Text("Otras técnicas rápidas:", fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(8.dp))
            listOf(
                "💧 Bebe un vaso de agua fría",
                "🚶 Camina 2 minutos",
                "🍬 Mastica un chicle",
                "🧼 Lávate la cara con agua fría",
                "📞 Llama a un amigo",
            ).forEach { Text(it) }
        } else {
            Text(phase, fontSize = 40.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(16.dp))
            Text("$secondsLeft s", fontSize = 24.sp)
            Spacer(Modifier.height(16.dp))
            LinearProgressIndicator(
                progress = { 1f - secondsLeft / 60f },
                modifier = Modifier.fillMaxWidth()
            )
        }

        Spacer(Modifier.height(32.dp))
        Text("Ansias superadas: ${profile.cravingsBeaten}", fontWeight = FontWeight.SemiBold)
    }
}
