/*
 * Turns the AARs Maven resolved into a classpath and a resource package that Robolectric can load.
 * main works through the AARs in two passes each: the first gathers macro definitions into the
 * shared static macros map, and the second extracts jars, resources, the manifest package and
 * R.txt, calling rewrite(), which reads that map, so the map must be filled before any of that
 * AAR's resources are rewritten. aapt then builds the app's R and resources.ap_. The symbol values
 * aapt wrote are fed to writeLibraryR so that every library R carries the same IDs as the app's R.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources: unpacks the AARs that Maven resolved (classes into
 * target/classes, test-only ones into target/test-classes), rewrites their resources into a form
 * Debian's aapt reads, runs aapt for the app's R and resource package, writes each library's R
 * from its R.txt with the app's final values, and writes Robolectric's test_config.properties.
 * Arguments: project base dir, build dir, framework-res.apk.
 */
public class Prep {
    /**
     * Used as aapt's custom package, in the test config, and to exclude the app's own package from
     * the library R files aapt already covers.
     */
    static final String APP_PACKAGE = "com.seltaro.whale.account.abyzjl";
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        Path frameworkRes = Paths.get(args[2]);
        List<String> runtime = read(target.resolve("aars-runtime.txt"));
        List<String> test = new ArrayList<>(read(target.resolve("aars-test.txt")));
        // An AAR listed in both files is treated as runtime only, so its classes go to
        // target/classes and its resources are used.
        test.removeAll(runtime);

        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path resRoot = target.resolve("aar-res");
        // Wiped so that a numbered folder reused by a different AAR keeps no resources from the
        // previous run.
        deleteRecursively(resRoot);
        // A version change must leave no stale classes: remove what the last run extracted.
        Path record = target.resolve("aar-extracted.txt");
        // The record holds the paths unjar() wrote last time, one per line.
        for (String f : read(record)) Files.deleteIfExists(Paths.get(f));
        List<String> extracted = new ArrayList<>();
        List<Path> libRes = new ArrayList<>();
        Map<String, Path> libRtxt = new LinkedHashMap<>();
        int n = 0;
        for (String aar : concat(runtime, test)) {
            Path out = runtime.contains(aar) ? classes : testClasses;
            // Numbered per AAR, including test-only ones, which never get resources or an R.txt
            // here.
            Path resDir = resRoot.resolve(String.valueOf(n++));
            String pkg = null;
            // Macros are per library; without clearing, one AAR's macro could resolve another's
            // references.
            macros.clear();
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (!e.getName().startsWith("res/values") || !e.getName().endsWith(".xml")) continue;
                    try (InputStream in = zip.getInputStream(e)) {
                        Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        while (m.find()) macros.put(m.group(1), m.group(2).trim());
                    }
                }
            }
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String name = e.getName();
                    if (e.isDirectory()) continue;
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { extracted.addAll(unjar(in, out)); }
                    } else if (name.startsWith("res/") && runtime.contains(aar)) {
                        Path dest = resDir.resolve(name);
                        // Decided on the containing folder name, e.g. res/values-v31/values.xml is
                        // dropped while res/drawable-v21 is kept.
                        if (skipFolder(dest.getParent().getFileName().toString())) continue;
                        Files.createDirectories(dest.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            byte[] data = in.readAllBytes();
                            if (name.endsWith(".xml")) data = rewrite(new String(data, StandardCharsets.UTF_8), name.startsWith("res/values")).getBytes(StandardCharsets.UTF_8);
                            Files.write(dest, data);
                        }
                    } else if (name.equals("AndroidManifest.xml")) {
                        try (InputStream in = zip.getInputStream(e)) {
                            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                            if (m.find()) pkg = m.group(1);
                        }
                    } else if (name.equals("R.txt") && runtime.contains(aar)) {
                        Path dest = resDir.resolve("R.txt");
                        Files.createDirectories(resDir);
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            if (Files.isDirectory(resDir.resolve("res"))) libRes.add(resDir.resolve("res"));
            // putIfAbsent keeps the first AAR declaring a package, so a later AAR with the same
            // package cannot replace its R.txt.
            if (pkg != null && Files.exists(resDir.resolve("R.txt")) && !pkg.equals(APP_PACKAGE)) libRtxt.putIfAbsent(pkg, resDir.resolve("R.txt"));
        }
        // Written before aapt runs, so the next run can still clean up if aapt fails.
        Files.write(record, extracted);

        Path gen = target.resolve("generated-sources/r"), symbols = target.resolve("r-symbols");
        deleteRecursively(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // aapt gives the first -S directory precedence, so the app's src/main/res, listed first,
        // overrides library resources of the same name; --auto-add-overlay lets the libraries add
        // resources the app does not have.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes.toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path p : libRes) { cmd.add("-S"); cmd.add(p.toString()); }
        cmd.addAll(Arrays.asList("--custom-package", APP_PACKAGE, "-J", gen.toString(), "--output-text-symbols", symbols.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> values = new HashMap<>();
        for (String line : read(symbols.resolve("R.txt"))) {
            // Lines look like "int color accent 0x7f050000"; the limit of 4 keeps an int[] value
            // such as "{ 0x7f010001, 0x7f010002 }" whole in f[3].
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + "/" + f[2], f[3]);
        }
        for (Map.Entry<String, Path> lib : libRtxt.entrySet()) writeLibraryR(lib.getKey(), lib.getValue(), values, gen);

        // Robolectric reads this file from the test classpath to find the resource package and
        // manifest.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_resource_apk=" + target.resolve("resources.ap_"),
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_custom_package=" + APP_PACKAGE));
    }

    static void writeLibraryR(String pkg, Path rtxt, Map<String, String> values, Path gen) throws IOException {
        // A TreeMap, so the nested classes appear sorted by resource type.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : read(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String value = values.get(f[1] + "/" + f[2]);
            // rewrite() removes the android:lStar attr, so aapt never emits this styleable entry,
            // and the library's field takes the value of the ColorStateListItem_lStar entry
            // instead.
            if (value == null && f[2].equals("ColorStateListItem_android_lStar")) value = values.get("styleable/ColorStateListItem_lStar");
            // Symbols aapt did not produce, such as those only in skipped v30+ folders, still
            // compile: an int[] becomes an empty array, a styleable index -1, anything else 0.
            if (value == null) value = f[0].equals("int[]") ? "{ }" : f[1].equals("styleable") ? "-1" : "0";
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        src.append("}\n");
        // A package such as a.b.c goes to gen/a/b/c/R.java.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.write(file, src.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Folders for API levels above the framework's 29 are left out. */
    static boolean skipFolder(String folder) {
        for (String q : folder.split("-")) {
            // The folder name is split on dashes and each qualifier like v30 is checked, so
            // values-night-v31 is skipped but values-v29 is not.
            if (q.matches("v\\d+") && Integer.parseInt(q.substring(1)) > 29) return true;
        }
        return false;
    }

    /** The rewrites Debian's aapt needs to read today's library resources. */
    static final Map<String, String> macros = new HashMap<>();

    static String rewrite(String xml, boolean values) {
        // An empty <id name="x"/> element becomes <item type="id" name="x"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
        // The format attribute is removed from android: attrs, whether it follows the name or
        // precedes it.
        xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        xml = xml.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
        // A dimen whose value ends in % is turned into a generic dimen item.
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
        // Definitions are dropped because their values were already collected into macros and are
        // substituted below.
        xml = xml.replaceAll("\\s*<macro name=\"[^\"]+\">[^<]*</macro>", "");
        // Up to three passes, so a macro whose value itself refers to another macro resolves; a
        // reference is replaced only where a < or a quote follows the name, so one macro name
        // cannot match the front of a longer one.
        for (int i = 0; i < 3 && xml.contains("@macro/"); i++)
            for (Map.Entry<String, String> e : macros.entrySet()) xml = xml.replace("@macro/" + e.getKey() + "<", e.getValue() + "<").replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"");
        if (!values) {
            // Outside values files, each @id/ reference becomes @+id/, so an ID used before any
            // file declares it is created.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }

    static List<String> unjar(InputStream in, Path out) throws IOException {
        List<String> written = new ArrayList<>();
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // META-INF entries are skipped, so signature files and manifests of different jars
            // never overwrite each other in the output folder.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path dest = out.resolve(e.getName());
            Files.createDirectories(dest.getParent());
            // Entries with the same path in a later jar replace earlier ones.
            Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
            written.add(dest.toString());
        }
        return written;
    }

    static List<String> read(Path file) throws IOException {
        // A missing or empty file gives an empty list, which covers the first run, when there is
        // no extraction record yet.
        if (!Files.exists(file)) return Collections.emptyList();
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return Collections.emptyList();
        // The aars- lists are one line joined with the platform path separator, like a classpath;
        // other files are split by line.
        if (file.getFileName().toString().startsWith("aars-")) return Arrays.asList(text.split(File.pathSeparator));
        return Arrays.asList(text.split("\n"));
    }

    static List<String> concat(List<String> a, List<String> b) {
        return Stream.concat(a.stream(), b.stream()).collect(Collectors.toList());
    }

    static void deleteRecursively(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each directory is empty when it
            // is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
