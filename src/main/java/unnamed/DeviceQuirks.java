package unnamed;

/**
 * Whether this device needs the loudness enhancer moved to the player's session, beyond the models
 * EqualizerEffects names itself; no other device is known to.
 */
public final class DeviceQuirks {
    private static final DeviceQuirks INSTANCE = new DeviceQuirks();

    public static DeviceQuirks get() {
        return INSTANCE;
    }

    public boolean isQuirkActive() {
        // Always false, so this device never counts as needing the loudness enhancer moved.
        return false;
    }
}
