/*
 * Listens for an animation to end and then attaches a slide animation to the fragment's band
 * container, moving it horizontally to its resting place. The start offset is the full scroll view
 * width, positive in right-to-left layouts and negative otherwise, and the slide decelerates over
 * 3000 ms.
 */
package unnamed

import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import com.fenvaro.eqlibrary.view.EqScrollView

class ScrollSlideListener(scrollView: EqScrollView, val fragment: EqualizerFragment) : Animation.AnimationListener {
    val scrollView: EqScrollView
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        // Slide the container in from the scroll view's edge, mirrored for right-to-left layouts
        val fromXValue: Int
        fromXValue = if (RtlHelper.isRtl) {
            scrollView.width
        } else {
            -scrollView.width
        }
        // For a 400 px wide scroll view in a left-to-right layout, x goes from -400 to 0.
        val translateAnimation = TranslateAnimation(fromXValue.toFloat(), 0f, 0f, 0f)
        translateAnimation.duration = 3000
        // Keeps the container at its end position after the animation finishes.
        translateAnimation.fillAfter = true
        translateAnimation.interpolator = DecelerateInterpolator()
        fragment.binding.bandContainer?.setAnimation(translateAnimation)
    }

    override fun onAnimationRepeat(animation: Animation) {}

    init {
        this.scrollView = scrollView
    }
}
