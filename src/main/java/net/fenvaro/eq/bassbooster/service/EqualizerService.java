/*
 * Defines a Binder interface for controlling audio effects in a service, with a stub for the
 * service side and a proxy for the client side. A client gets an EqualizerService from
 * asInterface. In the same process that is the stub object itself; otherwise it is an
 * EqualizerServiceProxy that packs each call into a Parcel starting with the interface token, then
 * sends it with a transaction code through transact. On the service side, onTransact checks the
 * token, switches on the code, reads the arguments in the order the proxy wrote them, calls the
 * abstract method and writes a reply header followed by any result. Both sides depend on the
 * DESCRIPTOR string and the TRANSACTION_ codes, and sDefaultImpl is an optional fallback that
 * proxies use when the remote side does not handle a call.
 */
package net.fenvaro.eq.bassbooster.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each of the 25 methods here maps to one TRANSACTION_ code in the stub. Booleans cross the
 * process boundary as the ints 1 or 0. The seven methods declared without throws RemoteException
 * (isReverbEnabled, isPlaying, startEqualizer, setAudioEffectEnabled, stopEqualizer,
 * getCurrentPreset and setPreset) have proxy versions that catch RemoteException themselves. Those
 * versions print it and then return false, 0 or nothing, so failures do not reach their callers.
 */
public interface EqualizerService extends IInterface {
    void initialize() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    boolean isBassBoostEnabled() throws RemoteException;

    /**
     * The two ints travel in parameter order, so the stub's first readInt becomes bassProgress and
     * its second becomes virtualizerProgress.
     */
    void setBandLevel(int bassProgress, int virtualizerProgress) throws RemoteException;

    void setBandGain(int band, int gain) throws RemoteException;

    void setBassBoostLevel(int level) throws RemoteException;

    void setBassBoostEnabled(boolean isEnable) throws RemoteException;

    boolean isVirtualizerEnabled() throws RemoteException;

    void setVirtualizerEnabled(boolean isEnable) throws RemoteException;

    void setVirtualizerStrength(int strength) throws RemoteException;

    boolean isReverbEnabled();

    String getPresetName() throws RemoteException;

    void setReverbPreset(int preset) throws RemoteException;

    void setVolume(int value) throws RemoteException;

    void setEqualizerEnabled(boolean isEnable) throws RemoteException;

    void setLoudnessEnabled(boolean isEnable) throws RemoteException;

    boolean isPlaying();

    void startEqualizer();

    void setAudioEffectEnabled(boolean enable);

    void stopEqualizer();

    void resetEqualizer() throws RemoteException;

    int getCurrentPreset();

    void setPreset(int preset);

    String getDeviceName() throws RemoteException;

    void release() throws RemoteException;

    /**
     * Service-side base class. A concrete service extends it and supplies the interface methods,
     * while this class turns incoming Binder transactions into calls on them. It is abstract
     * because it implements none of the EqualizerService methods itself.
     */
    abstract class EqualizerServiceStub extends Binder implements EqualizerService {
        /**
         * Interface token for every request. Each proxy method writes this exact string with
         * writeInterfaceToken, and onTransact checks it with enforceInterface. attachInterface and
         * queryLocalInterface also match on it, so changing it on one side alone makes every
         * remote call fail the token check.
         */
        private static final String DESCRIPTOR = "net.fenvaro.eq.bassbooster.service.IEqualizerService";
        /**
         * The 25 codes cover 1 through 25 with no gaps or repeats, one per interface method. The
         * lowest value equals IBinder.FIRST_CALL_TRANSACTION, which keeps them clear of system
         * codes such as INTERFACE_TRANSACTION. Proxy and stub read the same constants, so a client
         * and a service built with different values would run the wrong method or reach the
         * default branch of onTransact.
         */
        static final int TRANSACTION_getCurrentPreset = 22;
        static final int TRANSACTION_getDeviceName = 13;
        static final int TRANSACTION_getPresetName = 14;
        static final int TRANSACTION_initialize = 10;
        static final int TRANSACTION_isBassBoostEnabled = 20;
        static final int TRANSACTION_isEnabled = 19;
        static final int TRANSACTION_isPlaying = 9;
        static final int TRANSACTION_isReverbEnabled = 8;
        static final int TRANSACTION_isVirtualizerEnabled = 18;
        static final int TRANSACTION_release = 3;
        static final int TRANSACTION_resetEqualizer = 25;
        static final int TRANSACTION_setAudioEffectEnabled = 12;
        static final int TRANSACTION_setBandGain = 7;
        static final int TRANSACTION_setBandLevel = 4;
        static final int TRANSACTION_setBassBoostEnabled = 15;
        static final int TRANSACTION_setBassBoostLevel = 1;
        static final int TRANSACTION_setEqualizerEnabled = 24;
        static final int TRANSACTION_setLoudnessEnabled = 16;
        static final int TRANSACTION_setPreset = 21;
        static final int TRANSACTION_setReverbPreset = 23;
        static final int TRANSACTION_setVirtualizerEnabled = 17;
        static final int TRANSACTION_setVirtualizerStrength = 2;
        static final int TRANSACTION_setVolume = 11;
        static final int TRANSACTION_startEqualizer = 5;
        static final int TRANSACTION_stopEqualizer = 6;

