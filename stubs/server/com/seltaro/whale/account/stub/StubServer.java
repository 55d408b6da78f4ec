/*
 * Serves JSON over HTTP: handle() serves agreement pages by name, looks up the request path in the
 * routes map, parses the body (an empty body gives an empty object) and runs the handler while
 * holding the lock on this object, so handlers and reset() never interleave. A handler's result
 * becomes data in a code 0 reply, and a Refused thrown inside becomes code 1 with its message.
 * Per-device lists and users are keyed by the request's deviceId and created on first use from
 * deep copies of the seed. Each reply, including a refusal, goes out with HTTP 200.
 */
package com.seltaro.whale.account.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's server, which can't be had here: the endpoints of ApiService, with real
 * per-device state (users, orders, purchase records, refund requests, automatic entries, received
 * logs), seeded from stubs/data.json. Tests start it on a free port; main() starts it by hand on the
 * server_url port. Replies are {code, msg, data}: code 0 is success, a refused request gets 1 and a message.
 */
public class StubServer {
    public static final int PORT = 18089;

    public JsonObject data;
    public final List<JsonObject> logUploads = new ArrayList<>();
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<JsonObject> refunds = new ArrayList<>();
    public final Map<String, JsonObject> users = new HashMap<>();
    public final Map<String, JsonArray> payNotes = new HashMap<>();
    public final Map<String, JsonArray> autoBooks = new HashMap<>();
    public final int port;
    private final Map<String, Function<JsonObject, JsonElement>> routes = new HashMap<>();
    private final HttpServer http;
    private int nextId = 1;

