/*
 * Plain JUnit checks of StageManager and UserProfile rules, run without any screen. Stage
 * suggestions, message and tip ranges, and the zero results without a valid quit date are each
 * checked against profiles built in memory.
 */
package com.example.dejadefumar

import com.example.dejadefumar.data.Stage
import com.example.dejadefumar.data.StageManager
import com.example.dejadefumar.data.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Test

class RulesTest {
    /**
     * The extra HOUR places the quit date just past the given number of whole days, so days equals
     * the count of smoke-free days.
     */
    private fun quitDaysAgo(days: Int, cigs: Int = 0) =
        UserProfile(cigsPerDay = cigs, quitDate = System.currentTimeMillis() - days * DAY - HOUR)

    @Test
    fun suggestNextMovesOneStageOnlyWhenItsConditionHolds() {
        // Each triple is current stage, profile and expected suggestion. Each pair of rows tests a
        // threshold and the value just below it, for example 30 days advancing from Acción while
        // 29 does not.
        listOf(
            Triple(Stage.PRECONTEMPLACION, UserProfile(cigsPerDay = 1), Stage.CONTEMPLACION),
            Triple(Stage.PRECONTEMPLACION, UserProfile(), null),
            Triple(Stage.CONTEMPLACION, quitDaysAgo(0), Stage.PREPARACION),
            Triple(Stage.CONTEMPLACION, UserProfile(cigsPerDay = 1), null),
            Triple(Stage.PREPARACION, quitDaysAgo(1), Stage.ACCION),
            Triple(Stage.PREPARACION, quitDaysAgo(0), null),
            Triple(Stage.ACCION, quitDaysAgo(30), Stage.MANTENIMIENTO),
            Triple(Stage.ACCION, quitDaysAgo(29), null),
            Triple(Stage.MANTENIMIENTO, quitDaysAgo(365), Stage.LIBRE),
            Triple(Stage.MANTENIMIENTO, quitDaysAgo(364), null),
            Triple(Stage.LIBRE, quitDaysAgo(1000), null),
        ).forEach { (stage, profile, next) -> assertEquals("$stage", next, StageManager.suggestNext(stage, profile)) }
    }

    @Test
    fun messagesAndTipsChangeExactlyAtTheBoundsOfTheirRanges() {
        // This collects each day d from 1 to 400 whose text differs from day d−1, which gives the
        // first day of every new range.
        fun changes(text: (UserProfile) -> String) = (1..400).filter { text(quitDaysAgo(it)) != text(quitDaysAgo(it - 1)) }
        assertEquals(listOf(1, 2, 7, 14, 30, 90, 365), changes(StageManager::motivationalMessage))
        assertEquals(listOf(1, 3, 14, 90, 365), changes(StageManager::healthTip))
    }

    @Test
    fun noQuitDateOrAFutureOneCountsNothing() {
        // A profile with no quit date and one with a quit date three days ahead must both count
        // zero days, cigarettes and money.
        listOf(UserProfile(cigsPerDay = 10), UserProfile(cigsPerDay = 10, quitDate = System.currentTimeMillis() + 3 * DAY)).forEach {
            assertEquals(0.0, it.moneySaved(), 0.0)
            assertEquals(0, it.cigsAvoided())
            assertEquals(0, it.daysSmokeFree())
        }
    }
}
