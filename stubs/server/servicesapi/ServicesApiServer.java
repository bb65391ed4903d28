/*
 * Stand-in for the services API server that apis.Retrofit_Call names, which can't be had: a small
 * HTTP server on 127.0.0.1 that answers send_sms.php and index.php under /services_api/ in the JSON
 * that Datamodel.Data_model_Array reads. The catalogue comes from stubs/server/catalogue.json; the
 * SMS gateway is not rebuilt: each message is recorded against its mobile and printed. The tests
 * and the README's start command run it on a port they give (0 for any free one).
 */
package servicesapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServicesApiServer {
    private static final String TOKEN = "ewayservices";

    private final HttpServer server;
    private final JsonArray catalogue;
    private final Map<String, List<String>> messages = new HashMap<>();
    private final List<Map<String, String>> enquiries = new ArrayList<>();

    public ServicesApiServer(int port) throws IOException {
        catalogue = new Gson().fromJson(new String(
                Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), StandardCharsets.UTF_8), JsonArray.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/services_api/", this::handle);
        server.start();
    }

    /** The base URL that Retrofit_Call takes from the system property services_api.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/services_api/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<String> messagesTo(String mobile) {
        return new ArrayList<>(messages.getOrDefault(mobile, new ArrayList<>()));
    }

    public synchronized List<Map<String, String>> enquiries() {
        return new ArrayList<>(enquiries);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String file = exchange.getRequestURI().getPath().substring("/services_api/".length());
        JsonObject answer;
        synchronized (this) {
            if (file.equals("send_sms.php")) {
                answer = sendSms(query);
            } else if (file.equals("index.php")) {
                answer = index(query);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject sendSms(Map<String, String> query) {
        if (!TOKEN.equals(query.get("token"))) {
            return answer("FALSE", "Invalid token");
        }
        String mobile = query.getOrDefault("mobile", "");
        if (!mobile.matches("[0-9]{10}")) {
            return answer("FALSE", "Mobile number must have 10 digits");
        }
        messages.computeIfAbsent(mobile, key -> new ArrayList<>()).add(query.getOrDefault("msg", ""));
        System.out.println("SMS to " + mobile + ": " + query.get("msg"));
        return answer("TRUE", "OTP sent to " + mobile);
    }

    private JsonObject index(Map<String, String> query) {
        if (!TOKEN.equals(query.get("token"))) {
            return answer("false", "Invalid token");
        }
        String tag = query.getOrDefault("tag", "");
        switch (tag) {
            case "services": {
                JsonObject answer = answer("true", "Services");
                answer.add("data", catalogue);
                return answer;
            }
            case "enquiry_us": {
                for (String field : new String[]{"name", "mobile", "services_id", "sub_services_id"}) {
                    if (query.getOrDefault(field, "").trim().isEmpty()) {
                        return answer("false", "Missing " + field);
                    }
                }
                Map<String, String> enquiry = new LinkedHashMap<>(query);
                enquiry.remove("token");
                enquiry.remove("tag");
                enquiry.put("id", String.valueOf(enquiries.size() + 1));
                enquiry.put("status", "0");
                enquiries.add(enquiry);
                return answer("true", "Thank you, your enquiry has been sent");
            }
            case "enquery_list": {
                JsonArray list = new JsonArray();
                for (Map<String, String> enquiry : enquiries) {
                    if (enquiry.get("mobile").equals(query.get("mobile"))) {
                        JsonObject booking = new JsonObject();
                        booking.addProperty("id", enquiry.get("id"));
                        booking.addProperty("sub_services_title", subServiceTitle(enquiry.get("services_id"), enquiry.get("sub_services_id")));
                        booking.addProperty("status", enquiry.get("status"));
                        booking.addProperty("book_date", enquiry.get("date"));
                        booking.addProperty("book_time", enquiry.get("time"));
                        list.add(booking);
                    }
                }
                JsonObject answer = answer("true", list.size() + " bookings");
                answer.add("data", list);
                return answer;
            }
            default:
                return answer("false", "Unknown tag: " + tag);
        }
    }

    private String subServiceTitle(String servicesId, String subServicesId) {
        for (JsonElement service : catalogue) {
            if (service.getAsJsonObject().get("id").getAsString().equals(servicesId)) {
                for (JsonElement sub : service.getAsJsonObject().getAsJsonArray("data")) {
                    if (sub.getAsJsonObject().get("id").getAsString().equals(subServicesId)) {
                        return sub.getAsJsonObject().get("title").getAsString();
                    }
                }
            }
        }
        return "";
    }

    private static JsonObject answer(String success, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static Map<String, String> parse(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
