/*
 * Builds the app's Intents and PendingIntents through a few core methods; the remaining methods
 * are aliases that forward to them. Action intents are limited to the app's own package, and class
 * intents name their component directly. Each PendingIntent uses request code 0, and IMMUTABLE is
 * added wherever the method takes no caller flags.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The app's intents and pending intents, under every name the callers use: broadcasts stay in the
 * app's package, and pending intents are immutable where Android asks for a mutability flag.
 */
public final class IntentFactory {
    public static final IntentFactory instance = new IntentFactory();

    /**
     * FLAG_IMMUTABLE exists from API 23 (M). On older versions this value is 0, so OR-ing it in
     * leaves the other flags unchanged.
     */
    private static final int IMMUTABLE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;

    private IntentFactory() {
    }

    public static Intent createBroadcastIntent(Context context, String action) {
        // setPackage limits delivery to components in this app's package.
        return new Intent(action).setPackage(context.getPackageName());
    }

    public static Intent createIntent(Context context, String action) {
        return createBroadcastIntent(context, action);
    }

    public static Intent newIntent(Context context, String action) {
        return createBroadcastIntent(context, action);
    }

    public Intent createActionIntent(Context context, String action) {
        return createBroadcastIntent(context, action);
    }

    public static Intent createActivityIntent(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }

    public static Intent createIntent(Context context, Class<?> cls) {
        return createActivityIntent(context, cls);
    }

    public static Intent newIntent(Context context, Class<?> cls) {
        return createActivityIntent(context, cls);
    }

    public static Intent create(Context context, Class<?> cls) {
        return createActivityIntent(context, cls);
    }

    /** The update request a widget sends the service: the widget's UPDATE_ACTION. */
    public static Intent createUpdateBroadcast(Context context, String tag) {
        // The action is the package name, then tag, then "_update"; a tag "X" gives the package
        // name followed by "X_update".
        return createBroadcastIntent(context, context.getPackageName() + tag + "_update");
    }

    /** A broadcast to the service's runtime receiver (the notification's buttons). */
    public static PendingIntent toPendingIntent(Context context, Intent intent) {
        // All these pending intents share request code 0. The system therefore treats two as the
        // same whenever their intents match by action, data, type, component and categories.
        // FLAG_UPDATE_CURRENT then replaces the earlier one's extras with this intent's.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | IMMUTABLE);
    }

    public static PendingIntent createPendingIntent(Context context, Intent intent) {
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | IMMUTABLE);
    }

    public static PendingIntent activityPendingIntent(Context context, Intent intent) {
        return createPendingIntent(context, intent);
    }

    public static PendingIntent servicePendingIntent(Context context, Intent intent) {
        return servicePendingIntentWithFlags(context, intent, IMMUTABLE);
    }

    /**
     * Passes flags through unchanged, so IMMUTABLE is set only if the caller includes it.
     */
    public static PendingIntent servicePendingIntentWithFlags(Context context, Intent intent, int flags) {
        return PendingIntent.getService(context, 0, intent, flags);
    }

    public static PendingIntent foregroundServicePendingIntent(Context context, Intent intent) {
        return foregroundServicePendingIntentWithFlags(context, intent, IMMUTABLE);
    }

    public static PendingIntent foregroundServicePendingIntentWithFlags(Context context, Intent intent, int flags) {
        // Sending it starts the target as a foreground service; it uses request code 0 and the
        // caller's flags as given.
        return PendingIntent.getForegroundService(context, 0, intent, flags);
    }
}
