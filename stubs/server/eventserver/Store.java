package eventserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's data folder: one JSON list of flat string records per file. Missing files
 * are copied from the seed folder; every read goes to the disk, so edits made while the server
 * runs (a school or staff member removed) count from the next request on.
 */
final class Store {
    static final String SCHOOLS = "schools.json", STAFF = "staff.json", EVENTS = "events.json",
            STUDENTS = "students.json", SCANS = "school_scans.json", ANSWERS = "answers.json",
            CHECKINS = "checkins.json";
    private static final String[] FILES = {SCHOOLS, STAFF, EVENTS, STUDENTS, SCANS, ANSWERS, CHECKINS};
    private static final Type LIST = new TypeToken<List<LinkedHashMap<String, String>>>() { }.getType();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    final File dir;
    private final File seed;

    Store(File dir) throws IOException {
        this.dir = dir.getAbsoluteFile();
        this.seed = findSeed();
        ensure();
    }

    /** The system property eventserver.seed, else stubs/server/seed in the working directory or above it. */
    static File findSeed() {
        String property = System.getProperty("eventserver.seed");
        if (property != null && !property.isEmpty()) return new File(property).getAbsoluteFile();
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File candidate = new File(d, "stubs/server/seed");
            if (candidate.isDirectory()) return candidate;
        }
        return new File("stubs/server/seed").getAbsoluteFile();
    }

    /** Copies every missing data file from the seed folder (recorded state may start as an empty list). */
    void ensure() throws IOException {
        Files.createDirectories(dir.toPath());
        for (String name : FILES) {
            File target = new File(dir, name), from = new File(seed, name);
            if (target.isFile()) continue;
            if (from.isFile()) Files.copy(from.toPath(), target.toPath());
            else if (name.equals(SCANS) || name.equals(ANSWERS) || name.equals(CHECKINS)) write(name, new ArrayList<Map<String, String>>());
            else throw new IOException("no " + name + " in " + dir + " and no seed file " + from);
        }
    }

    List<Map<String, String>> read(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        List<Map<String, String>> list = GSON.fromJson(text, LIST);
        List<Map<String, String>> out = new ArrayList<>();
        if (list != null) for (Map<String, String> m : list) if (m != null) out.add(m);
        return out;
    }

    void write(String name, List<Map<String, String>> list) throws IOException {
        File target = new File(dir, name), tmp = new File(dir, name + ".tmp");
        Files.write(tmp.toPath(), (GSON.toJson(list) + "\n").getBytes(StandardCharsets.UTF_8));
        Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Writes text to a new file outbox/PREFIX_TIMESTAMP.csv and returns it. */
    File toOutbox(String prefix, String text) throws IOException {
        File outbox = new File(dir, "outbox");
        Files.createDirectories(outbox.toPath());
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date());
        File file = new File(outbox, prefix + "_" + stamp + ".csv");
        for (int n = 2; file.exists(); n++) file = new File(outbox, prefix + "_" + stamp + "-" + n + ".csv");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
