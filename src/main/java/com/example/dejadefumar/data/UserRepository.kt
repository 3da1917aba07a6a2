/*
 * Keeps part of the user profile in a Preferences DataStore and reads it back as a Flow of
 * UserProfile. Reads rebuild a profile from four keys only. pricePerPack, cigsPerPack, relapses
 * and lastCig keep their constructor defaults on every emission. Writes go through update, using
 * the companion keys.
 */
package com.example.dejadefumar.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Top-level delegate, so every UserRepository shares the single store named quitsmoker.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("quitsmoker")

class UserRepository(private val context: Context) {

    companion object {
        val QUIT = longPreferencesKey("quit_date")
        /**
         * Holds the stage id as text. A value that is not a number, such as an enum name, reads
         * back as id 0.
         */
        val STAGE = stringPreferencesKey("stage")
        val CIGS = intPreferencesKey("cigs")
        val CRAVINGS = intPreferencesKey("cravings")
    }

    // Emits a new profile on every change to the store. Missing keys become 0.
    val profile: Flow<UserProfile> = context.dataStore.data.map { prefs ->
        // La fase se guarda como texto con su id
        val stageId = prefs[STAGE]?.toIntOrNull() ?: 0
        // An unknown id, for example "9", resolves to PRECONTEMPLACION.
        UserProfile(
            cigsPerDay = prefs[CIGS] ?: 0,
            quitDate = prefs[QUIT] ?: 0L,
            stage = Stage.values().firstOrNull { it.id == stageId } ?: Stage.PRECONTEMPLACION,
            cravingsBeaten = prefs[CRAVINGS] ?: 0,
        )
    }

    // transform runs inside one edit call, so its changes are committed together. If it throws,
    // none of them are kept.
    suspend fun update(transform: suspend (MutablePreferences) -> Unit) {
        context.dataStore.edit { transform(it) }
    }
}
