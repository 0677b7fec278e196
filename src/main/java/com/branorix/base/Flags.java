/*
 * Feature switches with fixed starting values that enable and disable change at runtime. Each
 * constant is a single shared instance, so a change is seen everywhere in the process and is lost
 * when it ends.
 */
package com.branorix.base;

public enum Flags {

    DEBUG_MODE(false),
    LOGGER(false),
    SYNCHRONIZATION_COMMIT(false),
    TEST_TOKEN_EXPIRE(false),
    TEST_WORDS_REVIEW(false),
    CRASH_REPORTING(true),
    INFO_ONLINE_DEBUG(false);

    private boolean enabled;

    Flags(boolean value) {
        enabled = value;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean disabled() {
        return !enabled;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }
}
