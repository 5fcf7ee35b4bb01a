package com.google.devtools.build.android.desugar.runtime;

/**
 * Stand-in for desugar's runtime helper, which no registry serves: prints the stack trace as
 * Throwable itself does.
 */
public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
