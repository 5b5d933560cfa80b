// Stand-in for the app server's course API: /app/selectCourse (courses whose name holds courseName) and
// /app/selectBanner (the courses marked banner 1), answered from the course data file (stubs.courses).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CourseApi {
    private CourseApi() {
    }

    static void register(HttpServer api) {
        api.createContext("/app/selectCourse", ex -> {
            Object name = StubServer.body(ex).get("courseName");
            String wanted = name == null ? "" : name.toString().trim().toLowerCase(Locale.ROOT);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> course : courses()) {
                if (String.valueOf(course.get("courseName")).toLowerCase(Locale.ROOT).contains(wanted)) {
                    found.add(course);
                }
            }
            answer(ex, found);
        });
        api.createContext("/app/selectBanner", ex -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> course : courses()) {
                if (course.get("banner") instanceof Number && ((Number) course.get("banner")).intValue() == 1) {
                    found.add(course);
                }
            }
            answer(ex, found);
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> courses() throws IOException {
        Path file = Path.of(System.getProperty("stubs.courses", "stubs/server/courses.json"));
        return (List<Map<String, Object>>) Json.parse(Files.readString(file, StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange ex, List<Map<String, Object>> courses) throws IOException {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", 200);
        result.put("msg", "success");
        result.put("courseList", courses);
        StubServer.json(ex, result);
    }
}
