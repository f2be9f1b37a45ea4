// Stand-ins for the maker's eqlibrary one-pixel activities (keep-alive on screen off, and the
// bring-to-front before startForeground), which can't be had: plain activities that finish at
// once and send nothing.
package com.fenvaro.eqlibrary.activity

import android.app.Activity
import android.os.Bundle

class EqOnePixelActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}

class ForegroundPixelActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
