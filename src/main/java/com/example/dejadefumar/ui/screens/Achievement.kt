/*
 * Holds an achievement's label, description and unlock predicate over a UserProfile.
 */
package com.example.dejadefumar.ui.screens

import com.example.dejadefumar.data.UserProfile

data class Achievement(val name: String, val desc: String, val check: (UserProfile) -> Boolean)
