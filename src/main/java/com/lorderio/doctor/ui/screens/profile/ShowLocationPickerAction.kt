package com.lorderio.doctor.ui.screens.profile

/**
 * Builds the `() -> Unit` callback that opens the location picker.
 */
internal fun showLocationPickerAction(viewModel: ProfileEditViewModel): () -> Unit = viewModel::showLocationPicker
