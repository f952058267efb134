/*
 * Stand-in for the app's API server, which can't be had: a small HTTP server on loopback that
 * answers /index.php?param=<path> for every path the app calls, from in-memory state (accounts,
 * verification codes, sessions, users, tickets, favourites, complaints, feedback, uploaded images
 * and the older products). Categories, movies, cinemas, two users and their tickets are seed data.
 * Verification codes are printed to standard output in place of the SMS gateway.
 *
 * Start it by itself with: java -cp <classpath> apiserver.ApiServer [port]
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sollenex.bianjin.api.APICodeHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiServer {
    static final int OK = 200, BAD_REQUEST = 400, NOT_LOGGED_IN = 401, FORBIDDEN = 403, NOT_FOUND = 404;
    static final int ON_LINE = 1, DELETED = -2;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Map<Integer, ApiServer> RUNNING = new HashMap<>();

    static class User {
        int id;
        String phone, pwd, userName, avatar;
    }

    static class Cinema {
        int id;
        String name, address, city;
        double lat, lng;
    }

    static class Movie {
        int id, categoryId;
        String title;
    }

    static class Ticket {
        int id, ownerId, movieId, cinemaId, price, ticketCnt, saleStatus = ON_LINE;
        String movieDate, version, language, row, platform;
        long publishDttm;
    }

    static class Product {
        int id, ownerId, categoryId, saleStatus = ON_LINE;
        String title, price, summary, address;
        List<String> images = new ArrayList<>();
        long createDttm;
    }

    private final HttpServer server;
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private int nextId = 1;
    private final Map<Integer, String[]> categories = new LinkedHashMap<>();
    private final Map<Integer, Movie> movies = new LinkedHashMap<>();
    private final Map<Integer, Cinema> cinemas = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Map<Integer, Ticket> tickets = new LinkedHashMap<>();
    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> favorites = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<String> complaints = new ArrayList<>();
    private final List<String> feedbacks = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18731;
        start(port);
        System.out.println("[ApiServer] listening on 127.0.0.1:" + port);
    }

    /** Starts the server on the port, or gives the one already running there. */
    public static synchronized ApiServer start(int port) throws IOException {
        ApiServer running = RUNNING.get(port);
        if (running == null) {
            running = new ApiServer(port);
            RUNNING.put(port, running);
        }
        return running;
    }

    private ApiServer(int port) throws IOException {
        seed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    // ---- seed data ----

    private void seed() {
        String[][] categoryRows = {{"1", "0", "热门类型"}, {"11", "1", "动作"}, {"12", "1", "喜剧"}, {"13", "1", "科幻"},
                {"2", "0", "更多类型"}, {"21", "2", "爱情"}, {"22", "2", "动画"}, {"23", "2", "剧情"}};
        for (String[] row : categoryRows) {
            categories.put(Integer.parseInt(row[0]), new String[]{row[1], row[2]});
        }
        String[][] movieRows = {{"流浪星球", "13"}, {"笑闹一家人", "12"}, {"极速追击", "11"}, {"春日来信", "21"},
                {"小熊奇遇记", "22"}, {"远山", "23"}};
        for (String[] row : movieRows) {
            Movie movie = new Movie();
            movie.id = movies.size() + 1;
            movie.title = row[0];
            movie.categoryId = Integer.parseInt(row[1]);
            movies.put(movie.id, movie);
            images.put("poster" + movie.id + ".png", solidPng(0x404040 + movie.id * 0x1f2b17));
        }
        String[][] cinemaRows = {{"西湖影城", "西湖区文三路100号", "30.2800", "120.1300"},
                {"钱江IMAX影院", "江干区钱江路58号", "30.2500", "120.2100"},
                {"城北电影院", "拱墅区莫干山路300号", "30.3100", "120.1500"},
                {"滨江影城", "滨江区江南大道88号", "30.2100", "120.2100"}};
        for (String[] row : cinemaRows) {
            Cinema cinema = new Cinema();
            cinema.id = cinemas.size() + 1;
            cinema.name = row[0];
            cinema.address = row[1];
            cinema.city = "杭州";
            cinema.lat = Double.parseDouble(row[2]);
            cinema.lng = Double.parseDouble(row[3]);
            cinemas.put(cinema.id, cinema);
        }
        User wang = addUser("13800000001", md5("123456"), "小王");
        User li = addUser("13800000002", md5("123456"), "小李");
        for (User user : users.values()) {
            user.avatar = "/upload/avatar" + user.id + ".png";
            images.put("avatar" + user.id + ".png", solidPng(user.id == 1 ? 0x4a7bd0 : 0x49a86b));
        }
        long now = now();
        for (int i = 1; i <= 14; i++) {
            Ticket ticket = new Ticket();
            ticket.id = nextId++;
            ticket.ownerId = i % 2 == 1 ? wang.id : li.id;
            ticket.movieId = 1 + i % movies.size();
            ticket.cinemaId = 1 + i % cinemas.size();
            ticket.price = 3000 + 500 * (i % 5);
            ticket.ticketCnt = 1 + i % 3;
            ticket.movieDate = String.valueOf(now + 86400L * i);
            ticket.version = i % 3 == 0 ? "IMAX3D" : "2D";
            ticket.language = "国语";
            ticket.row = String.valueOf(3 + i);
            ticket.platform = "其他";
            ticket.publishDttm = now - 1800L * i;
            tickets.put(ticket.id, ticket);
        }
        String[][] productRows = {{"九成新电影原声黑胶", "8800", "12"}, {"电影海报收藏套装", "2500", "12"}, {"动画周边公仔", "1500", "22"}};
        for (String[] row : productRows) {
            Product product = new Product();
            product.id = nextId++;
            product.ownerId = product.id % 2 == 0 ? wang.id : li.id;
            product.title = row[0];
            product.price = row[1];
            product.categoryId = Integer.parseInt(row[2]);
            product.summary = product.title + "，自提或快递均可";
            product.address = "杭州";
            product.createDttm = now;
            products.put(product.id, product);
        }
    }

    private User addUser(String phone, String pwd, String name) {
        User user = new User();
        user.id = users.size() + 1;
        user.phone = phone;
        user.pwd = pwd;
        user.userName = name;
        users.put(user.id, user);
        return user;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Stops the server on the port, if one runs there. */
    public static synchronized void stop(int port) {
        ApiServer running = RUNNING.remove(port);
        if (running != null) {
            running.server.stop(0);
        }
    }

    /** Forgets all that was done since the start: only the seed data stays. */
    public synchronized void reset() {
        for (Map<?, ?> map : new Map<?, ?>[]{categories, movies, cinemas, users, sessions, verifyCodes, tickets, products, favorites, images}) {
            map.clear();
        }
        complaints.clear();
        feedbacks.clear();
        nextId = 1;
        seed();
    }

    // ---- what tests may look at ----

    public synchronized String getVerifyCode(String phone, int action) {
        return verifyCodes.get(phone + "/" + action);
    }

    public synchronized List<String> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized List<String> getComplaints() {
        return new ArrayList<>(complaints);
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/upload/")) {
                byte[] image;
                synchronized (this) {
                    image = images.get(path.substring("/upload/".length()));
                }
                send(exchange, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
                return;
            }
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else if (body.length > 0) {
                parseForm(new String(body, UTF8), params);
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            JsonObject reply;
            synchronized (this) {
                reply = handle(params.get("param"), params, files, "http://" + host);
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(UTF8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parseForm(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, LATIN1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                files.put(name.group(1), content.getBytes(LATIN1));
            } else {
                params.put(name.group(1), new String(content.getBytes(LATIN1), UTF8));
            }
        }
    }

    // ---- replies ----

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        return reply;
    }

    private static JsonObject ok(JsonElement data) {
        return reply(OK, "操作成功", data);
    }

    private static JsonObject error(int code, String message) {
        return reply(code, message, null);
    }

    private static JsonObject page(List<JsonObject> items, Map<String, String> params) {
        int size = Math.max(1, intParam(params, "page_size", 12));
        int current = Math.max(1, intParam(params, "now_page", 1));
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(items.size(), current * size); i++) {
            list.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("currentPage", current);
        page.addProperty("countPage", (items.size() + size - 1) / size);
        return ok(page);
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static int intParam(Map<String, String> params, String name, int defValue) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    private static double doubleParam(Map<String, String> params, String name) {
        try {
            return Double.parseDouble(params.get(name).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private JsonObject handle(String path, Map<String, String> params, Map<String, byte[]> files, String root) {
        User me = users.get(sessions.get(params.get("token")));
        if (path == null) {
            return error(NOT_FOUND, "缺少接口参数");
        }
        switch (path) {
            case "/account/isRegister":
                return findUser(params.get("phoneNum")) != null ? ok(null)
                        : error(APICodeHelper.CODE_NOT_REGISTERED, APICodeHelper.getMessageByCode(APICodeHelper.CODE_NOT_REGISTERED));
            case "/account/sendVerifyCode":
                return sendVerifyCode(params.get("phone"), intParam(params, "action", 0));
            case "/account/registerAccount":
                return register(params.get("phone"), params.get("pwd"), params.get("verifyCode"));
            case "/account/forgetAccountPwd":
                return resetPassword(params.get("phone"), params.get("newPwd"), params.get("verifyCode"));
            case "/account/login":
                return login(params.get("phone"), params.get("pwd"));
            case "/category/getCategory":
                return ok(categoryTree());
            case "/movie/searchMovie":
                return searchMovies(params.get("search_word"));
            case "/movie/searchCinema":
                return searchCinemas(params.get("search_word"), params.get("city_name"));
            case "/movie/home":
                return page(ticketList(null, params, doubleParam(params, "lat"), doubleParam(params, "lng"), me, root), params);
            case "/movie/search":
                return page(ticketList(params.get("key_word"), params, doubleParam(params, "lat"), doubleParam(params, "lng"), me, root), params);
            case "/info/getInfoByCategory":
                return ticketsInCategory(params, me, root);
            case "/movie/getMovieTicketDetailInfo": {
                Ticket ticket = tickets.get(intParam(params, "id", 0));
                return ticket == null || ticket.saleStatus == DELETED ? error(NOT_FOUND, "该票不存在")
                        : ok(ticketJson(ticket, me, 0, 0, root));
            }
            case "/image/uploadImage":
                return upload(files.get("photo"), root);
            case "/ry/getToken": {
                JsonObject token = new JsonObject();
                token.addProperty("code", OK);
                token.addProperty("userId", params.get("userId"));
                token.addProperty("token", "im-" + UUID.randomUUID());
                return token;
            }
            case "/info/getBookInfo": {
                Product product = products.get(intParam(params, "id", 0));
                return product == null ? error(NOT_FOUND, "商品不存在") : ok(productJson(product, me, root));
            }
            case "/info/getRelateBookInfo":
                return relatedProducts(products.get(intParam(params, "id", 0)), me, root);
            case "/user/getOtherUserInfo": {
                User user = users.get(intParam(params, "id", 0));
                return user == null ? error(NOT_FOUND, "用户不存在") : ok(userJson(user, false, root));
            }
        }
        if (me == null) {
            return error(NOT_LOGGED_IN, "请先登录");
        }
        switch (path) {
            case "/account/logOut":
                sessions.remove(params.get("token"));
                return reply(OK, "已退出登录", null);
            case "/account/resetAccountPwd":
                if (!me.pwd.equals(params.get("oldPwd"))) {
                    return error(APICodeHelper.CODE_PASSWORD_ERROR, "原密码错误");
                }
                if (isEmpty(params.get("newPwd"))) {
                    return error(BAD_REQUEST, "新密码不能为空");
                }
                me.pwd = params.get("newPwd");
                return ok(null);
            case "/user/getUserInfo":
                return ok(userJson(me, true, root));
            case "/user/updateUserInfo":
                return updateUser(me, params.get("data"));
            case "/user/focusInfo":
            case "/user/cancleFocusInfo":
                return setFavorite(me, intParam(params, "id", 0), path.equals("/user/focusInfo"));
            case "/user/getMyFocus":
                return myTickets(me, true, root);
            case "/user/getMyPublish":
                return myTickets(me, false, root);
            case "/movie/publishMovieTicket":
            case "/movie/updateMovieTicketInfo":
                return saveTicket(me, path.equals("/movie/publishMovieTicket") ? 0 : intParam(params, "id", 0), params.get("data"), root);
            case "/movie/updateMovieTicketStatus":
                return setTicketStatus(me, tickets.get(intParam(params, "id", 0)), intParam(params, "status", 0));
            case "/movie/insertComplaint":
                if (isEmpty(params.get("content"))) {
                    return error(BAD_REQUEST, "请选择投诉内容");
                }
                complaints.add(me.id + "->" + params.get("id") + ": " + params.get("content"));
                return reply(OK, "投诉成功", null);
            case "/user/addFeedBack":
                if (isEmpty(params.get("content"))) {
                    return error(BAD_REQUEST, "反馈内容不能为空");
                }
                feedbacks.add(me.id + ": " + params.get("content"));
                return reply(OK, "感谢您的反馈", null);
            case "/info/publishBookInfo":
            case "/info/updateBookInfo":
                return saveProduct(me, params.get("data"), root);
        }
        return error(NOT_FOUND, "接口不存在：" + path);
    }

    private User findUser(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    // ---- accounts ----

    private JsonObject sendVerifyCode(String phone, int action) {
        if (isEmpty(phone) || phone.length() != 11) {
            return error(BAD_REQUEST, "手机号码格式不对");
        }
        boolean registered = findUser(phone) != null;
        if (action == 0 && registered) {
            return error(APICodeHelper.CODE_HAS_REGISTERED, APICodeHelper.getMessageByCode(APICodeHelper.CODE_HAS_REGISTERED));
        }
        if (action != 0 && !registered) {
            return error(APICodeHelper.CODE_NOT_REGISTERED, APICodeHelper.getMessageByCode(APICodeHelper.CODE_NOT_REGISTERED));
        }
        String code = String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(phone + "/" + action, code);
        System.out.println("[ApiServer] SMS to " + phone + " (action " + action + "): verification code " + code);
        return ok(null);
    }

    private boolean takeVerifyCode(String phone, int action, String code) {
        if (code == null || !code.equals(verifyCodes.get(phone + "/" + action))) {
            return false;
        }
        verifyCodes.remove(phone + "/" + action);
        return true;
    }

    private JsonObject register(String phone, String pwd, String code) {
        if (findUser(phone) != null) {
            return error(APICodeHelper.CODE_HAS_REGISTERED, APICodeHelper.getMessageByCode(APICodeHelper.CODE_HAS_REGISTERED));
        }
        if (isEmpty(pwd)) {
            return error(BAD_REQUEST, "密码不能为空");
        }
        if (!takeVerifyCode(phone, 0, code)) {
            return error(APICodeHelper.CODE_VERIFY_CODE_ERROR, APICodeHelper.getMessageByCode(APICodeHelper.CODE_VERIFY_CODE_ERROR));
        }
        addUser(phone, pwd, "用户" + phone.substring(7));
        return reply(OK, "注册成功", null);
    }

    private JsonObject resetPassword(String phone, String pwd, String code) {
        User user = findUser(phone);
        if (user == null) {
            return error(APICodeHelper.CODE_NOT_REGISTERED, APICodeHelper.getMessageByCode(APICodeHelper.CODE_NOT_REGISTERED));
        }
        if (isEmpty(pwd)) {
            return error(BAD_REQUEST, "密码不能为空");
        }
        if (!takeVerifyCode(phone, 1, code)) {
            return error(APICodeHelper.CODE_VERIFY_CODE_ERROR, APICodeHelper.getMessageByCode(APICodeHelper.CODE_VERIFY_CODE_ERROR));
        }
        user.pwd = pwd;
        return reply(OK, "密码重置成功", null);
    }

    private JsonObject login(String phone, String pwd) {
        User user = findUser(phone);
        if (user == null) {
            return error(APICodeHelper.CODE_NOT_REGISTERED, APICodeHelper.getMessageByCode(APICodeHelper.CODE_NOT_REGISTERED));
        }
        if (!user.pwd.equals(pwd)) {
            return error(APICodeHelper.CODE_PASSWORD_ERROR, APICodeHelper.getMessageByCode(APICodeHelper.CODE_PASSWORD_ERROR));
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.id);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return reply(OK, "登录成功", data);
    }

    // ---- users ----

    private JsonObject userJson(User user, boolean own, String root) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("userName", user.userName);
        json.addProperty("avatar", user.avatar != null && user.avatar.startsWith("/") ? root + user.avatar : user.avatar);
        if (own) {
            json.addProperty("phoneNum", user.phone);
            int published = 0;
            for (Ticket ticket : tickets.values()) {
                if (ticket.ownerId == user.id && ticket.saleStatus != DELETED) {
                    published++;
                }
            }
            json.addProperty("publishCount", published);
            json.addProperty("favoriteCount", favoriteIds(user).size());
        }
        return json;
    }

    private JsonObject updateUser(User me, String data) {
        JsonObject json = parseObject(data);
        if (json == null) {
            return error(BAD_REQUEST, "数据格式不对");
        }
        if (json.has("userName") && !isEmpty(json.get("userName").getAsString())) {
            me.userName = json.get("userName").getAsString().trim();
        }
        if (json.has("avatar") && !isEmpty(json.get("avatar").getAsString())) {
            me.avatar = json.get("avatar").getAsString();
        }
        return ok(null);
    }

    private Set<Integer> favoriteIds(User user) {
        Set<Integer> ids = favorites.get(user.id);
        if (ids == null) {
            ids = new LinkedHashSet<>();
            favorites.put(user.id, ids);
        }
        return ids;
    }

    private JsonObject setFavorite(User me, int id, boolean favorite) {
        Ticket ticket = tickets.get(id);
        if ((ticket == null || ticket.saleStatus == DELETED) && !products.containsKey(id)) {
            return error(NOT_FOUND, "内容不存在");
        }
        if (favorite) {
            favoriteIds(me).add(id);
        } else {
            favoriteIds(me).remove(id);
        }
        return reply(OK, favorite ? "收藏成功" : "已取消收藏", null);
    }

    // ---- tickets ----

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject ticketJson(Ticket ticket, User me, double lat, double lng, String root) {
        Movie movie = movies.get(ticket.movieId);
        Cinema cinema = cinemas.get(ticket.cinemaId);
        JsonObject json = new JsonObject();
        json.addProperty("id", ticket.id);
        json.addProperty("title", movie == null ? null : movie.title);
        json.addProperty("image", root + "/upload/poster" + ticket.movieId + ".png");
        json.addProperty("movieId", ticket.movieId);
        json.addProperty("cinemaId", ticket.cinemaId);
        json.addProperty("price", ticket.price);
        json.addProperty("ticketCnt", ticket.ticketCnt);
        json.addProperty("movieDate", ticket.movieDate);
        json.addProperty("version", ticket.version);
        json.addProperty("language", ticket.language);
        json.addProperty("row", ticket.row);
        json.addProperty("platform", ticket.platform);
        json.addProperty("saleStatus", ticket.saleStatus);
        json.addProperty("publishDttm", ticket.publishDttm);
        json.addProperty("createDttm", ticket.publishDttm);
        json.addProperty("has_focus", me != null && favoriteIds(me).contains(ticket.id) ? 1 : 0);
        if (cinema != null) {
            JsonObject cinemaJson = cinemaJson(cinema);
            json.add("cinema", cinemaJson);
            json.addProperty("distince", Math.round(distance(lat, lng, cinema.lat, cinema.lng)));
        }
        json.add("publish_user", userJson(users.get(ticket.ownerId), false, root));
        return json;
    }

    private static JsonObject cinemaJson(Cinema cinema) {
        JsonObject json = new JsonObject();
        json.addProperty("id", cinema.id);
        json.addProperty("name", cinema.name);
        json.addProperty("cinemaName", cinema.name);
        json.addProperty("address", cinema.address);
        return json;
    }

    /** On-sale tickets, matching the key word when one is given, nearest first. */
    private List<JsonObject> ticketList(String keyWord, Map<String, String> params, double lat, double lng, User me, String root) {
        List<JsonObject> list = new ArrayList<>();
        for (Ticket ticket : tickets.values()) {
            JsonObject json = ticketJson(ticket, me, lat, lng, root);
            String text = json.get("title").getAsString() + " " + cinemas.get(ticket.cinemaId).name;
            if (ticket.saleStatus == ON_LINE && (isEmpty(keyWord) || text.contains(keyWord.trim()))) {
                list.add(json);
            }
        }
        sort(list, "distince", "ASC");
        return list;
    }

    private static void sort(List<JsonObject> list, final String field, String order) {
        final int sign = "DESC".equalsIgnoreCase(order) ? -1 : 1;
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return sign * Double.compare(a.get(field).getAsDouble(), b.get(field).getAsDouble());
            }
        });
    }

    private JsonObject ticketsInCategory(Map<String, String> params, User me, String root) {
        int categoryId = intParam(params, "categoryId", 0);
        JsonObject position = parseObject(params.get("mapPosition"));
        double lat = position != null && position.has("lat") ? position.get("lat").getAsDouble() : 0;
        double lng = position != null && position.has("lng") ? position.get("lng").getAsDouble() : 0;
        List<JsonObject> list = new ArrayList<>();
        for (Ticket ticket : tickets.values()) {
            Movie movie = movies.get(ticket.movieId);
            int movieCategory = movie == null ? 0 : movie.categoryId;
            String[] category = categories.get(movieCategory);
            boolean inCategory = movieCategory == categoryId || (category != null && category[0].equals(String.valueOf(categoryId)));
            if (ticket.saleStatus == ON_LINE && inCategory) {
                list.add(ticketJson(ticket, me, lat, lng, root));
            }
        }
        String sortType = params.get("sort_type");
        if ("publish_dttm".equals(sortType)) {
            sort(list, "publishDttm", params.get("type"));
        } else if ("distince".equals(sortType) || "price".equals(sortType)) {
            sort(list, sortType, params.get("type"));
        }
        return page(list, params);
    }

    private JsonObject myTickets(User me, boolean favoriteList, String root) {
        List<JsonObject> list = new ArrayList<>();
        for (Ticket ticket : tickets.values()) {
            boolean mine = favoriteList ? favoriteIds(me).contains(ticket.id) : ticket.ownerId == me.id;
            if (mine && ticket.saleStatus != DELETED) {
                list.add(ticketJson(ticket, me, 0, 0, root));
            }
        }
        return ok(array(list));
    }

    private JsonObject saveTicket(User me, int id, String data, String root) {
        Ticket ticket = id == 0 ? new Ticket() : tickets.get(id);
        if (ticket == null || ticket.saleStatus == DELETED) {
            return error(NOT_FOUND, "该票不存在");
        }
        if (id != 0 && ticket.ownerId != me.id) {
            return error(FORBIDDEN, "只能修改自己发布的票");
        }
        JsonObject json = parseObject(data);
        if (json == null) {
            return error(BAD_REQUEST, "数据格式不对");
        }
        int movieId = json.has("movieId") ? json.get("movieId").getAsInt() : 0;
        int cinemaId = json.has("cinemaId") ? json.get("cinemaId").getAsInt() : 0;
        if (!movies.containsKey(movieId) || !cinemas.containsKey(cinemaId)) {
            return error(BAD_REQUEST, "请选择电影和影院");
        }
        if (!json.has("price") || json.get("price").getAsInt() <= 0) {
            return error(BAD_REQUEST, "请填写价格");
        }
        ticket.movieId = movieId;
        ticket.cinemaId = cinemaId;
        ticket.price = json.get("price").getAsInt();
        ticket.ticketCnt = json.has("ticketCnt") ? json.get("ticketCnt").getAsInt() : 1;
        ticket.movieDate = toSeconds(json.has("movieDate") ? json.get("movieDate").getAsString() : null);
        ticket.version = string(json, "version");
        ticket.language = string(json, "language");
        ticket.row = string(json, "row");
        ticket.platform = string(json, "platform");
        if (id == 0) {
            ticket.id = nextId++;
            ticket.ownerId = me.id;
            ticket.publishDttm = now();
            tickets.put(ticket.id, ticket);
            return reply(OK, "发布成功", ticketJson(ticket, me, 0, 0, root));
        }
        return reply(OK, "修改成功", null);
    }

    private static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    /** The movie time as seconds since 1970, from seconds or from "yyyy-MM-dd HH:mm:ss". */
    private static String toSeconds(String date) {
        if (date == null || date.matches("\\d+")) {
            return date;
        }
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return null;
        }
    }

    private JsonObject setTicketStatus(User me, Ticket ticket, int status) {
        if (ticket == null || ticket.saleStatus == DELETED) {
            return error(NOT_FOUND, "该票不存在");
        }
        if (ticket.ownerId != me.id) {
            return error(FORBIDDEN, "只能操作自己发布的票");
        }
        String message = status == 1 ? "已重新上架" : status == 2 ? "已标记为售出" : status == 3 ? "已下架" : status == DELETED ? "已删除" : null;
        if (message == null) {
            return error(BAD_REQUEST, "状态不对");
        }
        ticket.saleStatus = status;
        return reply(OK, message, null);
    }

    // ---- images ----

    private JsonObject upload(byte[] file, String root) {
        if (file == null || file.length == 0) {
            return error(BAD_REQUEST, "没有收到图片");
        }
        String name = UUID.randomUUID() + ".jpg";
        images.put(name, file);
        JsonObject url = new JsonObject();
        url.addProperty("url", root + "/upload/" + name);
        return reply(OK, "上传成功", url);
    }

    /** A small PNG of one colour, for the seed movies' posters. */
    private static byte[] solidPng(int rgb) {
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int at = y * (1 + size * 3) + 1 + x * 3;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(LATIN1);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, data.length);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    // ---- categories, movies, cinemas ----

    private JsonArray categoryTree() {
        JsonArray tree = new JsonArray();
        for (Map.Entry<Integer, String[]> parent : categories.entrySet()) {
            if (!"0".equals(parent.getValue()[0])) {
                continue;
            }
            JsonObject json = categoryJson(parent.getKey());
            JsonArray children = new JsonArray();
            for (Map.Entry<Integer, String[]> child : categories.entrySet()) {
                if (child.getValue()[0].equals(String.valueOf(parent.getKey()))) {
                    children.add(categoryJson(child.getKey()));
                }
            }
            json.add("subClass", children);
            tree.add(json);
        }
        return tree;
    }

    private JsonObject categoryJson(int id) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("title", categories.containsKey(id) ? categories.get(id)[1] : null);
        return json;
    }

    private JsonObject searchMovies(String word) {
        List<JsonObject> list = new ArrayList<>();
        for (Movie movie : movies.values()) {
            if (!isEmpty(word) && movie.title.contains(word.trim())) {
                JsonObject json = new JsonObject();
                json.addProperty("id", movie.id);
                json.addProperty("title", movie.title);
                list.add(json);
            }
        }
        return ok(array(list));
    }

    private JsonObject searchCinemas(String word, String city) {
        List<JsonObject> list = new ArrayList<>();
        for (Cinema cinema : cinemas.values()) {
            if (!isEmpty(word) && cinema.name.contains(word.trim()) && (isEmpty(city) || cinema.city.equals(city))) {
                list.add(cinemaJson(cinema));
            }
        }
        return ok(array(list));
    }

    // ---- products of the older API ----

    private JsonObject productJson(Product product, User me, String root) {
        JsonObject json = new JsonObject();
        json.addProperty("id", product.id);
        json.addProperty("title", product.title);
        json.addProperty("price", product.price);
        json.addProperty("summary", product.summary);
        json.addProperty("address", product.address);
        json.addProperty("saleStatus", product.saleStatus);
        json.addProperty("create_dttm", String.valueOf(product.createDttm));
        json.addProperty("has_focus", me != null && favoriteIds(me).contains(product.id) ? 1 : 0);
        json.add("images", gson.toJsonTree(product.images));
        json.add("categoryId", categoryJson(product.categoryId));
        JsonObject location = new JsonObject();
        location.addProperty("name", product.address);
        json.add("location", location);
        json.add("publish_user", userJson(users.get(product.ownerId), false, root));
        return json;
    }

    private JsonObject relatedProducts(Product product, User me, String root) {
        if (product == null) {
            return error(NOT_FOUND, "商品不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (Product other : products.values()) {
            if (other.id != product.id && other.categoryId == product.categoryId) {
                list.add(productJson(other, me, root));
            }
        }
        return ok(array(list));
    }

    private JsonObject saveProduct(User me, String data, String root) {
        JsonObject json = parseObject(data);
        if (json == null || isEmpty(string(json, "title"))) {
            return error(BAD_REQUEST, "标题不能为空");
        }
        int id = json.has("id") ? json.get("id").getAsInt() : 0;
        Product product = id == 0 ? new Product() : products.get(id);
        if (product == null) {
            return error(NOT_FOUND, "商品不存在");
        }
        if (id != 0 && product.ownerId != me.id) {
            return error(FORBIDDEN, "只能修改自己发布的商品");
        }
        JsonElement category = json.get("categoryId");
        if (category == null || !category.isJsonObject() || !categories.containsKey(category.getAsJsonObject().get("id").getAsInt())) {
            return error(BAD_REQUEST, "请选择商品分类");
        }
        product.categoryId = category.getAsJsonObject().get("id").getAsInt();
        product.title = string(json, "title");
        product.summary = string(json, "summary");
        product.price = string(json, "price");
        product.images.clear();
        if (json.has("images") && json.get("images").isJsonArray()) {
            for (JsonElement image : json.getAsJsonArray("images")) {
                product.images.add(image.getAsString());
            }
        }
        if (id == 0) {
            product.id = nextId++;
            product.ownerId = me.id;
            product.createDttm = now();
            products.put(product.id, product);
            return reply(OK, "发布成功", productJson(product, me, root));
        }
        return reply(OK, "修改成功", null);
    }

    private static JsonObject parseObject(String text) {
        try {
            JsonElement element = new JsonParser().parse(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
            return String.format("%032x", new java.math.BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
