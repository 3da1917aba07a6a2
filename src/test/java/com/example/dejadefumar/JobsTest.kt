/*
 * Robolectric tests that launch MainActivity and drive it through its tab texts. Each test first
 * replaces the stored preferences through UserRepository.update. It then taps tabs, waits for the
 * expected texts to appear, and reads the stored profile back to check what the screens saved. The
 * order in each test is: store, navigate, waitFor, assert. Screens update from stored data
 * asynchronously, so a text is waited for rather than checked at once.
 */
package com.example.dejadefumar

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.MutablePreferences
import androidx.test.espresso.Espresso
import com.example.dejadefumar.data.Stage
import com.example.dejadefumar.data.UserRepository
import com.example.dejadefumar.ui.screens.ALL_ACHIEVEMENTS
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * These are milliseconds. Tests subtract an extra HOUR so that the elapsed time lies inside a day
 * and not exactly on a whole-day boundary.
 */
const val DAY = 86_400_000L
const val HOUR = 3_600_000L

@RunWith(RobolectricTestRunner::class)
class JobsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * This is lazy because rule.activity exists only once the rule has launched the activity,
     * which happens after the test class is constructed.
     */
    private val repo by lazy { UserRepository(rule.activity) }

    // Every test starts from its own stored profile: the DataStore instance is shared by the tests.
    private fun store(edit: (MutablePreferences) -> Unit) = runBlocking { repo.update { it.clear(); edit(it) } }

    // The empty edit waits for the writes that the screen has already asked for.
    private fun stored() = runBlocking { repo.update { }; repo.profile.first() }

    /**
     * This polls the screen texts for up to 5 seconds and fails the test if the text never
     * appears.
     */
    private fun waitFor(text: String) = rule.waitUntil(5_000) { text in rule.texts() }

    @Test
    fun startShowsTheFiveTabsAndInicio() {
        assertEquals("Dejar de Fumar", rule.activity.title)
        assertNull(rule.activity.actionBar)
        listOf("Inicio", "Etapa", "Ansiedad", "Progreso", "Logros").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        rule.onNodeWithText("🚭 Inicio").assertIsDisplayed()
    }

    @Test
    fun eachTabOpensItsScreenAndBackReturnsToInicio() {
        // The map keeps insertion order, so the tabs are tapped one after another. A single back
        // press afterwards is expected to return to Inicio and not to the previous tab.
        mapOf("Etapa" to "📈 Tu etapa", "Ansiedad" to "🚨 Tengo ansia", "Progreso" to "📊 Progreso", "Logros" to "🏆 Logros")
            .forEach { (tab, title) ->
                rule.onNodeWithText(tab).performClick()
                rule.onNodeWithText(title).assertIsDisplayed()
            }
        Espresso.pressBack()
        rule.onNodeWithText("🚭 Inicio").assertIsDisplayed()
    }

    @Test
    fun inicioShowsTheDaysMessageAndTipAndSetsTheQuitDateToNow() {
        // Forty days falls in the one-month message range (30 to 89) and in the tip range from 14
        // to 89 days.
        store { it[UserRepository.QUIT] = System.currentTimeMillis() - 40 * DAY }
        waitFor("40 días sin fumar")
        rule.onNodeWithText("¡1 mes! Tu función pulmonar aumenta hasta un 30%.").assertIsDisplayed()
        rule.onNodeWithText("Entre 2 semanas y 3 meses: mejora la circulación y la función pulmonar.").assertIsDisplayed()
        rule.onNodeWithText("Dejo de fumar ahora").performClick()
        waitFor("0 días sin fumar")
        rule.onNodeWithText("Hoy es el primer día. ¡Tú puedes!").assertIsDisplayed()
        rule.onNodeWithText("A los 20 min: la presión y pulso vuelven a la normalidad.").assertIsDisplayed()
        // The quit date must have been set within the last minute, which shows the button wrote
        // the current time.
        assertTrue(System.currentTimeMillis() - stored().quitDate < 60_000)
    }

    @Test
    fun etapaStoresCigarettesAndTakesTheSuggestedStage() {
        store { it[UserRepository.CIGS] = 0 }
        rule.onNodeWithText("Etapa").performClick()
        rule.onNodeWithText("Precontemplación").assertIsDisplayed()
        // With 0 cigarettes a day, Precontemplación has no suggested next stage.
        rule.onNodeWithText("Siguiente etapa: Contemplación").assertDoesNotExist()
        rule.onNodeWithText("Cigarrillos al día").performTextInput("12")
        rule.onNodeWithText("Guardar").performClick()
        waitFor("Fumas 12 cigarrillos al día")
        // Saving an empty field must leave the stored count at 12.
        rule.onNodeWithText("Cigarrillos al día").performTextClearance()
        rule.onNodeWithText("Guardar").performClick()
        assertEquals(12, stored().cigsPerDay)
        rule.onNodeWithText("Avanzar a Contemplación").performClick()
        waitFor("Contemplación")
        rule.onNodeWithText("Estás pensando en dejarlo. Vamos a prepararte.").assertIsDisplayed()
        assertEquals(Stage.CONTEMPLACION, stored().stage)
    }

    @Test
    fun ansiedadBreathingCountsDownAndAddsABeatenCraving() {
        store { it[UserRepository.CRAVINGS] = 2 }
        rule.onNodeWithText("Ansiedad").performClick()
        waitFor("Ansias superadas: 2")
        // With auto-advance off, the breathing timer moves only by the steps below. At 5.5 s it
        // shows "Exhala" and "55 s". The further 56 s goes past the full minute, which ends the
        // exercise and counts one more craving.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("Empezar 1 minuto de respiración").performClick()
        rule.mainClock.advanceTimeBy(5_500)
        assertTrue(rule.texts().containsAll(listOf("Exhala", "55 s")))
        rule.mainClock.advanceTimeBy(56_000)
        rule.mainClock.autoAdvance = true
        waitFor("Ansias superadas: 3")
        assertEquals(3, stored().cravingsBeaten)
    }

    @Test
    fun progresoShowsDaysMoneyCigarettesAndLife() {
        store { it[UserRepository.QUIT] = System.currentTimeMillis() - 30 * DAY - HOUR; it[UserRepository.CIGS] = 10 }
        rule.onNodeWithText("Progreso").performClick()
        waitFor("75.00 €")
        assertTrue(rule.texts().containsAll(listOf("30", "300", "3300 minutos")))
    }

    @Test
    fun logrosUnlocksTheAchievementsWhoseChecksHold() {
        store { it[UserRepository.QUIT] = System.currentTimeMillis() - 8 * DAY - HOUR; it[UserRepository.CIGS] = 40; it[UserRepository.CRAVINGS] = 10 }
        rule.onNodeWithText("Logros").performClick()
        // This waits until exactly three achievements are locked.
        rule.waitUntil(5_000) { rule.texts().count { it == "🔒 Bloqueado" } == 3 }
        val texts = rule.texts()
        // A name counts as locked when the lock text is the second text node after it in tree
        // order, which depends on the card layout.
        val locked = ALL_ACHIEVEMENTS.map { it.name }.filter { texts.getOrNull(texts.indexOf(it) + 2) == "🔒 Bloqueado" }
        assertEquals(listOf("🏅 1 mes", "🎖️ 3 meses", "🏆 1 año"), locked)
        // All eight achievement names must be on screen, whether locked or not.
        assertEquals(8, ALL_ACHIEVEMENTS.count { it.name in texts })
    }

    @Test
    fun storedDataComesBackWhenTheActivityIsCreatedAgain() {
        store {
            it[UserRepository.QUIT] = System.currentTimeMillis() - 2 * DAY - HOUR
            it[UserRepository.CIGS] = 15
            // The stage is stored as a string, and "3" is expected to show as Acción.
            it[UserRepository.STAGE] = "3"
            it[UserRepository.CRAVINGS] = 4
        }
        // Recreating the activity discards its in-memory state, so the texts below must come from
        // the stored preferences.
        rule.activityRule.scenario.recreate()
        waitFor("2 días sin fumar")
        rule.onNodeWithText("Etapa").performClick()
        waitFor("Fumas 15 cigarrillos al día")
        rule.onNodeWithText("Acción").assertIsDisplayed()
        rule.onNodeWithText("Ansiedad").performClick()
        waitFor("Ansias superadas: 4")
    }
}
