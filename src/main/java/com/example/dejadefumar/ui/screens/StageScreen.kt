/*
 * Shows the profile's current stage with its title, description and tips. It also lets the user
 * type a new daily cigarette count and take the stage that StageManager.suggestNext proposes.
 * Neither action changes the profile here: Guardar passes a parsed number to onCigs and the
 * advance button passes the suggested stage to onStage. The caller stores the change and
 * recomposes this screen with the new profile.
 */
package com.example.dejadefumar.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.dejadefumar.data.Stage
import com.example.dejadefumar.data.StageManager
import com.example.dejadefumar.data.UserProfile

@Composable
fun StageScreen(profile: UserProfile, onStage: (Stage) -> Unit, onCigs: (Int) -> Unit) {
    // The field holds raw text, so it may be empty or not a number. It is remembered across
    // recompositions, is never stored, and is not cleared after saving.
    var cigs by remember { mutableStateOf("") }
    // This is worked out again on every composition from the current profile. A null result hides
    // the whole next-stage block. For example, Precontemplación with 0 cigarettes gives null, and
    // after 12 is saved it gives Contemplación.
    val next = StageManager.suggestNext(profile.stage, profile)

    Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState())) {
        Text("📈 Tu etapa", fontWeight = FontWeight.Bold, fontSize = 26.sp)
        Spacer(Modifier.height(16.dp))
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Text(profile.stage.title, fontWeight = FontWeight.Bold, fontSize = 20.sp)
                Text(profile.stage.description)
            }
        }
        Spacer(Modifier.height(16.dp))
        Text("Consejos:", fontWeight = FontWeight.SemiBold)
        // Each tip becomes its own bullet line. An empty list leaves only the heading.
        profile.stage.tips.forEach { Text("• $it") }
        Spacer(Modifier.height(16.dp))
        // This shows the stored count, not the typed text. It changes only once onCigs has been
        // handled and a new profile arrives.
        Text("Fumas ${profile.cigsPerDay} cigarrillos al día", fontWeight = FontWeight.SemiBold)
        OutlinedTextField(
            value = cigs,
            onValueChange = { cigs = it },
            label = { Text("Cigarrillos al día") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier.fillMaxWidth()
        )
        // Un campo vacío o que no es un número no guarda nada
        Button(onClick = { cigs.toIntOrNull()?.let(onCigs) }) { Text("Guardar") }
        if (next != null) {
            Spacer(Modifier.height(16.dp))
            Text("Siguiente etapa: ${next.title}", fontWeight = FontWeight.SemiBold)
            // The captured suggestion is handed to the caller. The new stage's texts appear only
            // when the caller passes back a profile with that stage.
            Button(onClick = { onStage(next) }) { Text("Avanzar a ${next.title}") }
        }
    }
}
