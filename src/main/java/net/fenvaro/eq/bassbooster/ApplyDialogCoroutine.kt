package net.fenvaro.eq.bassbooster

internal fun MainActivity.applyDialogCoroutine() {
    // The flag is cleared before the dismiss call, so anything the dismissal triggers already sees
    // the dialog as gone.
    isApplyDialogShowing = false
    dismissApplyDialog()
}
