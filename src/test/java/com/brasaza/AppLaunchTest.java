/*
 * Starts App1, App2 or App3 in a child JVM and checks what it prints. The test splits its own
 * class path into JavaFX jars, passed as the module path, and everything else, passed as the class
 * path. It adds three system properties and two arguments, captures stdout in a temp file, and
 * checks the output in order: a greeting, the echoed arguments, a property listing, a PASS_n
 * marker, the runtime version, the input arguments and a memory line.
 */
package com.brasaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class AppLaunchTest {
    @ParameterizedTest
    @ValueSource(ints = {1, 2, 3})
    void launchedAppReportsItsJvmAndExits(int n) throws Exception {
        // partitioningBy always yields both keys, so get(true) and get(false) below return lists,
        // possibly empty, never null.
        Map<Boolean, List<String>> classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
                .collect(Collectors.partitioningBy(entry -> new File(entry).getName().startsWith("javafx-")));
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        Path out = Files.createTempFile("app" + n, ".out");
        Process process = new ProcessBuilder(java,
                "--module-path", String.join(File.pathSeparator, classPath.get(true)),
                "--add-modules", "javafx.graphics",
                "-cp", String.join(File.pathSeparator, classPath.get(false)),
                "-Dsqe.level=7", "-Dapp.preferences.id=test", "-Dother.flag=1",
                "com.brasaza.App" + n, "user_jvm_options_clear_all", "second")
                .redirectOutput(out.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The timeout makes a hanging app fail the test instead of blocking it; exitValue is only
        // read after this confirms exit.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "App" + n + " did not exit by itself");
        List<String> lines = Files.readAllLines(out);
        Files.delete(out);

        assertEquals(0, process.exitValue());
        assertEquals(List.of("Hello World initialized!", "Argument: user_jvm_options_clear_all", "Argument: second"),
                lines.subList(0, 3));
        // indexOf returns -1 when the marker is absent.
        int pass = lines.indexOf("PASS_" + n);
        assertTrue(pass > 0, "no PASS_" + n + " in " + lines);
        // The lines between the three header lines and the marker are the listed properties.
        List<String> properties = lines.subList(3, pass);
        assertTrue(properties.containsAll(List.of("-Dsqe.level=7", "-Dapp.preferences.id=test")), properties.toString());
        // -Dother.flag=1 must be left out of the property listing, yet it must still appear among
        // the input arguments checked after the version line.
        assertFalse(properties.contains("-Dother.flag=1"), properties.toString());
        // The child was started from this JVM's java.home, so it should report the same runtime
        // version.
        assertEquals("JREVersion: " + System.getProperty("java.runtime.version"), lines.get(pass + 1));
        assertTrue(lines.subList(pass + 2, lines.size()).contains("-Dother.flag=1"), "input arguments missing: " + lines);
        assertTrue(lines.get(lines.size() - 1).matches("value of total memory from RuntimeMXBean Calculation is \\d+"),
                lines.toString());
    }
}
