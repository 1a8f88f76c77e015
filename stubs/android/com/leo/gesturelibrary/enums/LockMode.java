// Stand-in for the gesture lock library (com.leo.gesturelibrary): what a CustomLockView is doing.
package com.leo.gesturelibrary.enums;

public enum LockMode {
    /** Check a pattern. */
    VERIFY_PASSWORD,
    /** Draw a new pattern twice. */
    SETTING_PASSWORD,
    /** Check the old pattern, then draw a new one twice. */
    EDIT_PASSWORD,
    /** Check the pattern before it is cleared. */
    CLEAR_PASSWORD,
    /** Changing a forgotten/old pattern; the view checks like VERIFY_PASSWORD. */
    RESET_PASSWORD
}
