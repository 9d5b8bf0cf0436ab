/*
 * Loads the doctor's notifications once, from init, and then edits them only in memory.
 * loadNotifications builds a list from two repository calls, requested appointments first and then
 * accepted ones, adds two fixed system entries and publishes the result through _uiState. The mark
 * and dismiss methods rewrite that same state by notification id. The screen reads only the
 * read-only uiState, and none of the edits are sent back to the repository.
 */
package com.lorderio.doctor.ui.screens.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorderio.doctor.data.repository.DoctorRepository
import com.lorderio.doctor.util.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val repository: DoctorRepository
) : ViewModel() {

    /**
     * Single source of truth for the screen; every change goes through update, which applies each
     * transform atomically to the current value.
     */
    private val _uiState = MutableStateFlow(NotificationsUiState())
    val uiState: StateFlow<NotificationsUiState> = _uiState.asStateFlow()

    init {
        // Starts loading as soon as the ViewModel is created; loadNotifications has no other
        // caller in this class.
        loadNotifications()
    }

    private fun loadNotifications() {
        viewModelScope.launch {
            // Set first so the screen can show progress while the two repository calls below run
            // one after the other.
            _uiState.update { it.copy(isLoading = true) }

            // Load real pending appointments
            val requestedResult = repository.getAppointments("requested")
            if (requestedResult !is Result.Success) {
                 // On an error the fallback list uses its own ids, 9001 and 9002, which cannot
                 // clash because nothing else is in the list.
                 if (requestedResult is Result.Error) {
                     // Show static onboarding notifications on API failure
                     val onboarding = listOf(
                         NotificationItem(
                             id = 9001,
                             type = NotificationType.SYSTEM,
                             title = "Bienvenue sur SmartClinic",
                             message = "Votre compte médecin est prêt. Configurez votre profil et vos horaires pour commencer à recevoir des patients.",
                             time = "Hier",
                             isRead = true
                         ),
                         NotificationItem(
                             id = 9002,
                             type = NotificationType.SUBSCRIPTION,
                             title = "Abonnement",
                             message = "Activez votre abonnement pour être visible aux patients et recevoir des réservations.",
                             time = "2j",
                             isRead = true
                         )
                     )
                     _uiState.update { it.copy(notifications = onboarding, isLoading = false) }
                 }
                 // Leaves the coroutine without building or publishing the appointment-based list.
                 return@launch
            }

            // A notification's id is its place in the list, so ids stay unique; appointmentId holds
            // the appointment. Labels get older by position: index 0 shows "À l'instant", and
            // index 2 shows "45 min".
            val pendingItems = requestedResult.data.mapIndexed { index, apt ->
                NotificationItem(
                    id = index,
                    type = NotificationType.NEW_APPOINTMENT,
                    title = "Nouveau rendez-vous",
                    message = "${apt.patient?.name ?: "Patient"} souhaite un rendez-vous le ${apt.formattedDate} à ${apt.formattedTime}",
                    time = if (index == 0) "À l'instant" else "${(index + 1) * 15} min",
                    isRead = false,
                    appointmentId = apt.id
                )
            }

            // Reminders followed by static system notifications
            val onboardingItems = mutableListOf<NotificationItem>()

            // Add reminders for up to three accepted appointments
            val acceptedResult = repository.getAppointments("accepted")
            // If accepted appointments fail to load, reminders are left out and the two static
            // entries are still added.
            if (acceptedResult is Result.Success) {
                // Keeps at most the first three in repository order; fewer appointments give fewer
                // reminders.
                val todayAppointments = acceptedResult.data.take(3)
                // Only the first reminder is unread, with the label "1h".
                todayAppointments.forEachIndexed { index, apt ->
                    onboardingItems.add(
                        NotificationItem(
                            id = pendingItems.size + index, // After the pending items
                            type = NotificationType.APPOINTMENT_REMINDER,
                            title = "Rappel de rendez-vous",
                            message = "Rendez-vous avec ${apt.patient?.name ?: "Patient"} le ${apt.formattedDate} à ${apt.formattedTime}",
                            time = "${index + 1}h",
                            isRead = index > 0,
                            appointmentId = apt.id
                        )
                    )
                }
            }
            
            // Onboarding / system notifications (static helpful entries)
            onboardingItems.add(
                NotificationItem(
                    id = pendingItems.size + onboardingItems.size,
                    type = NotificationType.SYSTEM,
                    title = "Bienvenue sur SmartClinic",
                    message = "Votre compte médecin est prêt. Configurez votre profil et vos horaires pour commencer à recevoir des patients.",
                    time = "Hier",
                    isRead = true
                )
            )
            // Its id is read after the previous add, so it is one higher: with 2 pending items and
            // 3 reminders, the welcome entry gets 5 and this one gets 6.
            onboardingItems.add(
                NotificationItem(
                    id = pendingItems.size + onboardingItems.size,
                    type = NotificationType.SUBSCRIPTION,
                    title = "Abonnement",
                    message = "Activez votre abonnement pour être visible aux patients et recevoir des réservations.",
                    time = "2j",
                    isRead = true
                )
            )

            // Replaces the whole list in one update, with pending requests first, then reminders,
            // then the static entries, and clears the loading flag.
            _uiState.update { it.copy(
                notifications = pendingItems + onboardingItems,
                isLoading = false
            ) }
        }
    }

    /**
     * Flags only the item whose id matches; an unknown id changes nothing, and unreadCount drops
     * because it is derived from isRead.
     */
    fun markAsRead(notificationId: Int) {
        _uiState.update { state ->
            state.copy(
                notifications = state.notifications.map {
                    if (it.id == notificationId) it.copy(isRead = true) else it
                }
            )
        }
    }

    /**
     * Copies every item with isRead set, including those already read, so unreadCount becomes
     * zero.
     */
    fun markAllAsRead() {
        _uiState.update { state ->
            state.copy(
                notifications = state.notifications.map { it.copy(isRead = true) }
            )
        }
    }

    /**
     * Removes every item with that id; because ids are unique this is at most one, and a missing
     * id leaves the list as it is.
     */
    fun dismissNotification(notificationId: Int) {
        _uiState.update { state ->
            state.copy(
                notifications = state.notifications.filter { it.id != notificationId }
            )
        }
    }

}
