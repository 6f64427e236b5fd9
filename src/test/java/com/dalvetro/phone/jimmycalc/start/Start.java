package com.dalvetro.phone.jimmycalc.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the program: Robolectric is the Android host, and it has no public way to boot from a
 * bare main, so this runs {@link LauncherRun} (a Robolectric-runner class) through JUnitCore.
 * README.md gives the command.
 */
public final class Start {
    private Start() {}

    public static void main(String[] args) {
        Result result = new JUnitCore().run(LauncherRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
