// Stand-in for the vendor's pay server, which the QMF pay channel asks over HTTP for the cashier,
// its orders and their status. It runs in the app's process on a free local port (url()) and
// answers from the run's data: the goods from goods.json (productId, price in fen, name), the
// cashier's channels from pay_channels.json (as the server lists them). Billing is not rebuilt:
// every order stays unpaid (status 1); only an order created after a test's own
// PayStandIn.markNextOrderPaid() is paid (status 2). Failures answer with a negative code of its
// own and a message saying why. Messages come and go in Base64 (see commondep/CryptUtil.kt).
package com.bytedance.ttgame.module.pay.api;

import com.bytedance.ttgame.main.internal.RunData;
import com.bytedance.ttgame.rocketapi.pay.PayStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PayServerStandIn {
    public static final int ERROR_NO_PRODUCT = -30;
    public static final int ERROR_NO_CHANNEL = -31;
    public static final int ERROR_NO_ORDER = -32;
    public static final int ERROR_BAD_REQUEST = -33;
    public static final int STATUS_UNPAID = 1;
    public static final int STATUS_PAID = 2;

    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();
    private static HttpServer server;

    private PayServerStandIn() {
    }

    /**
     * The server's base URL; the first call starts it.
     */
    public static synchronized String url() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/gsdk/v3/payment/", PayServerStandIn::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String path = exchange.getRequestURI().getPath();
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "cashier_info":
                    answer = cashierInfo(message(params));
                    break;
                case "create_order":
                    answer = createOrder(message(params));
                    break;
                case "order_status":
                    answer = orderStatus(params);
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        } catch (JSONException | IllegalArgumentException e) {
            answer = error(ERROR_BAD_REQUEST, "bad request: " + e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static JSONObject cashierInfo(JSONObject request) throws JSONException {
        JSONObject product = product(request.optString("product_id"));
        JSONArray channels = channels();
        if (product == null) {
            return error(ERROR_NO_PRODUCT, "no product " + request.optString("product_id") + " in the run's goods.json");
        } else if (channels == null) {
            return error(ERROR_NO_CHANNEL, "no pay channels: the run gives no pay_channels.json");
        }
        long price = product.getLong("price");
        JSONObject info = new JSONObject().put("pay_channel_info", channels).put("product_info", new JSONObject()
                .put("product_id", product.getString("productId"))
                .put("price", String.valueOf(price))
                .put("product_name", product.optString("name"))
                .put("price_desc", String.format(Locale.ROOT, "¥%d.%02d", price / 100, price % 100))
                .put("currency", "CNY"));
        return new JSONObject().put("code", 0).put("message", "success").put("log_id", UUID.randomUUID().toString())
                .put("data", base64(info.toString()));
    }

    private static JSONObject createOrder(JSONObject request) throws JSONException {
        JSONObject product = product(request.optString("product_id"));
        int channel = request.optInt("pay_channel", Integer.MIN_VALUE);
        if (product == null) {
            return error(ERROR_NO_PRODUCT, "no product " + request.optString("product_id") + " in the run's goods.json");
        } else if (!available(channel)) {
            return error(ERROR_NO_CHANNEL, "pay channel " + channel + " is not available");
        }
        String orderId = UUID.randomUUID().toString().replace("-", "");
        ORDERS.put(orderId, new JSONObject().put("sdk_open_id", request.optString("sdk_open_id"))
                .put("paid", PayStandIn.takePaidMark()));
        JSONObject pay = new JSONObject().put("order_id", orderId).put("outside_order_id", "qmf" + orderId.substring(0, 12))
                .put("expire_time", 300);
        if (channel == -12) {
            pay.put("billQRCode", url() + "/pay/" + orderId);
        } else {
            JSONObject payRequest = new JSONObject().put("order_id", orderId).put("amount", product.getLong("price"));
            pay.put("payRequest", channel == 3 ? payRequest.put("tn", orderId) : payRequest);
        }
        return new JSONObject().put("code", 0).put("msg", "success").put("encryptMessage", base64(base64(pay.toString())));
    }

    private static JSONObject orderStatus(Map<String, String> params) throws JSONException {
        String orderId = params.get("order_id");
        JSONObject order = orderId == null ? null : ORDERS.get(orderId);
        if (order == null || !order.getString("sdk_open_id").equals(params.get("sdk_open_id"))) {
            return error(ERROR_NO_ORDER, "no order " + orderId + " of this user");
        }
        JSONObject status = new JSONObject().put("order_id", orderId)
                .put("status", order.getBoolean("paid") ? STATUS_PAID : STATUS_UNPAID);
        return new JSONObject().put("code", 0).put("message", "success").put("data", base64(status.toString()));
    }

    private static JSONObject product(String productId) throws JSONException {
        String goods = RunData.read("goods.json");
        JSONArray list = goods == null ? new JSONArray() : new JSONArray(goods);
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString("productId").equals(productId)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONArray channels() throws JSONException {
        String channels = RunData.read("pay_channels.json");
        return channels == null ? null : new JSONArray(channels);
    }

    private static boolean available(int channel) throws JSONException {
        JSONArray channels = channels();
        for (int i = 0; channels != null && i < channels.length(); i++) {
            JSONObject item = channels.getJSONObject(i);
            if (item.optInt("pay_channel", Integer.MIN_VALUE) == channel && item.optBoolean("is_available")) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject message(Map<String, String> params) throws JSONException {
        String message = params.get("encrypt_msg");
        if (message == null) {
            throw new IllegalArgumentException("no encrypt_msg");
        }
        return new JSONObject(new String(Base64.getDecoder().decode(message), StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message).put("msg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
