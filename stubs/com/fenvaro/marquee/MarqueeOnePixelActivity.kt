// Stand-in for the maker's marquee (edge lighting) library, which can't be had: its one-pixel
// keep-alive activity, a plain activity that finishes at once. The app only names its class.
package com.fenvaro.marquee

import android.app.Activity
import android.os.Bundle

class MarqueeOnePixelActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
