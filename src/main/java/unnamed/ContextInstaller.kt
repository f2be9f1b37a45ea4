package unnamed

/** Installs the secondary dex files on VMs without native multidex (a no-op on ART). */
typealias ContextInstaller = androidx.multidex.MultiDex
