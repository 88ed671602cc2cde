/*
 * Starts the redeem server and launches the activity. Each line of the calls file then becomes a
 * reflective call to a public static U3dPlugin method. After each call, report drains pending work
 * and prints only the messages and toasts that are new since the last report. The server is
 * stopped in finally, even when a call throws.
 */
package com.galrovel.helper;

import static java.nio.charset.StandardCharsets.UTF_8;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Objects;

import redeem.RedeemServer;

/**
 * The example: plays Unity's part on a calls file (-Dcalls=FILE), one call a line, the method's
 * name, then its one String argument, if any, and prints what Unity received and each toast.
 * Not run by the plain test command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /**
     * Autoflush with UTF-8, so the Chinese toasts print intact and in step with each call.
     */
    private final PrintStream out = new PrintStream(System.out, true, UTF_8);
    /**
     * These counters hold how many messages and toasts have already been printed; report starts
     * from them and moves them forward.
     */
    private int messages = 0;
    private int toasts = 0;

    @Test
    public void run() throws Exception {
        String calls = Objects.requireNonNull(System.getProperty("calls"), "give the calls file as -Dcalls=FILE");
        RedeemServer server = UnityHost.startRedeemServer();
        try {
            out.println("> start MainActivity");
            UnityHost.start();
            report();
            for (String line : Files.readAllLines(Paths.get(calls), UTF_8)) {
                // The limit of 2 keeps any spaces inside the argument, so "Android_ConvertCode
                // CROWNS100" splits into the method name and "CROWNS100".
                String[] call = line.trim().split("\\s+", 2);
                // A blank line splits into a single empty string, so blank lines and lines
                // starting with "#" are skipped.
                if (call[0].isEmpty() || call[0].startsWith("#")) {
                    continue;
                }
                out.println("> " + line.trim());
                if (call.length == 1) {
                    // getMethod finds public methods only, and invoke(null) suits the static
                    // calls. An unknown name or a wrong argument count throws and ends the run.
                    U3dPlugin.class.getMethod(call[0]).invoke(null);
                } else {
                    // Only a method with a single String parameter matches, so the argument is
                    // passed as text.
                    U3dPlugin.class.getMethod(call[0], String.class).invoke(null, call[1]);
                }
                report();
            }
        } finally {
            server.stop();
        }
    }

    private void report() throws Exception {
        // finish runs first, so results from the redeem thread and from delayed posts are already
        // in the logs that are read next.
        UnityHost.finish();
        List<String> received = UnityHost.received();
        for (; messages < received.size(); messages++) {
            out.println("  Unity <- " + received.get(messages));
        }
        List<String> shown = UnityHost.toasts();
        for (; toasts < shown.size(); toasts++) {
            out.println("  toast: " + shown.get(toasts));
        }
    }
}
