// Stand-in for the maker's promotion library's privacy-policy screen, which can't be had: a
// plain, empty activity; start opens it.
package net.fenvaro.android.xmlparser

import android.app.Activity
import android.content.Context
import android.content.Intent

class PrivacyActivity : Activity() {
    companion object {
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, PrivacyActivity::class.java))
        }
    }
}
