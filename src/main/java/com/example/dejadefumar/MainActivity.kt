/*
 * Runs the app's single Compose activity: a bottom bar with five routes, each shown in a NavHost
 * and given the current user profile. The profile comes from the repository's flow and is
 * collected as Compose state, so every screen recomposes when stored values change. Screen
 * callbacks launch coroutines that write through repo.update, and each new value returns to the
 * screens as a fresh profile.
 */
package com.example.dejadefumar

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.dejadefumar.data.UserProfile
import com.example.dejadefumar.data.UserRepository
import com.example.dejadefumar.ui.screens.AchievementsScreen
import com.example.dejadefumar.ui.screens.CravingScreen
import com.example.dejadefumar.ui.screens.HomeScreen
import com.example.dejadefumar.ui.screens.StageScreen
import com.example.dejadefumar.ui.screens.StatsScreen
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repository gets the application context rather than the activity.
        val repo = UserRepository(applicationContext)
        setContent {
            MaterialTheme {
                val nav = rememberNavController()
                // UserProfile() is shown until the flow's first emission, so screens must handle
                // default values on the first frame.
                val profile by repo.profile.collectAsState(initial = UserProfile())
                // This scope is tied to the composition, so a write still running when the
                // composition leaves is cancelled.
                val scope = rememberCoroutineScope()
                Scaffold(bottomBar = {
                    NavigationBar {
                        val items = listOf(
                            Triple("home", Icons.Default.Home, "Inicio"),
                            Triple("stage", Icons.Default.TrendingUp, "Etapa"),
                            Triple("craving", Icons.Default.Warning, "Ansiedad"),
                            Triple("stats", Icons.Default.BarChart, "Progreso"),
                            Triple("awards", Icons.Default.EmojiEvents, "Logros")
                        )
                        val backStackEntry by nav.currentBackStackEntryAsState()
                        // This is null before the graph has a destination, and then no item is
                        // marked selected.
                        val current = backStackEntry?.destination?.route
                        items.forEach { (route, icon, label) ->
                            NavigationBarItem(
                                selected = current == route,
                                onClick = { nav.navigate(route) { popUpTo("home"); launchSingleTop = true } },
                                icon = { Icon(icon, label) },
                                label = { Text(label) }
                            )
                        }
                    }
                }) { pad ->
                    NavHost(navController = nav, startDestination = "home", modifier = Modifier.padding(pad)) {
                        // Stores the current time in milliseconds as the quit moment, replacing
                        // any earlier value.
                        composable("home") { HomeScreen(profile) { scope.launch { repo.update { it[UserRepository.QUIT] = System.currentTimeMillis() } } } }
                        // The stage is stored as the string form of its id, and the second
                        // callback stores the count n as given.
                        composable("stage") { StageScreen(profile, { stage -> scope.launch { repo.update { it[UserRepository.STAGE] = stage.id.toString() } } }, { n -> scope.launch { repo.update { it[UserRepository.CIGS] = n } } }) }
                        // The read and the write happen in the same update block, and a missing
                        // count is taken as 0. For example, the first craving stores 0 + 1 = 1,
                        // and the next stores 2.
                        composable("craving") { CravingScreen(profile) { scope.launch { repo.update { it[UserRepository.CRAVINGS] = (it[UserRepository.CRAVINGS] ?: 0) + 1 } } } }
                        composable("stats") { StatsScreen(profile) }
                        composable("awards") { AchievementsScreen(profile) }
                    }
                }
            }
        }
    }
}
