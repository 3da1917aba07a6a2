package com.example.dejadefumar

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Starts MainActivity under Robolectric, taps the tab given as -Dtab, and prints the texts on the screen. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        System.getProperty("tab")?.let { rule.onNodeWithText(it).performClick() }
        rule.waitForIdle()
        rule.texts().forEach(::println)
    }
}

/** The texts on the screen, in the order of its semantics tree. */
fun ComposeTestRule.texts() = onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
    .fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].joinToString() }
