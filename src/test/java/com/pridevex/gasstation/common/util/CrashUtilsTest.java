/*
 * Follows a crash log from the uncaught-exception handler to the server. The first test writes the
 * log through the default handler, reruns Application.onCreate to start the upload, and checks the
 * uploaded file and the saved log record. The second stops the server first, so the upload fails
 * and the log file must stay. Both tests use the log path built from Constant.CARSH_DIR and
 * CrashUtils.mFileName.
 */
package com.pridevex.gasstation.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridevex.gasstation.Fixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import server.StubServer;

/** An uncaught crash is kept in the crash log, and the next start uploads it. */
@RunWith(RobolectricTestRunner.class)
public class CrashUtilsTest {
    @Test
    public void crashIsLoggedThenUploadedAndSaved() throws Exception {
        StubServer server = Fixture.startServer();
        try {
            File log = new File(Constant.CARSH_DIR, CrashUtils.mFileName);
            // Deleting the log first means the later contents check sees only this crash's text.
            log.delete();
            // Calls the process-wide default handler directly with a made-up exception; the
            // handler the app installed must write its message into the log.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("boom"));

            // the next start uploads it
            RuntimeEnvironment.getApplication().onCreate();
            Fixture.waitFor(() -> !server.appLogs.isEmpty());
            // Removing the seed's files under /files/ leaves just the crash upload to count.
            server.files.keySet().removeIf(path -> path.startsWith("/files/")); // the seed's own files
            assertEquals(1, server.files.size());
            Map.Entry<String, byte[]> uploaded = server.files.entrySet().iterator().next();
            assertTrue(new String(uploaded.getValue(), StandardCharsets.UTF_8).contains("boom"));
            // The saved record must point to the uploaded file's path and carry terminalType "4".
            // Afterwards both the local log and a file named 1 in the crash directory must be
            // gone.
            Map<String, String> saved = server.appLogs.get(0);
            assertEquals(uploaded.getKey(), saved.get("logPath"));
            assertEquals("4", saved.get("terminalType"));
            assertFalse(log.exists());
            assertFalse(new File(Constant.CARSH_DIR, "1").exists());
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedUploadKeepsTheLogForTheNextStart() throws Exception {
        // Starting the server and stopping it at once leaves nothing to answer, so the upload
        // fails.
        Fixture.startServer().stop();
        File log = new File(Constant.CARSH_DIR, CrashUtils.mFileName);
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "boom".getBytes(StandardCharsets.UTF_8));
        RuntimeEnvironment.getApplication().onCreate();
        // The log must still be there for the next start to retry; the test deletes it itself
        // afterwards.
        Fixture.waitFor(log::exists);
        assertFalse(new File(Constant.CARSH_DIR, "1").exists());
        log.delete();
    }
}
