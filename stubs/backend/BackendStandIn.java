package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in, not the real servers: a small in-memory replacement for the quiz backend that
 * NetworkManager calls (JSON bodies, {status, status_message, data} replies) and for the points
 * API that ApiInterface describes (form bodies, Result-shaped replies). Both share one user store
 * and one balance per user. It runs on the JDK's HttpServer on 127.0.0.1; the app reaches it
 * through the JVM's proxy settings, and each request is routed by the last part of its path.
 */
public class BackendStandIn {

    /** A stored user: the quiz backend knows it by username, the points API by phone. */
    public static class Account {
        public int id;
        public String name, username, email, phone, password;
        public int totalpoints, balance;
        public final List<Map<String, String>> history = new ArrayList<>();

        Map<String, Object> userModel() {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", id);
            user.put("name", name);
            user.put("username", username);
            user.put("email", email);
            user.put("totalpoints", totalpoints);
            return user;
        }

        Map<String, Object> user() {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", String.valueOf(id));
            user.put("name", name);
            user.put("email", email);
            user.put("phone", phone);
            return user;
        }

        void book(String type, int amount, String remarks) {
            balance += "credit".equals(type) ? amount : -amount;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", String.valueOf(history.size() + 1));
            row.put("tran_type", type);
            row.put("amount", String.valueOf(amount));
            row.put("remarks", remarks);
            row.put("inserted_at", java.time.LocalDate.now().toString());
            history.add(row);
        }
    }

    private static final List<Map<String, Object>> QUIZZES = new ArrayList<>();
    private static final List<Map<String, String>> REDEEM_OPTIONS = new ArrayList<>();

    static {
        quiz("What is the unit of electric current?", "Ampere", "Volt", "Ohm", "Watt");
        quiz("What is the unit of resistance?", "Ohm", "Farad", "Henry", "Tesla");
        quiz("Power equals voltage times what?", "Current", "Resistance", "Charge", "Time");
        quiz("What does a capacitor store?", "Electric charge", "Current", "Resistance", "Magnetism");
        quiz("What is the frequency of mains power in Europe?", "50 Hz", "60 Hz", "100 Hz", "25 Hz");
        for (String dollars : new String[]{"1", "5", "10"}) {
            Map<String, String> option = new LinkedHashMap<>();
            option.put("id", dollars);
            option.put("value", dollars + " USD for " + dollars + "000 points");
            REDEEM_OPTIONS.add(option);
        }
    }

    private static void quiz(String question, String answer, String... wrong) {
        Map<String, Object> quiz = new LinkedHashMap<>();
        List<String> options = new ArrayList<>(Arrays.asList(wrong));
        options.add(0, answer);
        quiz.put("id", QUIZZES.size() + 1);
        quiz.put("question", question);
        quiz.put("options", options);
        quiz.put("answer", answer);
        QUIZZES.add(quiz);
    }

    /** Endpoints called so far, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Mails sent: sendmail.php's fields, or the email and subject of a password reset. */
    public final List<Map<String, String>> outbox = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer server;

    public BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Account register(String name, String username, String email, String password, String phone) {
        Account account = new Account();
        account.id = accounts.size() + 1;
        account.name = name;
        account.username = username;
        account.email = email;
        account.password = password;
        account.phone = phone;
        accounts.put(account.id, account);
        return account;
    }

    public synchronized Account account(String username) {
        for (Account account : accounts.values()) {
            if (account.username != null && account.username.equals(username)) return account;
        }
        return null;
    }

    private Account byPhoneOrEmail(String key) {
        for (Account account : accounts.values()) {
            if (key != null && (key.equals(account.phone) || key.equals(account.email))) return account;
        }
        return null;
    }

