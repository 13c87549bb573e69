/*
 * Checks that aapt, packaging the manifest and res directory against the framework jar, produces
 * exactly the resources R declares: every field of R's nested classes must appear in the dumped
 * table, and the field count must equal the table's spec entries.
 */
package com.sydevik.loadwalletsmsdealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    private static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Reads all merged output before waiting, so the process cannot stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    @Test
    public void aaptCompilesExactlyTheResourcesOfR() throws Exception {
        String framework = android.R.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        run("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", framework, "-F", "target/app.ap_");
        String table = run("aapt", "dump", "resources", "target/app.ap_");
        int count = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Field f : type.getFields()) {
                String name = type.getSimpleName() + "/" + f.getName();
                assertTrue(name, table.contains(":" + name + ":"));
                count++;
            }
        }
        // Splitting on the marker leaves one more piece than there are entries, hence the minus
        // one.
        assertEquals(count, table.split("spec resource").length - 1);
    }
}
