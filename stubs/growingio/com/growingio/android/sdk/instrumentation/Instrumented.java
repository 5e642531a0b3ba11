// Stand-in for the GrowingIO analytics marker annotation, written for this project. It marks
// instrumented listeners and classes and does nothing.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