        /**
         * Registering this object under DESCRIPTOR lets a later queryLocalInterface call with the
         * same token return it directly. That is how asInterface avoids parcels for callers in the
         * same process.
         */
        public EqualizerServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts a raw IBinder, for example one received when binding, into an EqualizerService.
         * A null binder yields null. A binder that belongs to a local stub returns that stub, so
         * calls become plain method calls. Any other binder is wrapped in a new proxy on each call
         * to this method.
         */
        public static EqualizerService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // For a binder living in this process, this returns whatever attachInterface
            // registered under the token. For a binder from another process it returns null.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test guards the cast below: a local interface registered under the
            // same token but of another type still gets a proxy instead of a ClassCastException.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof EqualizerService)) {
                return new EqualizerServiceProxy(iBinder);
            }
            return (EqualizerService) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder object, so clients pass exactly this instance to
            // asInterface.
            return this;
        }

        /**
         * Runs on a Binder thread of the service for each incoming call. It returns true when the
         * code was handled, and leaves any other code to Binder.onTransact. Each case has the same
         * order of steps: check the token, read the arguments, call the implementation, write the
         * no-exception header, then write any result. The proxy reads in that same order, so
         * reordering these writes would make it misread the reply.
         */
        @Override
        public boolean onTransact(int code, Parcel dataParcel, Parcel replyParcel, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the system's query for the interface name and carries no
            // token. It is handled in the else branch before the switch.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                // Shared by the setAudioEffectEnabled case only. The other boolean setters compare
                // readInt against zero inline instead.
                boolean z = false;
                switch (code) {
                    // Any nonzero int counts as true. The proxy sends 1 for true and 0 for false,
                    // so sending 1 turns the effect on.
                    case TRANSACTION_setAudioEffectEnabled:
                        // Throws SecurityException if the request does not start with DESCRIPTOR.
                        // In that case the implementation is never called.
                        dataParcel.enforceInterface(DESCRIPTOR);
                        if (dataParcel.readInt() != 0) {
                            z = true;
                        }
                        setAudioEffectEnabled(z);
                        // Written only after the call returns normally. If the implementation
                        // throws, this line is skipped and the Binder framework can record the
                        // exception in the reply instead, so the proxy's readException rethrows it
                        // on the client side.
                        replyParcel.writeNoException();
                        return true;
                    case TRANSACTION_getDeviceName:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        String deviceName = getDeviceName();
                        replyParcel.writeNoException();
                        // A null name is carried as a null string, and the proxy's readString
                        // returns null for it.
                        replyParcel.writeString(deviceName);
                        return true;
                    case TRANSACTION_getPresetName:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        String presetName = getPresetName();
                        replyParcel.writeNoException();
                        replyParcel.writeString(presetName);
                        return true;
                    case TRANSACTION_setBandGain:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the first readInt is the band
                        // and the second is the gain. A proxy call of setBandGain(3, 150) writes 3
                        // and then 150, and arrives here as setBandGain(3, 150).
                        setBandGain(dataParcel.readInt(), dataParcel.readInt());
                        replyParcel.writeNoException();
                        return true;
                    case TRANSACTION_isReverbEnabled:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        boolean isReverbEnabled = isReverbEnabled();
                        replyParcel.writeNoException();
                        // Booleans go back as 1 or 0, and the proxy treats any nonzero value as
                        // true.
                        replyParcel.writeInt(isReverbEnabled ? 1 : 0);
                        return true;
                    case TRANSACTION_isPlaying:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        boolean isPlaying = isPlaying();
                        replyParcel.writeNoException();
                        replyParcel.writeInt(isPlaying ? 1 : 0);
                        return true;
                    case TRANSACTION_initialize:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        initialize();
                        replyParcel.writeNoException();
                        return true;
                    case TRANSACTION_setBassBoostLevel:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        // The int is passed through as received. This switch does no range check,
                        // so limits are left to the implementation.
                        setBassBoostLevel(dataParcel.readInt());
                        replyParcel.writeNoException();
                        return true;
                    case TRANSACTION_setVirtualizerStrength:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        setVirtualizerStrength(dataParcel.readInt());
                        replyParcel.writeNoException();
                        return true;
                    case TRANSACTION_release:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        // Like the other void cases, the reply carries only the header. The client
                        // still blocks until this returns, because the proxy calls transact with
                        // flags 0.
                        release();
                        replyParcel.writeNoException();
                        return true;
                    case TRANSACTION_setBandLevel:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        // The first int read becomes bassProgress and the second becomes
                        // virtualizerProgress, matching the write order in the proxy's
                        // setBandLevel.
                        setBandLevel(dataParcel.readInt(), dataParcel.readInt());
                        replyParcel.writeNoException();
                        return true;
                    case TRANSACTION_startEqualizer:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        startEqualizer();
                        replyParcel.writeNoException();
                        return true;
                    case TRANSACTION_stopEqualizer:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        stopEqualizer();
                        replyParcel.writeNoException();
                        return true;
                    case TRANSACTION_setVolume:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        setVolume(dataParcel.readInt());
                        replyParcel.writeNoException();
                        return true;
                    case TRANSACTION_setBassBoostEnabled:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        // Same encoding as setAudioEffectEnabled: zero means false and anything
                        // else means true.
                        setBassBoostEnabled(dataParcel.readInt() != 0);
                        replyParcel.writeNoException();
                        return true;
                    case TRANSACTION_setLoudnessEnabled:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        setLoudnessEnabled(dataParcel.readInt() != 0);
                        replyParcel.writeNoException();
                        return true;
                    case TRANSACTION_setVirtualizerEnabled:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        setVirtualizerEnabled(dataParcel.readInt() != 0);
                        replyParcel.writeNoException();
                        return true;
                    case TRANSACTION_isVirtualizerEnabled:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        boolean isVirtualizerEnabled = isVirtualizerEnabled();
                        replyParcel.writeNoException();
                        replyParcel.writeInt(isVirtualizerEnabled ? 1 : 0);
                        return true;
                    case TRANSACTION_isEnabled:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        boolean isEnabled = isEnabled();
                        replyParcel.writeNoException();
                        replyParcel.writeInt(isEnabled ? 1 : 0);
                        return true;
                    case TRANSACTION_isBassBoostEnabled:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        boolean isBassBoostEnabled = isBassBoostEnabled();
                        replyParcel.writeNoException();
                        replyParcel.writeInt(isBassBoostEnabled ? 1 : 0);
                        return true;
                    case TRANSACTION_setPreset:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        setPreset(dataParcel.readInt());
                        replyParcel.writeNoException();
                        return true;
                    case TRANSACTION_getCurrentPreset:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        int currentPreset = getCurrentPreset();
                        replyParcel.writeNoException();
                        // The preset number is written raw after the header. The proxy's
                        // getCurrentPreset reads it back with readInt.
                        replyParcel.writeInt(currentPreset);
                        return true;
                    case TRANSACTION_setReverbPreset:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        setReverbPreset(dataParcel.readInt());
                        replyParcel.writeNoException();
                        return true;
                    case TRANSACTION_setEqualizerEnabled:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        setEqualizerEnabled(dataParcel.readInt() != 0);
                        replyParcel.writeNoException();
                        return true;
                    case TRANSACTION_resetEqualizer:
                        dataParcel.enforceInterface(DESCRIPTOR);
                        resetEqualizer();
                        replyParcel.writeNoException();
                        return true;
                    default:
                        // Codes outside 1 to 25, other than INTERFACE_TRANSACTION, go to
                        // Binder.onTransact. It handles the remaining system codes and returns
                        // false for unknown ones, and the calling proxy's transact then returns
                        // that false.
                        return super.onTransact(code, dataParcel, replyParcel, flags);
                }
            } else {
                // Replies with the token alone, with no no-exception header, because system
                // callers of INTERFACE_TRANSACTION read just the string.
                replyParcel.writeString(DESCRIPTOR);
                return true;
            }
        }

        /**
         * Client-side implementation for a binder in another process. Each method obtains a
         * request and a reply Parcel, writes the token and the arguments, and calls transact with
         * flags 0, which blocks until the service replies. It then reads the reply header and any
         * result, and recycles both parcels. If transact returns false, meaning the remote side
         * did not handle the code, and sDefaultImpl is set, the call goes to sDefaultImpl instead.
         */
        public static class EqualizerServiceProxy implements EqualizerService {
            /**
             * One fallback shared by every proxy and read through getDefaultImpl. It is consulted
             * only when transact returns false.
             */
            public static EqualizerService sDefaultImpl;
            /**
             * Handle to the remote service's binder. Every transaction goes through it, and
             * asBinder returns it so the proxy can be handed back to Binder APIs.
             */
            public IBinder mRemote;

            public EqualizerServiceProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void setBassBoostLevel(int level) throws RemoteException {
                // Request and reply parcels come from the shared Parcel pool. The finally block
                // returns both, even when transact throws, for example DeadObjectException after
                // the service process has died.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // Must match DESCRIPTOR, or enforceInterface in the service rejects the call.
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    obtain.writeInt(level);
                    // If transact fails and a default implementation exists, the call goes to it
                    // and the reply is never read. Otherwise readException rethrows any
                    // exception the service wrote.
                    if (this.mRemote.transact(TRANSACTION_setBassBoostLevel, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().setBassBoostLevel(level);
                    }
                } finally {
                    // Recycling happens after every read from the reply is done. The fallback path
                    // never reads the reply, but it recycles it too.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setVirtualizerStrength(int strength) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    obtain.writeInt(strength);
                    // Same pattern as setBassBoostLevel: strength is sent unchanged, and any
                    // exception recorded by the service comes back through readException.
                    if (this.mRemote.transact(TRANSACTION_setVirtualizerStrength, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().setVirtualizerStrength(strength);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    // Carries no arguments beyond the token. The call returns only after the
                    // service has finished its release, because the transaction is synchronous.
                    if (this.mRemote.transact(TRANSACTION_release, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().release();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setBandLevel(int bassProgress, int virtualizerProgress) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    // Write order defines meaning: bassProgress is written first and
                    // virtualizerProgress second, and the stub reads them back in that order.
                    obtain.writeInt(bassProgress);
                    obtain.writeInt(virtualizerProgress);
                    if (this.mRemote.transact(TRANSACTION_setBandLevel, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().setBandLevel(bassProgress, virtualizerProgress);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                // Stays false unless the reply holds a nonzero int.
                boolean z = false;
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    // The fallback's answer is returned directly. The return inside try still runs
                    // the finally block, so both parcels are recycled on this path too.
                    if (!this.mRemote.transact(TRANSACTION_isEnabled, obtain, obtain2, 0) && EqualizerServiceStub.getDefaultImpl() != null) {
                        return EqualizerServiceStub.getDefaultImpl().isEnabled();
                    }
                    // The header must be consumed before the boolean. If the service recorded an
                    // exception, it is thrown here and the method returns no value.
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setReverbPreset(int preset) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    obtain.writeInt(preset);
                    if (this.mRemote.transact(TRANSACTION_setReverbPreset, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().setReverbPreset(preset);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isVirtualizerEnabled() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    if (!this.mRemote.transact(TRANSACTION_isVirtualizerEnabled, obtain, obtain2, 0) && EqualizerServiceStub.getDefaultImpl() != null) {
                        return EqualizerServiceStub.getDefaultImpl().isVirtualizerEnabled();
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setVolume(int value) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    // The value is forwarded unchecked. Any range handling belongs to the service
                    // implementation.
                    obtain.writeInt(value);
                    if (this.mRemote.transact(TRANSACTION_setVolume, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().setVolume(value);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setVirtualizerEnabled(boolean isEnable) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    // Encodes the flag as 1 or 0 for the stub, which reads it back with readInt !=
                    // 0.
                    obtain.writeInt(isEnable ? 1 : 0);
                    if (this.mRemote.transact(TRANSACTION_setVirtualizerEnabled, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().setVirtualizerEnabled(isEnable);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setBandGain(int band, int gain) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    // band first and gain second, so setBandGain(3, 150) reaches the stub as band
                    // 3 and gain 150.
                    obtain.writeInt(band);
                    obtain.writeInt(gain);
                    if (this.mRemote.transact(TRANSACTION_setBandGain, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().setBandGain(band, gain);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void initialize() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    // A fallback implementation, if set, is called with no arguments when the
                    // remote side does not handle the code.
                    if (this.mRemote.transact(TRANSACTION_initialize, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().initialize();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setEqualizerEnabled(boolean isEnable) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    // Same boolean encoding as the other setters: true is sent as 1 and false as
                    // 0.
                    obtain.writeInt(isEnable ? 1 : 0);
                    if (this.mRemote.transact(TRANSACTION_setEqualizerEnabled, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().setEqualizerEnabled(isEnable);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void resetEqualizer() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    // No reply payload. Success is shown only by readException returning without
                    // throwing.
                    if (this.mRemote.transact(TRANSACTION_resetEqualizer, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().resetEqualizer();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Unlike the setters above, this method cannot throw RemoteException to its caller. A
             * failed transact or fallback call is printed and dropped, so the caller cannot tell
             * whether the preset was applied.
             */
            @Override
            public void setPreset(int preset) {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    obtain.writeInt(preset);
                    if (this.mRemote.transact(TRANSACTION_setPreset, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().setPreset(preset);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    obtain2.recycle();
                    obtain.recycle();
                    throw th;
                }
                // Reached after success or after a caught RemoteException. This is the only
                // recycle on those paths, since this method has no finally block.
                obtain2.recycle();
                obtain.recycle();
            }

            @Override
            public boolean isBassBoostEnabled() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    // If the remote side did not handle the code, the answer comes from
                    // sDefaultImpl, when one is set, and the reply is never read.
                    if (!this.mRemote.transact(TRANSACTION_isBassBoostEnabled, obtain, obtain2, 0) && EqualizerServiceStub.getDefaultImpl() != null) {
                        return EqualizerServiceStub.getDefaultImpl().isBassBoostEnabled();
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setBassBoostEnabled(boolean isEnable) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    obtain.writeInt(isEnable ? 1 : 0);
                    if (this.mRemote.transact(TRANSACTION_setBassBoostEnabled, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().setBassBoostEnabled(isEnable);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setLoudnessEnabled(boolean isEnable) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    obtain.writeInt(isEnable ? 1 : 0);
                    if (this.mRemote.transact(TRANSACTION_setLoudnessEnabled, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().setLoudnessEnabled(isEnable);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getDeviceName() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    if (!this.mRemote.transact(TRANSACTION_getDeviceName, obtain, obtain2, 0) && EqualizerServiceStub.getDefaultImpl() != null) {
                        return EqualizerServiceStub.getDefaultImpl().getDeviceName();
                    }
                    obtain2.readException();
                    // Read only after readException succeeds. A null string written by the service
                    // comes back as null.
                    String readString = obtain2.readString();
                    return readString;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * On RemoteException this returns 0, so a caller sees the same value for a failed call
             * as for a service that reports preset 0.
             */
            @Override
            public int getCurrentPreset() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    if (!this.mRemote.transact(TRANSACTION_getCurrentPreset, obtain, obtain2, 0) && EqualizerServiceStub.getDefaultImpl() != null) {
                        return EqualizerServiceStub.getDefaultImpl().getCurrentPreset();
                    }
                    obtain2.readException();
                    // The reply's int is returned as is, with no mapping or range check.
                    int readInt = obtain2.readInt();
                    return readInt;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getPresetName() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    if (!this.mRemote.transact(TRANSACTION_getPresetName, obtain, obtain2, 0) && EqualizerServiceStub.getDefaultImpl() != null) {
                        return EqualizerServiceStub.getDefaultImpl().getPresetName();
                    }
                    obtain2.readException();
                    String readString = obtain2.readString();
                    return readString;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isReverbEnabled() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    // The fallback answer, when used, is returned without reading the reply.
                    if (!this.mRemote.transact(TRANSACTION_isReverbEnabled, obtain, obtain2, 0) && EqualizerServiceStub.getDefaultImpl() != null) {
                        return EqualizerServiceStub.getDefaultImpl().isReverbEnabled();
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Same shape as isReverbEnabled: any nonzero reply int means true, and a
             * RemoteException is printed and returns false.
             */
            @Override
            public boolean isPlaying() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    if (!this.mRemote.transact(TRANSACTION_isPlaying, obtain, obtain2, 0) && EqualizerServiceStub.getDefaultImpl() != null) {
                        return EqualizerServiceStub.getDefaultImpl().isPlaying();
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Shares setPreset's exception handling: RemoteException is printed and swallowed, and
             * any other throwable recycles the parcels and propagates.
             */
            @Override
            public void startEqualizer() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    if (this.mRemote.transact(TRANSACTION_startEqualizer, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().startEqualizer();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    obtain2.recycle();
                    obtain.recycle();
                    throw th;
                }
                obtain2.recycle();
                obtain.recycle();
            }

            @Override
            public void setAudioEffectEnabled(boolean enable) {
                // Declared apart from their assignments, but they are set before the try. This
                // keeps both parcels in scope for the recycle calls in the Throwable branch and
                // after the try.
                Parcel obtain;
                Parcel obtain2;
                obtain = Parcel.obtain();
                obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    obtain.writeInt(enable ? 1 : 0);
                    // The flag goes out as 1 or 0 and is decoded on the stub side by the shared
                    // local variable z.
                    if (this.mRemote.transact(TRANSACTION_setAudioEffectEnabled, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().setAudioEffectEnabled(enable);
                    }
                } catch (RemoteException e) {
                    // Printed only. Callers get no signal that enabling or disabling failed.
                    e.printStackTrace();
                } catch (Throwable th) {
                    obtain2.recycle();
                    obtain.recycle();
                    throw th;
                }
                obtain2.recycle();
                obtain.recycle();
            }

            @Override
            public void stopEqualizer() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("net.fenvaro.eq.bassbooster.service.IEqualizerService");
                    // No arguments. If the remote side did not handle the code, the fallback's
                    // stopEqualizer runs instead, when one is set.
                    if (this.mRemote.transact(TRANSACTION_stopEqualizer, obtain, obtain2, 0) || EqualizerServiceStub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        EqualizerServiceStub.getDefaultImpl().stopEqualizer();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (Throwable th) {
                    obtain2.recycle();
                    obtain.recycle();
                    throw th;
                }
                // Covers the normal and the caught-RemoteException paths, as in setPreset and
                // startEqualizer.
                obtain2.recycle();
                obtain.recycle();
            }
        }

        /**
         * Returns null unless sDefaultImpl has been assigned. While it is null, proxies always
         * read the reply.
         */
        public static EqualizerService getDefaultImpl() {
            // Reads the proxy's static field, so the stub's helper and every proxy instance see
            // the same single fallback object.
            return EqualizerServiceProxy.sDefaultImpl;
        }
    }
}
