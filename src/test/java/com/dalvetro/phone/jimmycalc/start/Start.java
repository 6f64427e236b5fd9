package com.dalvetro.phone.jimmycalc.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import calcserver.CalcServer;

/**
 * Starts the program: the server stand-in on loopback, the calc.server setting on it, then the app.
 * Robolectric is the Android host, and it has no public way to boot from a bare main, so this runs
 * {@link LauncherRun} (a Robolectric-runner class) through JUnitCore; LauncherRun sets the media
 * player's info inside Robolectric's sandbox, where the app's players read it. README.md gives the command.
 */
public final class Start {
    private Start() {}

    public static void main(String[] args) throws Exception {
        CalcServer server = CalcServer.start(0);
        System.setProperty("calc.server", server.url());
        System.out.println("server stand-in: " + server.url());
        Result result = new JUnitCore().run(LauncherRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
