/*
 * Fills a lazy list with a "today" section, an "earlier" section and a footer, in that order. Each
 * section appears only when its list has entries: a header item, then one card per notification
 * keyed by its id. Each card's appointment and mark-read actions call helper functions with the
 * view model and the navigation callback.
 */
package com.lorderio.doctor.ui.screens.notifications

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

/**
 * Implements the function type so an instance can be handed over as the list's content builder.
 */
internal class NotificationsScreenLazyListContent(
    private val todayNotifs: List<NotificationItem>,
    private val earlierNotifs: List<NotificationItem>,
    private val viewModel: NotificationsViewModel,
    private val onNavigateToAppointment: (Int) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Copying the properties into locals lets the item lambdas capture these values instead of
        // the instance.
        val todayNotifs = todayNotifs
        val earlierNotifs = earlierNotifs
        val viewModel = viewModel
        val onNavigateToAppointment = onNavigateToAppointment
        if (todayNotifs.isNotEmpty()) {
            scope.item {
                TodayHeader()
            }
            // Keys must be unique across both lists, since both sections share one lazy list.
            scope.items(
                items = todayNotifs,
                key = { item ->
                    item.id
                },
                itemContent = { item ->
                    NotificationCard(
                        item = item,
                        onAppointmentClick = {
                            notificationAppointmentClick(viewModel, item, onNavigateToAppointment)
                        },
                        onMarkRead = {
                            notificationMarkRead(viewModel, item)
                        },
                    )
                }
            )
        }
        if (earlierNotifs.isNotEmpty()) {
            scope.item {
                EarlierHeader()
            }
            scope.items(
                items = earlierNotifs,
                key = { item ->
                    item.id
                },
                itemContent = { item ->
                    NotificationCard(
                        item = item,
                        onAppointmentClick = {
                            notificationAppointmentClick(viewModel, item, onNavigateToAppointment)
                        },
                        onMarkRead = {
                            notificationMarkRead(viewModel, item)
                        },
                    )
                }
            )
        }
        // The footer is added every time, even when both lists are empty.
        scope.item {
            Footer()
        }
    }
}
