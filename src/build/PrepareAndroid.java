/*
 * Unpacks the AARs found in one folder so a plain Java build can use them, then runs aapt once
 * over the app's resources and the AARs' resources. The loop in main does two jobs at once: it
 * extracts the class jars through unjar and copy, and it grows the aapt command. Each AAR with
 * resources adds an -S folder, and each manifest package joins --extra-packages, so aapt can start
 * only after every AAR has been read.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by the pom in generate-sources): Maven puts no AAR on a class path, so this
 * unpacks each AAR's classes where javac and surefire see them (test-only AARs into the test
 * classes), and runs Debian's aapt over the app's and the AARs' resources to make the R classes
 * and the resource apk that Robolectric loads.
 * Arguments: aar folder, classes folder, test classes folder, R source folder, resource apk.
 */
public class PrepareAndroid {

    private static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        File aarDir = new File(args[0]);
        File classes = new File(args[1]);
        File testClasses = new File(args[2]);
        File rSources = new File(args[3]);
        rSources.mkdirs();

        // The app's own res folder is listed first, and the loop appends each AAR's folder behind
        // it.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", rSources.getPath(), "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK_RES,
                "-F", args[4], "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        // The order of this array is not specified, so the AAR folders and packages follow
        // whatever order the file system gives.
        File[] aars = aarDir.listFiles((dir, name) -> name.endsWith(".aar"));
        for (File aar : aars) {
            // Jars from androidx.test AARs go to the test classes, and their resources and
            // manifest are skipped.
            boolean testOnly = aar.getName().startsWith("androidx.test");
            File unpacked = new File(aarDir, aar.getName().replace(".aar", ""));
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                    String name = entry.getName();
                    if (entry.isDirectory() || name.startsWith("jni/")) continue;
                    // classes.jar and every libs/ jar land in the same folder, so a later jar
                    // overwrites files of the same name from an earlier one.
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        unjar(zip.getInputStream(entry), testOnly ? testClasses : classes);
                    } else if (name.startsWith("res/") && !testOnly) {
                        copy(zip.getInputStream(entry), new File(unpacked, name));
                    } else if (name.equals("AndroidManifest.xml") && !testOnly) {
                        // If no package attribute matches, this AAR adds no extra package.
                        String manifest = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                        Matcher matcher = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                        if (matcher.find()) packages.add(matcher.group(1));
                    }
                }
            }
            // The check is made on disk, so only AARs that had res/ entries add an -S folder.
            if (new File(unpacked, "res").isDirectory()) {
                command.add("-S");
                command.add(new File(unpacked, "res").getPath());
            }
        }
        command.add("--extra-packages");
        command.add(String.join(":", packages));

        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // Any nonzero exit aborts the build, and the full command goes into the message.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed: " + command);
    }

    private static void unjar(InputStream in, File target) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
            // copy reads the jar stream only to the end of the current entry, so the next
            // getNextEntry call continues after it.
            if (!entry.isDirectory()) copy(jar, new File(target, entry.getName()));
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        target.getParentFile().mkdirs();
        // REPLACE_EXISTING lets a rerun overwrite files that an earlier run extracted.
        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
