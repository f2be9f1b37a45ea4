// Stand-in for the maker's marquee (edge lighting) library's settings screen, which can't be had:
// a plain, empty activity. Its caller handles request 57 when it closes.
package com.fenvaro.marquee.ui

import android.app.Activity

class MarqueeSettings3Activity : Activity()
