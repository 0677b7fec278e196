/*
 * Implementers supply a single resource name string through one method.
 */
package com.branorix.tracking;

public interface TrackedActivity {
    String trackedResourceName();
}
