// Stand-in for the GrowingIO agent's @Instrumented marker, put on methods its build plugin rewrote.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface Instrumented {
}
