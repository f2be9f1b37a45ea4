package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Whether the equalizer runs in the 10-band DynamicsProcessing mode (else the 5-band Equalizer),
 * read from the saved mode at start and switched at run time.
 */
public final class EffectSupport {
    public static final String PREFS = "setting_preference";
    public static final String KEY_TEN_BAND = "is_ten_band";

    private static final EffectSupport INSTANCE = new EffectSupport();

    /**
     * Before init, the default is API 28 or later, where DynamicsProcessing exists. init uses the
     * same default when nothing is saved.
     */
    private volatile boolean supported = Build.VERSION.SDK_INT >= 28;

    private EffectSupport() {
    }

    public static EffectSupport get() {
        return INSTANCE;
    }

    public void init(Context context) {
        supported = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_TEN_BAND, Build.VERSION.SDK_INT >= 28);
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        // Changes only this process's flag. Nothing here writes the preference, so init reads the
        // old saved mode on the next start.
        this.supported = supported;
    }

    /**
     * The equalizer page's direct band write. The effects live in EQService's process, so nothing
     * is held here; the band reaches them through the host (setBandLevel, binder setBandGain).
     */
    public void setBandLevel(short band, short level) {
    }

    /** The Samsung/P+ workaround that re-attaches the effects when playback starts; nothing turns it on. */
    public boolean isEnabled() {
        return false;
    }
}