    private Account byId(String id) {
        try {
            return accounts.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        requests.add(endpoint);
        String body = read(exchange.getRequestBody());
        Map<String, String> in = body.startsWith("{")
                ? gson.<Map<String, String>>fromJson(body, new TypeToken<Map<String, String>>() {}.getType())
                : form(body.isEmpty() ? exchange.getRequestURI().getRawQuery() : body);
        Object reply = reply(endpoint, in);
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private Object reply(String endpoint, Map<String, String> in) {
        Account account;
        switch (endpoint) {
            case "registeruser.php":
                if (missing(in, "name", "userName", "email", "password")) return model(400, "RegistrationFailed", null);
                if (account(in.get("userName")) != null) return model(409, "UserName", null);
                return model(200, "User", register(in.get("name"), in.get("userName"), in.get("email"), in.get("password"), null).userModel());
            case "checkusername.php":
                return model(200, "Success", !missing(in, "userName") && account(in.get("userName")) == null);
            case "loginuser.php":
                account = account(in.get("userName"));
                if (account == null || !account.password.equals(in.get("password"))) return model(401, "InvalidLogin", null);
                return model(200, "User", account.userModel());
            case "updateuserpoints.php":
                account = byId(in.get("id"));
                if (account != null) account.totalpoints = Integer.parseInt(in.get("totalpoints"));
                return model(200, "Success", account != null);
            case "updateuser.php":
                account = byId(in.get("id"));
                if (account != null) {
                    account.email = in.get("email");
                    account.name = in.get("name");
                }
                return model(200, "Success", account != null);
            case "updateuserpassword.php":
                account = byId(in.get("id"));
                if (account != null) account.password = in.get("password");
                return model(200, "Success", account != null);
            case "sendmail.php":
                account = byId(in.get("id"));
                if (account != null) outbox.add(in);
                return model(200, "Success", account != null);
            case "credit_points.php":
                account = byId(in.get("user_id"));
                if (account != null) account.book("credit", Integer.parseInt(in.get("amount")), in.get("type"));
                return model(200, "Success", account != null);
            case "getquizes.php":
                int start = Math.min(Integer.parseInt(in.get("start")), QUIZZES.size());
                int end = Math.max(start, Math.min(Integer.parseInt(in.get("end")), QUIZZES.size()));
                return model(200, "Success", QUIZZES.subList(start, end));

            case "signup.php":
                if (missing(in, "name", "password", "email", "phone")) return result("failed", "Fill in all details", null);
                if (byPhoneOrEmail(in.get("phone")) != null) return result("failed", "Phone already registered", null);
                account = register(in.get("name"), null, in.get("email"), in.get("password"), in.get("phone"));
                return result("success", "Registered", account);
            case "login.php":
                account = byPhoneOrEmail(in.get("phone"));
                if (account == null || !account.password.equals(in.get("password"))) return result("failed", "Wrong phone or password", null);
                return result("success", "Logged in", account);
            case "forgotPassword.php":
                account = byPhoneOrEmail(in.get("rollno"));
                if (account == null) return result("failed", "No such user", null);
                Map<String, String> mail = new HashMap<>();
                mail.put("email", account.email);
                mail.put("subject", "Password reset");
                outbox.add(mail);
                return result("success", "Reset mail sent", account);
            case "wheel_points.php":
                account = byId(in.get("user_id"));
                if (account == null) return result("failed", "No such user", null);
                account.book("credit", Integer.parseInt(in.get("number")), "Spin wheel");
                return result("success", "Points added", account);
            case "rechargerequest.php":
                account = byId(in.get("user_id"));
                if (account == null) return result("failed", "No such user", null);
                int amount = Integer.parseInt(in.get("amount"));
                if (amount > account.balance) return result("failed", "Insufficient balance", account);
                account.book("debit", amount, "Redeemed by " + in.get("payment_type") + " to " + in.get("email"));
                return result("success", "Redeem requested", account);
            case "check_balance.php":
                account = byId(in.get("user_id"));
                return status(account == null ? "failed" : "success", "balance", account == null ? "0" : String.valueOf(account.balance));
            case "points_history.php":
                account = byId(in.get("user_id"));
                return status(account == null ? "failed" : "success", "history_detail", account == null ? null : account.history);
            case "points_list_by_dollar.php":
                return status(true, "detail", REDEEM_OPTIONS);
            default:
                return null;
        }
    }

    private static Map<String, Object> model(int status, String message, Object data) {
        Map<String, Object> model = status(status, "status_message", message);
        model.put("data", data);
        return model;
    }

    private static Map<String, Object> result(String status, String message, Account account) {
        Map<String, Object> result = status(status, "msg", message);
        if (account != null) {
            result.put("detail", account.user());
            result.put("up_balance", account.balance);
        }
        return result;
    }

    private static Map<String, Object> status(Object status, String key, Object value) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put(key, value);
        return reply;
    }

    private static boolean missing(Map<String, String> in, String... keys) {
        for (String key : keys) {
            if (in.get(key) == null || in.get(key).trim().isEmpty()) return true;
        }
        return false;
    }

    private static Map<String, String> form(String encoded) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (encoded == null) return values;
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
        return values;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toString("UTF-8");
    }
}
