/*
 * Declares a marker interface adding nothing beyond BaseMarker's members.
 */
package unnamed

public interface DispatchMarker : BaseMarker
