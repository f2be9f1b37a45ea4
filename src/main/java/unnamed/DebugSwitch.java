package unnamed;

/** App-wide debug flag (extra toasts on effect failures); MyApplication turns it off at start. */
public final class DebugSwitch {
    private static final DebugSwitch INSTANCE = new DebugSwitch();

    /**
     * Volatile so that a write on one thread is seen on the others. It is false until set.
     */
    private volatile boolean enabled;

    public static DebugSwitch get() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
