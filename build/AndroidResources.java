/*
 * Prepares the Android inputs of a Maven build before compilation, run as a single-file program
 * with a project directory and a build output directory. main drives every step in a fixed order:
 * it mirrors the app sources, unpacks library archives into class folders and resource trees
 * (rewriting those resources in place), and runs aapt once over the app and library resources. It
 * then copies the generated R class into several packages, writes an R class for each library from
 * aapt's symbol table, and writes a test configuration file. unpack must run before aapt, because
 * it fills the resource directory list and the package-to-R.txt map that the aapt command and
 * writeLibraryRs read.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run with the JDK's java in generate-sources:
 * <ol>
 *   <li>mirrors src/main/java into target/generated-sources/app, leaving out the files listed in
 *       build/left-out.txt (first-commit files not yet built);</li>
 *   <li>unpacks the AARs that maven-dependency-plugin copied into target/aars: classes into
 *       target/classes (test-only AARs into target/test-classes), res into target/aars/res after the
 *       rewrites that Debian's aapt (Android 10) needs;</li>
 *   <li>runs aapt: the app's R in package res (and the other own R names the code imports), the
 *       resource table target/resources.ap_; then one R class per library package;</li>
 *   <li>writes Robolectric's test_config.properties.</li>
 * </ol>
 * Usage: java build/AndroidResources.java BASEDIR TARGETDIR
 */
public class AndroidResources {
    /**
     * Framework resource package given to aapt with -I, so android: resources and attributes
     * resolve against it.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /** Own packages that import R beside res. */
    static final String[] OWN_R_PACKAGES = {"com.dorvoria.mobilewallet", "app", "app.res"};

