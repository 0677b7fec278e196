/*
 * Empty event type, received only by BaseFragmentActivity's no-op onEvent.
 */
package com.branorix.base;

public class DummyEvent { }
