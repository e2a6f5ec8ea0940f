/*
 * Runs the app interactively from the command line. main starts the backend on a loopback port,
 * puts its base URL in the API system property, and runs this class through JUnit so that
 * Robolectric sets up the Android environment for session. session launches the app on a Host,
 * prints the screen, then carries out one command per line of standard input, printing the screen
 * after each. End of input or "quit" ends the session; the process exits 0 if the JUnit run
 * succeeded and 1 otherwise.
 */
package com.midatix.start;

import com.midatix.backend.BackendStandIn;
import com.midatix.customInjection.modules.NetworkModules;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the backend stand-in on a free loopback port, points the
 * API setting at it, launches the app's MAIN/LAUNCHER activity under Robolectric and then reads a
 * user's commands from standard input. It is not a test; the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        BackendStandIn backend = BackendStandIn.start();
        System.setProperty(NetworkModules.API_SETTING, backend.getBaseUrl());
        System.out.println("backend stand-in at " + backend.getBaseUrl());
        // Going through JUnitCore gives session the Robolectric runner; the backend is stopped
        // only after the run returns.
        boolean ok = JUnitCore.runClasses(Start.class).wasSuccessful();
        backend.stop();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        Host host = new Host().launch();
        System.out.print(host.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            // At most three words, so type keeps the rest of the line, spaces included, as its
            // text.
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "tap":
                        // tap, pick and push take everything after the command word, so "tap Sign
                        // in" looks for a view labelled "Sign in".
                        host.tap(line.trim().substring(4).trim());
                        break;
                    case "type":
                        host.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        host.back();
                        break;
                    case "wait":
                        host.waitSeconds(Double.parseDouble(words[1]));
                        break;
                    case "location":
                        host.location(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                        break;
                    case "pick":
                        host.pick(new File(line.trim().substring(5).trim()));
                        break;
                    case "network":
                        // Only "off" turns the network off; any other word, or none, turns it on.
                        host.network(!"off".equals(words.length > 1 ? words[1] : ""));
                        break;
                    case "push":
                        host.push(line.trim().substring(5).trim());
                        break;
                    case "notify":
                        host.tapNotification();
                        break;
                    // Does nothing itself; the screen is printed after the switch like for every
                    // command.
                    case "screen":
                        break;
                    case "quit":
                        return;
                    default:
                        if (words[0].length() > 0) {
                            System.out.println("commands: tap <id or text>, type <id> <text>, back, wait <seconds>,"
                                    + " location <lat> <lng>, pick <image file>, push <json>, notify, network on|off,"
                                    + " screen, quit");
                        }
                        // Unknown commands print the usage and skip the screen print; blank lines
                        // print nothing at all.
                        continue;
                }
            } catch (Exception e) {
                // A failing command is reported and the session goes on, then the screen is
                // printed as usual.
                System.out.println("! " + e);
            }
            System.out.print(host.screen());
        }
    }
}