    /**
     * Expects two arguments, the project directory and the build output directory. Both are made
     * absolute, so every path written into the aapt command and the properties file is absolute.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        mirrorSources(base, target);
        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> libraryRTxt = new TreeMap<>();
        // Main AARs give classes, resource trees and R.txt files. Test AARs pass null lists, so
        // they give only classes, which go into test-classes.
        unpack(target.resolve("aars/main"), target.resolve("classes"), target, resDirs, libraryRTxt);
        unpack(target.resolve("aars/test"), target.resolve("test-classes"), target, null, null);
        // Declares the plain attribute android_lStar, which rewriteStyleables puts in place of
        // android:lStar inside styleables. Without this declaration, those renamed references
        // would name an attribute that no -S directory defines.
        Path extra = target.resolve("aars/res/_extra/res/values");
        Files.createDirectories(extra);
        Files.writeString(extra.resolve("attrs.xml"),
                "<resources>\n    <attr name=\"android_lStar\" format=\"float\"/>\n</resources>\n");
        Path gen = target.resolve("generated-sources/r");
        Path symbols = target.resolve("r-txt");
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -f overwrites earlier outputs, and -m writes R.java under one directory per package
        // segment. --auto-add-overlay lets later -S directories add resources the first one lacks,
        // instead of failing.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString()));
        if (Files.isDirectory(base.resolve("src/main/res"))) {
            cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        }
        // aapt gives the first matching -S directory precedence. The app's own res, when present,
        // therefore wins over the android_lStar declaration, and that declaration wins over the
        // libraries, which follow in sorted AAR file-name order.
        cmd.addAll(List.of("-S", extra.getParent().toString()));
        for (Path d : resDirs) cmd.addAll(List.of("-S", d.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        }
        // --custom-package res puts every resource, the libraries' included, into one R in package
        // res, written to gen/res/R.java. --output-text-symbols writes the same ids to r-txt/R.txt
        // for writeLibraryRs.
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", gen.toString(), "--custom-package", "res",
                "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", symbols.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failing aapt stops the build here, before any R copy or library R is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path appR = gen.resolve("res/R.java");
        String appRText = Files.readString(appR);
        // Each copy differs from res.R only in its package line, so all of them hold the same ids.
        // For example, app.res gets gen/app/res/R.java, which starts with package app.res;.
        for (String pkg : OWN_R_PACKAGES) {
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, appRText.replaceFirst("package res;", "package " + pkg + ";"));
        }
        // Library R classes take their ids from this final table, so they agree with the app's R.
        writeLibraryRs(symbols.resolve("R.txt"), libraryRTxt, gen);
        // Robolectric looks up com/android/tools/test_config.properties on the test classpath. The
        // keys point it at the manifest, the aapt resource table and, when present, the assets.
        Path testClasses = target.resolve("test-classes/com/android/tools");
        Files.createDirectories(testClasses);
        Properties props = new Properties();
        props.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        props.setProperty("android_resource_apk", target.resolve("resources.ap_").toString());
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            props.setProperty("android_merged_assets", base.resolve("src/main/assets").toString());
        }
        try (Writer w = Files.newBufferedWriter(testClasses.resolve("test_config.properties"))) {
            props.store(w, null);
        }
    }

    /** Copies src/main/java into target/generated-sources/app, less the files in build/left-out.txt. */
    static void mirrorSources(Path base, Path target) throws IOException {
        Path src = base.resolve("src/main/java");
        Path out = target.resolve("generated-sources/app");
        Set<String> leftOut = new HashSet<>();
        Path list = base.resolve("build/left-out.txt");
        // Each line of left-out.txt is trimmed, and blank lines and lines starting with # are
        // ignored. Every other line must equal a path relative to src/main/java with forward
        // slashes, e.g. app/wallet/Foo.java.
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) leftOut.add(line);
            }
        }
        Set<Path> wanted = new HashSet<>();
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Separators are turned into / so that left-out entries match on every platform.
                String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
                if (leftOut.contains(rel)) continue;
                Path dest = out.resolve(rel);
                wanted.add(dest);
                byte[] data = Files.readAllBytes(f);
                // A file is written only when it is missing or different, so unchanged copies keep
                // their modification times.
                if (!Files.exists(dest) || !Arrays.equals(data, Files.readAllBytes(dest))) {
                    Files.createDirectories(dest.getParent());
                    Files.write(dest, data);
                }
            }
        }
        // Removes every mirrored file not produced in this pass, such as one newly listed in
        // left-out.txt or one deleted from src/main/java. Directories emptied this way stay.
        if (Files.isDirectory(out)) {
            try (Stream<Path> files = Files.walk(out)) {
                for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    if (!wanted.contains(f)) Files.delete(f);
                }
            }
        }
    }

    /**
     * Extracts each AAR in aars once, in sorted file-name order. Jars go into classes; when
     * resDirs is non-null, the res tree, R.txt and manifest go into target/aars/res/NAME. Called
     * with null resDirs and rTxt, it extracts only classes.
     */
    static void unpack(Path aars, Path classes, Path target, List<Path> resDirs, Map<String, Path> rTxt)
            throws IOException {
        if (!Files.isDirectory(aars)) return;
        Files.createDirectories(classes);
        List<Path> list;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorting fixes the order of resDirs, and with it the -S precedence among libraries.
            list = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : list) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            // The stamp file marks an AAR as extracted. A later run skips extraction and rewriting
            // but still registers the res directory and R.txt below. Removing the classes
            // directory makes every AAR extract again.
            Path stamp = classes.resolve(".aar-" + name);
            Path res = target.resolve("aars/res").resolve(name);
            if (!Files.exists(stamp)) {
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        // The main classes.jar and any jars under libs/ are all flattened into the
                        // same classes tree.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            try (InputStream in = zip.getInputStream(e)) {
                                unzipJar(in, classes);
                            }
                        } else if (resDirs != null && (n.startsWith("res/") || n.equals("R.txt")
                                || n.equals("AndroidManifest.xml"))) {
                            Path dest = res.resolve(n);
                            Files.createDirectories(dest.getParent());
                            try (InputStream in = zip.getInputStream(e)) {
                                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
                // Rewriting runs before the stamp is created. An exception during extraction or
                // rewriting therefore leaves no stamp, and the next run starts that AAR over.
                if (resDirs != null && Files.isDirectory(res.resolve("res"))) rewriteRes(res.resolve("res"));
                Files.createFile(stamp);
            }
            if (resDirs == null) continue;
            if (Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res"));
            Path r = res.resolve("R.txt");
            // An empty R.txt means the library declares no resources, so it gets no R class.
            // Otherwise the manifest's package attribute, e.g. package="androidx.core", becomes
            // the map key, and a later AAR with the same package replaces the earlier entry.
            if (Files.exists(r) && Files.size(r) > 0) {
                String manifest = Files.readString(res.resolve("AndroidManifest.xml"));
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                if (m.find()) rTxt.put(m.group(1), r);
            }
        }
    }

    /**
     * Copies every file entry of one jar stream into classes. The jar manifest is skipped, so the
     * jars' manifests are not copied over one another. An entry already written by an earlier jar
     * is overwritten.
     */
    static void unzipJar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            // Entries whose normalized path would fall outside classes, e.g. ../x.class, are
            // skipped.
            Path dest = classes.resolve(e.getName()).normalize();
            if (!dest.startsWith(classes)) continue;
            Files.createDirectories(dest.getParent());
            Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Matches a version qualifier and its number, e.g. 31 in values-v31 or values-night-v31.
     * Requiring a dash or the end after the digits keeps it from matching inside a longer
     * qualifier.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(-|$)");
    /**
     * Matches a macro definition together with its leading whitespace, so removing it also removes
     * the indentation. Group 1 is the name and group 2 the value, which cannot contain <.
     */
    static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
    /**
     * Matches a whole declare-styleable element. The body is matched lazily, so each match stops
     * at the first closing tag. The groups are the open tag, the body and the close tag.
     */
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    /**
     * Matches one attr inside a styleable, either self-closing or with its enum or flag children
     * up to the first </attr>. Group 2 is the name.
     */
    static final Pattern STYLEABLE_ATTR = Pattern.compile("<attr([^>]*?)name=\"([^\"]+)\"([^>]*?)(/>|>.*?</attr>)", Pattern.DOTALL);

    /** The rewrites that Debian's aapt (Android 10) needs in current AndroidX and Material res. */
    static void rewriteRes(Path res) throws IOException {
        // Only the top-level qualifier directories of one AAR's res are scanned.
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) {
            dirs = s.filter(Files::isDirectory).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        for (Path dir : dirs) {
            Matcher v = VERSION_QUALIFIER.matcher(dir.getFileName().toString());
            // Directories qualified above version 29 are deleted outright: values-v31 goes,
            // layout-v21 stays. The second loop's isDirectory check then skips them.
            if (v.find() && Integer.parseInt(v.group(1)) > 29) {
                deleteTree(dir);
                continue;
            }
            // Macros are collected from every values directory of this AAR before any file is
            // rewritten, so a reference resolves wherever its definition sits. They are not shared
            // with other AARs.
            if (!dir.getFileName().toString().startsWith("values")) continue;
            for (Path f : xmlFiles(dir)) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2));
            }
        }
        for (Path dir : dirs) {
            if (!Files.isDirectory(dir)) continue;
            boolean values = dir.getFileName().toString().startsWith("values");
            for (Path f : xmlFiles(dir)) {
                String text = Files.readString(f);
                String t = text;
                for (Map.Entry<String, String> e : macros.entrySet()) {
                    // A reference is replaced only when a quote or < follows its name. Replacing
                    // @macro/a therefore leaves @macro/ab untouched, while text="@macro/a" becomes
                    // text= followed by a's value in quotes.
                    t = t.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                            .replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
                }
                // Removes android:lStar attributes from every file, leaving the whitespace that
                // stood before them.
                t = t.replaceAll("android:lStar=\"[^\"]*\"", "");
                if (values) {
                    // Definitions are removed only after every reference in this file has been
                    // inlined.
                    t = MACRO.matcher(t).replaceAll("");
                    // For example, <id name="x"/> becomes <item type="id" name="x"/>, and <dimen
                    // name="w">50%</dimen> becomes a fraction item with the same name and value.
                    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    t = t.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                            "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    // Style items that set android:lStar are removed together with their
                    // indentation.
                    t = t.replaceAll("\\s*<item name=\"android:lStar\">[^<]*</item>", "");
                    t = rewriteStyleables(t);
                } else {
                    // In layouts, drawables and other non-values files, every @id/ reference
                    // becomes @+id/, so an id used before or without a declaration is created. For
                    // example, layout_below="@id/title" becomes layout_below="@+id/title".
                    t = t.replace("\"@id/", "\"@+id/");
                }
                // A file is written back only when a rewrite changed it.
                if (!t.equals(text)) Files.writeString(f, t);
            }
        }
    }

    /**
     * Rebuilds each declare-styleable body. A repeated attr in one styleable is dropped after its
     * first appearance. An android: attr is cut to a bare reference without format or children,
     * and android:lStar becomes android_lStar. Other attrs stay as they are, so <attr
     * name="android:textColor" format="color"/> becomes <attr name="android:textColor"/>. Text
     * outside styleables is copied unchanged by appendTail.
     */
    static String rewriteStyleables(String text) {
        Matcher m = STYLEABLE.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Matcher a = STYLEABLE_ATTR.matcher(m.group(2));
            StringBuilder inner = new StringBuilder();
            // Duplicates are tracked per styleable, so the same attr may appear in several
            // styleables.
            Set<String> seen = new HashSet<>();
            while (a.find()) {
                String name = a.group(2);
                String repl;
                if (!seen.add(name)) {
                    repl = "";
                } else if (name.startsWith("android:")) {
                    repl = "<attr name=\"" + (name.equals("android:lStar") ? "android_lStar" : name) + "\"/>";
                } else {
                    repl = a.group();
                }
                // quoteReplacement keeps any $ or \ in the resource text from being read as a
                // group reference.
                a.appendReplacement(inner, Matcher.quoteReplacement(repl));
            }
            a.appendTail(inner);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + inner + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Lists only the .xml files directly inside dir, not those in subdirectories.
     */
    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each directory is empty when it
            // is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    /** One R class per library package, with the names of its own R.txt and the values of aapt's. */
    static void writeLibraryRs(Path finalRTxt, Map<String, Path> libraries, Path gen) throws IOException {
        // Indexes aapt's R.txt by type and name. For example, the line int id title 0x7f080001
        // gives the key "id title" and the value "int 0x7f080001". The split limit of 4 keeps an
        // int[] brace list, spaces included, in one part.
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(finalRTxt)) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) values.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
        }
        for (Map.Entry<String, Path> lib : libraries.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            Set<String> done = new HashSet<>();
            for (String line : Files.readAllLines(lib.getValue())) {
                String[] parts = line.split(" ", 4);
                // Each type and name in a library's R.txt is used once, and only if aapt's table
                // has that entry. A resource defined only in a deleted version directory, for
                // instance, is dropped.
                if (parts.length < 3 || !done.add(parts[1] + " " + parts[2])) continue;
                String value = values.get(parts[1] + " " + parts[2]);
                if (value == null) continue;
                String kind = value.substring(0, value.indexOf(' '));
                String v = value.substring(value.indexOf(' ') + 1);
                StringBuilder sb = types.computeIfAbsent(parts[1], k -> new StringBuilder());
                // Fields are written without final. For example, int[] styleable Foo { 0x7f040001
                // } becomes public static int[] Foo = new int[]{ 0x7f040001 };.
                sb.append("    public static ").append(kind).append(' ').append(parts[2]).append(" = ")
                        .append(kind.equals("int[]") ? "new int[]" + v : v).append(";\n");
            }
            // Each type becomes one nested class, in alphabetical order. The file lands at the
            // package path under gen, e.g. androidx/core/R.java.
            StringBuilder out = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
                out.append("  public static final class ").append(t.getKey()).append(" {\n")
                        .append(t.getValue()).append("  }\n");
            }
            out.append("}\n");
            Path file = gen.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, out.toString(), StandardCharsets.UTF_8);
        }
    }
}
