/*
 * Drives the doctor dashboard by holding one immutable DashboardUiState in a StateFlow that the UI
 * collects. Every change goes through update, so concurrent coroutines merge their own fields into
 * the latest state. Construction starts two independent loads: one fetches the profile, stats and
 * requested appointments in parallel, and the other fetches the subscription and payment info.
 * refresh repeats both without toggling the main loading flag. Activation and the contact action
 * use the payment info to choose between a WhatsApp dialog and a success notice, and the dismiss
 * and clear methods reset those flags.
 */
package com.lorderio.doctor.ui.screens.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorderio.doctor.data.model.DashboardStats
import com.lorderio.doctor.data.model.Rating
import com.lorderio.doctor.data.repository.DoctorRepository
import com.lorderio.doctor.util.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val repository: DoctorRepository
) : ViewModel() {

    /**
     * Only this class writes the mutable flow; the UI sees the read-only view below.
     */
    private val _uiState = MutableStateFlow(DashboardUiState())
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    /**
     * Both loads run in viewModelScope, so they are cancelled when the ViewModel is cleared.
     */
    init {
        loadData()
        loadSubscription()
    }

    fun refresh() {
        loadData(isRefresh = true)
        loadSubscription()
    }

    /**
     * isRefresh only skips toggling isLoading, and an errorMessage left from an earlier failure
     * stays set on refresh. The three child launches run concurrently and each writes a separate
     * field, so the order in which they finish does not matter.
     */
    private fun loadData(isRefresh: Boolean = false) {
        viewModelScope.launch {
            if (!isRefresh) {
                _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            }

            // Load profile
            val profile = launch {
                // Of the three loads, only a profile failure sets errorMessage. isLoading is still
                // cleared after joinAll.
                when (val result = repository.getProfile()) {
                    is Result.Success -> {
                        _uiState.update { it.copy(doctor = result.data) }
                    }
                    is Result.Error -> {
                        _uiState.update { it.copy(errorMessage = result.message) }
                    }
                    is Result.Loading -> {}
                }
            }

            // Load stats (optional — if endpoint fails, we show zeros instead of error)
            val stats = launch {
                when (val result = repository.getDashboardStats()) {
                    is Result.Success -> {
                        _uiState.update { it.copy(stats = result.data) }
                    }
                    is Result.Error -> {
                        // Stats API issue — show zeros instead of an error
                        _uiState.update { it.copy(stats = DashboardStats(0, 0, 0, Rating(0.0, 0))) }
                    }
                    is Result.Loading -> {}
                }
            }

            // Load pending appointments
            val pending = launch {
                // Only appointments with status "requested" count as pending, and a failure leaves
                // an empty list rather than an error.
                when (val result = repository.getAppointments("requested")) {
                    is Result.Success -> {
                        _uiState.update { it.copy(pendingAppointments = result.data) }
                    }
                    is Result.Error -> {
                        _uiState.update { it.copy(pendingAppointments = emptyList()) }
                    }
                    is Result.Loading -> {}
                }
            }

            // Waits for all three children, so the spinner covers the slowest request. For
            // example, if the profile takes 200 ms and the stats take 900 ms, isLoading turns
            // false after about 900 ms.
            joinAll(profile, stats, pending)
            if (!isRefresh) {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Has its own loading flag, so the subscription section can settle before or after the rest.
     * On error, the previous subscription and paymentInfo stay as they were and no message is
     * shown.
     */
    private fun loadSubscription() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingSubscription = true) }
            when (val result = repository.getSubscription()) {
                is Result.Success -> {
                    _uiState.update { it.copy(
                        subscription = result.data.activeSubscription,
                        paymentInfo = result.data.paymentInfo,
                        isLoadingSubscription = false
                    ) }
                }
                is Result.Error -> {
                    _uiState.update { it.copy(isLoadingSubscription = false) }
                }
                is Result.Loading -> {}
            }
        }
    }

    /**
     * On success, the response replaces the stored subscription and payment info, so a later
     * showContactAdmin call sees the new number.
     */
    fun activateSubscription() {
        viewModelScope.launch {
            _uiState.update { it.copy(isActivatingSubscription = true) }
            when (val result = repository.startSubscription()) {
                is Result.Success -> {
                    val data = result.data
                    _uiState.update { it.copy(
                        subscription = data.activeSubscription,
                        paymentInfo = data.paymentInfo,
                        isActivatingSubscription = false
                    ) }
                    
                    // Show the WhatsApp dialog when a contact number is available
                    val whatsAppNumber = data.paymentInfo?.whatsappNumber
                    // The dialog opens only for a non-blank number; otherwise the success notice
                    // is shown. Either flag is set after the state already holds the new
                    // subscription.
                    if (data.paymentInfo != null && !whatsAppNumber.isNullOrBlank()) {
                        _uiState.update { it.copy(
                            showWhatsAppDialog = true,
                            whatsAppNumber = data.paymentInfo.whatsappNumber ?: "+213500000000"
                        ) }
                    } else {
                        _uiState.update { it.copy(showActivationSuccess = true) }
                    }
                }
                is Result.Error -> {
                    // Uses the same errorMessage as the profile load, so clearError resets both.
                    _uiState.update { it.copy(isActivatingSubscription = false, errorMessage = result.message) }
                }
                is Result.Loading -> {}
            }
        }
    }

    fun dismissWhatsAppDialog() {
        _uiState.update { it.copy(showWhatsAppDialog = false) }
    }

    fun dismissActivationSuccess() {
        _uiState.update { it.copy(showActivationSuccess = false) }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }
    
    /**
     * Does nothing until payment info with a non-blank number has been stored by loadSubscription
     * or activateSubscription.
     */
    fun showContactAdmin() {
        val info = _uiState.value.paymentInfo
        if (info != null && !info.whatsappNumber.isNullOrBlank()) {
            _uiState.update { it.copy(
                showWhatsAppDialog = true,
                whatsAppNumber = info.whatsappNumber ?: "+213500000000"
            ) }
        }
    }
}
