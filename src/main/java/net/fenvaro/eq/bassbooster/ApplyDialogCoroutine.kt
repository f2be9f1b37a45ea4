package net.fenvaro.eq.bassbooster

internal fun MainActivity.applyDialogCoroutine() {
    // The flag is cleared before the dialog shows, so the prompt appears at most once.
    isDialogAllowed = false
    showPermissionDialog()
}
