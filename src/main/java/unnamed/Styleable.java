package unnamed;

import equalizer.bassboost.volume.booster.R;

/** The app views' styleables (res/values/attrs.xml). */
public final class Styleable {
    public static final int[] ArcProgressView = R.styleable.ArcProgressView;
    public static final int[] ColorView = R.styleable.ColorView;

    private Styleable() {
    }
}
