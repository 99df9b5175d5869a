package com.garvolio.ky;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Starts the stand-in server with the tests' seed, and waits for answers that reach the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The stand-in server, its world put back as the seed gives it. */
    public static StandInServer server() {
        try {
            StandInServer server = StandInServer.start();
            server.reset();
            // ButterKnife takes no click until the re-enable it posted runs; Robolectric drops that post between tests.
            org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers every request at the path with a server error, until the next server(). */
    public static void failRequests(StandInServer server, String path) {
        server.on(path, r -> {
            r.status = 500;
            return "error";
        });
    }

    /** Runs the main looper until the condition holds, for at most 10 s of real time. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The next activity that this one started, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
