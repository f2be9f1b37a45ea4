// Stand-in for the maker's promotion library's feedback screen, which can't be had: a plain,
// empty activity; start opens it.
package net.fenvaro.android.xmlparser.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import unnamed.FeedbackInfo

class FeedbackActivity : Activity() {
    companion object {
        fun start(context: Context, info: FeedbackInfo) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }
}
