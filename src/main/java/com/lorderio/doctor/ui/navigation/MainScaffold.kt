/*
 * Frames the main screens with a bottom navigation bar built from bottomItems. Each item pairs a
 * Route with a string resource and an icon. The caller passes the route it is showing so the
 * matching item is marked selected, and tapping any other item navigates with the back stack
 * trimmed down to Dashboard. The Scaffold's inner padding keeps the content clear of the bar.
 */
package com.lorderio.doctor.ui.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.lorderio.doctor.R

/**
 * label holds a string resource id, which is resolved with stringResource when the bar is drawn.
 */
private class BottomItem(val route: Route, val label: Int, val icon: ImageVector)

/**
 * The order of this list is the order in which the items appear in the bar.
 */
private val bottomItems = listOf(
    BottomItem(Route.Dashboard, R.string.dashboard_title, Icons.Filled.Dashboard),
    BottomItem(Route.Appointments, R.string.appointments_title, Icons.Filled.Event),
    BottomItem(Route.Schedule, R.string.schedule_title, Icons.Filled.CalendarMonth),
    BottomItem(Route.Profile, R.string.my_profile, Icons.Filled.Person)
)

/**
 * The main screens' frame: content above a bottom bar that switches between them.
 */
@Composable
fun MainScaffold(
    navController: NavHostController,
    currentRoute: String,
    content: @Composable () -> Unit
) {
    Scaffold(
        bottomBar = {
            NavigationBar {
                bottomItems.forEach { item ->
                    NavigationBarItem(
                        selected = currentRoute == item.route.route,
                        onClick = {
                            if (currentRoute != item.route.route) {
                                // Tapping the item already shown does nothing, so the same screen
                                // is never pushed twice.
                                navController.navigate(item.route.route) {
                                    // Pops back to Dashboard without removing it. With a stack of
                                    // dashboard and appointments, tapping Schedule leaves
                                    // dashboard and schedule, so switching tabs never grows the
                                    // stack.
                                    popUpTo(Route.Dashboard.route)
                                    // If the target is already on top, no second copy is created.
                                    launchSingleTop = true
                                }
                            }
                        },
                        icon = { Icon(item.icon, contentDescription = null) },
                        label = { Text(stringResource(item.label)) }
                    )
                }
            }
        }
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) { content() }
    }
}