    public StubServer(int port) throws IOException {
        reset();
        routes.put("/app/log", this::appLog);
        routes.put("/vip/typeList", req -> data.getAsJsonArray("products").deepCopy());
        routes.put("/vip/pay", this::pay);
        routes.put("/vip/bcList", req -> data.get("bcList").deepCopy());
        routes.put("/vip/answer", req -> data.get("answer").deepCopy());
        routes.put("/user/info", this::user);
        routes.put("/app/cs", req -> data.get("appCs").deepCopy());
        routes.put("/book/list", req -> data.get("books").deepCopy());
        routes.put("/pay/notes", req -> notesOf(req).deepCopy());
        routes.put("/refund/reasons", req -> data.get("reasons").deepCopy());
        routes.put("/refund/submit", this::submitRefund);
        routes.put("/autobook/list", req -> autoBooksOf(req).deepCopy());
        routes.put("/autobook/save", this::saveAutoBook);
        routes.put("/autobook/delete", this::deleteAutoBook);
        routes.put("/category/list", this::categories);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        this.port = http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Stub server on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT) + "/");
    }

    /** Back to the seed data with no state. */
    public synchronized void reset() throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        logUploads.clear();
        orders.clear();
        refunds.clear();
        users.clear();
        payNotes.clear();
        autoBooks.clear();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/agreement/") && data.getAsJsonObject("agreements").has(path.substring(11))) {
            // The agreement pages the app shows in a WebView.
            send(exchange, "text/html", data.getAsJsonObject("agreements").get(path.substring(11)).getAsString());
            return;
        }
        JsonObject reply = new JsonObject();
        Function<JsonObject, JsonElement> route = routes.get(path);
        try {
            if (route == null) {
                throw new Refused("no such endpoint");
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = body.isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
            JsonElement result;
            synchronized (this) {
                result = route.apply(request);
            }
            reply.addProperty("code", 0);
            reply.addProperty("msg", "ok");
            reply.add("data", result);
        } catch (Refused e) {
            reply.addProperty("code", 1);
            reply.addProperty("msg", e.getMessage());
        }
        send(exchange, "application/json", new Gson().toJson(reply));
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement appLog(JsonObject req) {
        if (!req.has("logJson") || req.getAsJsonArray("logJson").size() == 0) {
            throw new Refused("no records");
        }
        logUploads.add(req);
        return JsonNull.INSTANCE;
    }

    private JsonElement pay(JsonObject req) {
        JsonObject product = find(data.getAsJsonArray("products"), "id", req.get("product_id"));
        if (product == null) {
            throw new Refused("商品不存在");
        }
        int payType = req.has("pay_type") ? req.get("pay_type").getAsInt() : 1;
        String orderNo = "WA" + System.currentTimeMillis() + nextId++;
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.add("productId", product.get("id"));
        order.add("productName", product.get("name"));
        order.add("amount", product.get("amount"));
        order.addProperty("payType", payType);
        order.add("paySite", req.has("paySite") ? req.get("paySite") : new JsonPrimitive(""));
        order.add("deviceId", req.get("deviceId"));
        orders.add(order);
        JsonObject note = new JsonObject();
        note.addProperty("orderNo", orderNo);
        note.add("productName", product.get("name"));
        note.add("amount", product.get("amount"));
        note.addProperty("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        note.addProperty("refundStatus", 0);
        notesOf(req).add(note);
        // What each channel's pay step needs: WeChat's request fields, or Alipay's order string.
        JsonObject pay = new JsonObject();
        pay.addProperty("payType", payType);
        if (payType == 2) {
            pay.add("appId", data.get("wxAppId"));
            pay.addProperty("partnerId", "1900000109");
            pay.addProperty("prepayId", "wx" + orderNo);
            pay.addProperty("packageValue", "Sign=WXPay");
            pay.addProperty("nonceStr", Long.toHexString(orderNo.hashCode()));
            pay.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", Integer.toHexString((orderNo + "wx").hashCode()));
        } else {
            pay.addProperty("orderInfo", "out_trade_no=" + orderNo + "&total_amount=" + product.get("amount") + "&subject=" + product.get("name").getAsString());
        }
        JsonArray list = new JsonArray();
        list.add(pay);
        return list;
    }

    private JsonElement user(JsonObject req) {
        return users.computeIfAbsent(req.get("deviceId").getAsString(), id -> {
            JsonObject user = data.getAsJsonObject("user").deepCopy();
            user.addProperty("id", 10000 + users.size() + 1);
            return user;
        }).deepCopy();
    }

    private JsonArray notesOf(JsonObject req) {
        return payNotes.computeIfAbsent(req.get("deviceId").getAsString(), id -> data.getAsJsonArray("payNotes").deepCopy());
    }

    private JsonElement submitRefund(JsonObject req) {
        JsonObject note = find(notesOf(req), "orderNo", req.get("orderNo"));
        if (note == null) {
            throw new Refused("订单不存在");
        }
        refunds.add(req);
        note.addProperty("refundStatus", 1);
        return new JsonPrimitive("提交成功");
    }

    private JsonArray autoBooksOf(JsonObject req) {
        return autoBooks.computeIfAbsent(req.get("deviceId").getAsString(), id -> new JsonArray());
    }

    private JsonElement saveAutoBook(JsonObject req) {
        if (!req.has("categoryId") || req.get("categoryId").getAsInt() == 0) {
            throw new Refused("请选择分类");
        }
        JsonArray books = autoBooksOf(req);
        JsonObject book = req.has("id") ? find(books, "id", req.get("id")) : null;
        if (book == null) {
            book = new JsonObject();
            book.addProperty("id", nextId++);
            books.add(book);
        }
        for (String key : new String[]{"type", "categoryId", "categoryName", "amount", "day", "remark"}) {
            if (req.has(key)) {
                book.add(key, req.get(key));
            }
        }
        return new JsonPrimitive("保存成功");
    }

    private JsonElement deleteAutoBook(JsonObject req) {
        JsonArray books = autoBooksOf(req);
        JsonObject book = find(books, "id", req.get("id"));
        if (book == null) {
            throw new Refused("记录不存在");
        }
        books.remove(book);
        return new JsonPrimitive("删除成功");
    }

    private JsonElement categories(JsonObject req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("type").equals(req.get("type"))) {
                list.add(e.deepCopy());
            }
        }
        return list;
    }

    private static JsonObject find(JsonArray array, String key, JsonElement value) {
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && value != null && v.getAsString().equals(value.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }
}
