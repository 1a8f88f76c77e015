// Stand-in for the app's HTTP API server (the paths of network/http/UrlManager.URLCONFIG), run on 127.0.0.1.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.quotes.QuoteServer;

/**
 * Every method path is a POST whose body is a flat JSON object of strings (any Content-Type); the
 * reply is the envelope {code, msg, data, serverTime} that BaseQuery reads, "0000" = success.
 * The caller is the user of the {@code sessionId} header; paths needing login answer "0002" without
 * a known session and "0003" for a session replaced by a later login of the same phone.
 * All state lives in memory and is changed only by the requests and by the accessors below; product
 * prices are those the QuoteServer run beside it shows (see start).
 * GET answers a stored upload (PUT any path) or a small HTML page, standing in for the web pages
 * whose URLs the replies carry.
 */
public final class ApiServer {
    /**
     * Keeps every account, session, order and balance in memory in one process, so all of it is
     * gone once the server stops. Nothing leaves the process: SMS and ICBC codes, push ids, bank
     * transfers and account openings are only recorded here. The public accessors such as
     * lastAuthCode and creditGold let tests read or change that state directly. All POST handlers
     * run one at a time under the server's lock through dispatch. Prices follow the QuoteServer
     * passed to start instead of an exchange.
     */
    interface Handler {
        Object handle(Call call) throws Fail;
    }

    static final class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Call {
        final Map<String, String> params;
        final Headers headers;
        User user;
        String msg = "成功";

        Call(Map<String, String> params, Headers headers) {
            this.params = params;
            this.headers = headers;
        }

        String text(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        int number(String key, int def) {
            try {
                return Integer.parseInt(text(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long money(String key) throws Fail {
            try {
                return new BigDecimal(text(key)).longValue();
            } catch (NumberFormatException e) {
                throw new Fail("1001", "金额格式不正确");
            }
        }
    }

    static final class User {
        final String phone, userId, userCode, easemobPwd;
        String nickName, headUrl = "", name, idNo, customerNo, goldTransNo, icbcCardNo, spdbCardNo;
        String icbcCode, icbcCodeFor, icbcIdNo, icbcVerified, payPwd, lastSign, jgPushId, ymPushId;
        int role = 1, channel, openBankType, pwdErrors, signDay;
        boolean wechat, protocolOk, opened, pwdLocked;
        long pwdCheckedAt, eBalance, cardBalance = 100000000L, goldMg;
        final List<String> optional = new ArrayList<>();
        final Book book = new Book(true, 0);
        Book sim;
        final List<Map<String, Object>> goldDetails = new ArrayList<>();
        final Set<String> goldEvents = new HashSet<>();

        User(String phone, String userId, String userCode, String easemobPwd) {
            this.phone = phone; this.userId = userId; this.userCode = userCode; this.easemobPwd = easemobPwd;
            this.nickName = "金友" + phone.substring(phone.length() - 4);
        }
    }

    static final class Room {
        String id, ownerId, theme, analystName, analystIntro, imageUrl, startTime, endTime, type = "1";
        int clicks;
    }

    private static final String[] ORDER_STATUS = {"", "已报", "全部成交", "已撤单"};
    private static final String[] ORDER_CODE = {"", "3", "7", "8"};
    private static final long SIM_CASH = 100000000L;
    private static final long HOUR = 3600000L;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Book.Product> products = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Set<String> kicked = new HashSet<>();
    private final Map<String, String> authCodes = new HashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final List<Map<String, Object>> news = new ArrayList<>();
    private final List<Map<String, Object>> dailies = new ArrayList<>();
    private final List<Map<String, Object>> calendar = new ArrayList<>();
    private final List<Map<String, Object>> banks = new ArrayList<>();
    private final Map<String, byte[]> blobs = new HashMap<>();
    private boolean marketOpen = true;
    private String latestVersion, latestUrl, latestDesc;
    private boolean latestForce;
    private long seq;
    private int nextUserId = 100001;
    private final HttpServer http;
    private final String base;
    private ExecutorService pool;
    private QuoteServer quotes;

    private static final class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    // ------------------------------------------------------------------ life cycle and accessors

    /**
     * Binds 127.0.0.1:port (0 = any free port) and starts serving. With quotes (the QuoteServer run beside
     * it), every product's price is the one the quotes show at each call; with null, the start prices stay.
     */
    public static ApiServer start(int port, QuoteServer quotes) {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        ApiServer s = new ApiServer(http);
        s.quotes = quotes;
        http.createContext("/", s::serve);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(s.pool);
        http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The SMS code last "sent" to the phone by user/sendAuthCode (null if none is pending). */
    public synchronized String lastAuthCode(String phone) {
        return authCodes.get(phone);
    }

    /** The push ids (JPush, Umeng) that the phone's last login came with: where pushes to the user go. */
    public synchronized List<String> pushIds(String phone) {
        User user = users.get(phone);
        return user == null ? null : Arrays.asList(user.jgPushId, user.ymPushId);
    }

    /** Whether the user of this phone has confirmed the protocol (user/authorization/confirmProtocol). */
    public synchronized boolean protocolConfirmed(String phone) {
        User user = users.get(phone);
        return user != null && user.protocolOk;
    }

    /** The code last "sent" by user/sendIcbcAuthCode to the bank phone of this user. */
    public synchronized String lastIcbcAuthCode(String phone) {
        User user = users.get(phone);
        return user == null ? null : user.icbcCode;
    }

    /** Price (fen, i.e. price x 100) of a product code (AppConsts: "3", "9", "7", "j" ...). */
    public synchronized long price(String agreementNo) {
        followQuotes();
        return products.get(agreementNo).price;
    }

    /** Closed market: common/getTransFlag answers 2 and orders are refused. */
    public synchronized void setMarketOpen(boolean open) {
        marketOpen = open;
    }

    /** Makes common/checkVersionUpdated offer this version; force = older clients get 9102 on every call. */
    public synchronized void setLatestVersion(String version, String url, String description, boolean force) {
        latestVersion = version; latestUrl = url; latestDesc = description; latestForce = force;
    }

    public synchronized long bankCardBalance(String phone) {
        return users.get(phone).cardBalance;
    }

    /** The user opened an account with NBTS (channel 2) on its own site: opened, status 2 from now on. */
    public synchronized void openNbtsAccount(String phone) {
        User user = users.get(phone);
        user.channel = 2;
        user.goldTransNo = "N" + user.userId;
        opened(user);
    }

    /** Credits gold to a user as the server's own rewards do (a gold detail row each). */
    public synchronized void creditGold(String phone, long mg, String name) {
        credit(users.get(phone), mg, name);
    }

    public synchronized int chatroomClicks(String chatroomId) {
        return rooms.get(chatroomId).clicks;
    }

    /** Gives the (logged-in once) user the analyst role and a chat room of their own; returns its chatroomId. */
    public synchronized String makeAnalyst(String phone, String theme) {
        User user = users.get(phone);
        user.role = 2;
        return room(user.userId, theme, user.nickName, "分析师", "20:00", "22:00").id;
    }

    /** Sets a chat room's daily live hours ("HH:mm"); it is live from start until end. */
    public synchronized void setChatroomHours(String chatroomId, String start, String end) {
        Room r = rooms.get(chatroomId);
        r.startTime = start;
        r.endTime = end;
    }

    /** Whether the session id is still logged in (out-of-band, for tests). */
    public synchronized boolean hasSession(String sid) {
        return sessions.containsKey(sid);
    }

    public synchronized void addNews(String content, int contentStyle) {
        long t = now();
        news.add(0, map("content", content, "externalDate", fmt("yyyy-MM-dd", t), "externalTime", fmt("HH:mm", t),
                "keywords", "", "contentStyle", contentStyle));
    }

    public synchronized void addDailyReport(String title, String url) {
        daily(title, url, now());
    }

    // ------------------------------------------------------------------ transport

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "").trim();
            byte[] body = readAll(ex.getRequestBody());
            String method = ex.getRequestMethod();
            if ("PUT".equals(method)) {
                // The OSS SDK puts an IP endpoint's object to http://ip:port//key (the bucket goes only
                // in Host); the leading "//" would parse as an authority, so the key is read from the raw URI.
                String key = URI.create(ex.getRequestURI().toString().replaceFirst("^/+", "/")).getPath().replaceFirst("^/+", "");
                synchronized (this) {
                    // Any PUT is stored under its key without checking the OSS signature headers,
                    // unlike Alibaba Cloud OSS, which refuses a request whose signature does not
                    // match.
                    blobs.put(key, body);
                }
                // The ETag here is a hex hash of the body from Arrays.hashCode, not the MD5 of the
                // content that OSS returns for a simple upload.
                ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
                send(ex, 200, "text/plain", new byte[0]);
            } else if (!"POST".equals(method)) {
                byte[] b;
                synchronized (this) {
                    b = blobs.get(path);
                }
                if (b != null) send(ex, 200, "application/octet-stream", b);
                else send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>" + path.replace("<", "&lt;")
                        + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, Object> env;
                synchronized (this) {
                    env = dispatch(path, new String(body, StandardCharsets.UTF_8), ex.getRequestHeaders());
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(env("9000", "服务器内部错误: " + e, map())).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private Map<String, Object> dispatch(String path, String body, Headers headers) {
        Route r = routes.get(path);
        if (r == null) return env("0404", "接口不存在: " + path, map());
        Map<String, String> params = new HashMap<>();
        try {
            JsonObject o = body.trim().isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException e) {
            return env("1001", "请求格式错误", map());
        }
        if (latestForce && !"common/checkVersionUpdated".equals(path) && newer(latestVersion, headers.getFirst("version"))) {
            return env("9102", "请升级到最新版本", updateBean(headers.getFirst("version")));
        }
        followQuotes();
        Call call = new Call(params, headers);
        String sid = headers.getFirst("sessionId");
        String phone = sid == null || sid.isEmpty() ? null : sessions.get(sid);
        call.user = phone == null ? null : users.get(phone);
        if (r.login && call.user == null) {
            return sid != null && kicked.contains(sid) ? env("0003", "您的账号已在其他设备登录，请重新登录", map())
                    : env("0002", "登录已失效，请重新登录", map());
        }
        if (call.user != null) {
            String today = today();
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            call.user.book.expire(today, day);
            if (call.user.sim != null) call.user.sim.expire(today, day);
        }
        try {
            Object data = r.handler.handle(call);
            return env("0000", call.msg, data == null ? map() : data);
        } catch (Fail f) {
            return env(f.code, f.getMessage(), map());
        }
    }

    private static Map<String, Object> env(String code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data, "serverTime", System.currentTimeMillis());
    }

    // ------------------------------------------------------------------ helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> list(List<?> l) {
        return map("resultList", l);
    }

    static <T> List<T> page(List<T> all, int from, int size) {
        from = Math.max(0, Math.min(from, all.size()));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + (size <= 0 ? 20 : size))));
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String fmt(String pattern, long t) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(t));
    }

    private static String utc(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t));
    }

    private static String today() {
        return fmt("yyyyMMdd", now());
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    private static String mask(String s) {
        if (s == null || s.length() < 8) return nz(s);
        return s.substring(0, 4) + "****" + s.substring(s.length() - 4);
    }

    private static boolean validId(String idNo) {
        return idNo.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    private static boolean newer(String a, String b) {
        if (a == null) return false;
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int left = i < x.length ? num(x[i]) : 0, right = i < y.length ? num(y[i]) : 0;
            if (left != right) return left > right;
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int minutes(String hhmm) {
        String[] a = nz(hhmm).split(":");
        return num(a[0]) * 60 + (a.length > 1 ? num(a[1]) : 0);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(nz(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String nextNo() {
        return today() + String.format(Locale.ROOT, "%06d", ++seq);
    }

    /** Takes each product's price (x100) from the quotes beside this server, as they show it, if there are any. */
    private void followQuotes() {
        if (quotes != null) for (Book.Product product : products.values()) product.price = Math.round(quotes.lastPrice(product.abbr) * 100);
    }

    private void on(String path, boolean login, Handler handler) {
        routes.put(path, new Route(login, handler));
    }

    private Book.Product product(String no) throws Fail {
        Book.Product product = products.get(no);
        if (product == null) throw new Fail("1001", "合约不存在");
        return product;
    }

    private Map<String, Object> productItem(Book.Product product, int isExist) {
        return map("agreementAbbr", product.abbr, "agreementName", product.name, "agreementNo", product.no, "agreementType", product.type, "isExist", isExist);
    }

    private void credit(User user, long mg, String name) {
        user.goldMg += mg;
        user.goldDetails.add(0, map("direction", "+", "goldWeight", String.valueOf(mg),
                "tradeDate", fmt("yyyy-MM-dd HH:mm", now()), "tradeName", name));
    }

    private void opened(User user) {
        user.opened = true;
        if (user.goldEvents.add("open")) credit(user, 100, "开户奖励");
    }

    private void afterFill(User user, Book.Order o) {
        if (user.goldEvents.add("firstTrade")) credit(user, 50, "首次交易奖励");
        if (user.goldEvents.add("trade:" + fmt("yyyyMMdd", o.dealTime))) credit(user, 10, "每日交易奖励");
    }

    private Book sim(User user) {
        if (user.sim == null) user.sim = new Book(false, SIM_CASH);
        return user.sim;
    }

    private static boolean inRange(long t, Call call) {
        String d = fmt("yyyyMMdd", t), b = call.text("beginDate"), e = call.text("endDate");
        return (b.isEmpty() || d.compareTo(b) >= 0) && (e.isEmpty() || d.compareTo(e) <= 0);
    }

    /** Start index of a page: after the item named by the cursor param (queryFlag 3), else beginNumber - 1. */
    private static int from(Call call, List<String> ids, String cursor) {
        if ("3".equals(call.text("queryFlag")) && ids.contains(call.text(cursor))) return ids.indexOf(call.text(cursor)) + 1;
        return call.number("beginNumber", 1) - 1;
    }

    private Map<String, Object> updateBean(String clientVersion) {
        boolean has = newer(latestVersion, clientVersion);
        return map("hasNewVersion", has, "forceUpdate", has && latestForce, "version", has ? latestVersion : nz(clientVersion),
                "description", has ? nz(latestDesc) : "", "url", has ? nz(latestUrl) : "");
    }

    // ------------------------------------------------------------------ seed data and routes

    /** Start prices (x100) are the quote stand-in's base prices; with the quote stand-in beside it, its prices replace them. */
    private ApiServer(HttpServer http) {
        this.http = http;
        this.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        product("3", "Au(T+D)", "黄金延期", 1, 1000, "元/克", 38000, 800, 500);
        product("9", "mAu(T+D)", "迷你黄金延期", 1, 100, "元/克", 38000, 800, 500);
        product("7", "Ag(T+D)", "白银延期", 1, 1, "元/千克", 450000, 900, 500);
        product("2", "Au100g", "黄金100克", 1, 100, "元/克", 38000, 0, 0);
        product("j", "XAUUSD", "伦敦金", 2, 1, "美元/盎司", 150000, 0, 0);
        product("k", "XAGUSD", "伦敦银", 2, 1, "美元/盎司", 1750, 0, 0);
        product("l", "CME_CMXGLD", "comex金", 2, 1, "美元/盎司", 150500, 0, 0);
        product("m", "CME_CMXSIL", "comex银", 2, 1, "美元/盎司", 1750, 0, 0);
        product("11", "USDX", "美元指数", 2, 1, "", 9750, 0, 0);
        product("12", "EURUSD", "欧元美元", 2, 1, "", 112, 0, 0);
        product("13", "GBPUSD", "英镑美元", 2, 1, "", 125, 0, 0);
        product("14", "USDJPY", "美元日元", 2, 1, "", 10800, 0, 0);
        product("15", "AUDUSD", "澳元美元", 2, 1, "", 69, 0, 0);
        product("16", "EURJPY", "欧元日元", 2, 1, "", 12100, 0, 0);
        product("17", "AUDJPY", "澳元日元", 2, 1, "", 7450, 0, 0);
        product("18", "OILus", "原油", 2, 1, "美元/桶", 5600, 0, 0);
        product("19", "USDCHF", "美元瑞士法郎", 2, 1, "", 99, 0, 0);

        long t = now();
        String[] heads = {"美联储官员：通胀回落仍需时间，年内降息路径存在不确定性", "【黄金】现货黄金日内震荡，亚市盘中小幅走高",
                "上海黄金交易所：黄金T+D成交量较上一交易日增加", "美国上周初请失业金人数低于预期，美元指数走强",
                "欧洲央行维持利率不变，符合市场预期", "白银延期夜盘收涨，工业需求预期提振银价"};
        for (int i = 0; i < heads.length; i++) {
            long at = t - i * 37L * 60000;
            news.add(map("content", heads[i], "externalDate", fmt("yyyy-MM-dd", at), "externalTime", fmt("HH:mm", at),
                    "keywords", i % 2 == 0 ? "黄金" : "美元", "contentStyle", i == 0 ? 5 : (i == 2 ? 2 : 1)));
        }
        String[] days = {"金市早报：避险需求升温，金价守稳关键支撑", "金市晚报：美元回落，贵金属震荡走高",
                "周评：黄金延期本周累计上涨", "交易策略：白银延期短线关注区间突破"};
        for (int i = days.length - 1; i >= 0; i--) daily(days[i], base() + "h5/daily/" + (i + 1), t - i * 12 * HOUR);
        String[][] events = {{"美国", "美国11月非农就业人口变化(万人)", "高"}, {"中国", "中国11月CPI年率(%)", "中"},
                {"欧元区", "欧元区第三季度GDP年率终值(%)", "低"}};
        for (int d = -1; d <= 1; d++) {
            for (int i = 0; i < events.length; i++) {
                long at = dayStart(t, d) + (9 + i * 5) * HOUR + 30 * 60000L;
                boolean out = at < t;
                calendar.add(map("date", fmt("yyyy-MM-dd", at), "externalTime", fmt("HH:mm", at), "timestamp", at / 1000,
                        "logo", base() + "img/flag/" + (i + 1) + ".png", "areaName", events[i][0], "content", events[i][1],
                        "level", events[i][2], "dataType", 1, "beforeValue", "2.1", "expectValue", "2.3",
                        "realValue", out ? "2.5" : "--", "direction", out ? (i % 2 == 0 ? "+" : "-") : "",
                        "influence", out ? (i % 2 == 0 ? "利空金银" : "利多金银") : "未公布"));
            }
        }
        String[][] bk = {{"102", "中国工商银行", "单笔5万，单日5万"}, {"103", "中国农业银行", "单笔5万，单日10万"},
                {"104", "中国银行", "单笔5万，单日10万"}, {"105", "中国建设银行", "单笔5万，单日10万"},
                {"308", "招商银行", "单笔5万，单日5万"}, {"310", "浦发银行", "单笔50万，单日100万"}};
        for (String[] b : bk) banks.add(map("bankId", b[0], "bankName", b[1], "chargeLimitDesc", b[2], "logo", base() + "img/bank/" + b[0] + ".png"));
        room("A100001", "早盘黄金走势解析", "王金明", "十年贵金属交易经验", "09:00", "11:30");
        room("A100002", "夜盘白银实战", "李银华", "专注白银延期短线交易", "20:00", "23:00").type = "2";

        userRoutes();
        tradeRoutes();
        accountRoutes();
        commonRoutes();
        contentRoutes();
        simulateRoutes();
        goldRoutes();
    }

    private String base() {
        return base;
    }

    private static long dayStart(long t, int addDays) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(t);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, addDays);
        return day.getTimeInMillis();
    }

    private void product(String no, String abbr, String name, int type, int unit, String pu, long price, int mr, int fr) {
        products.put(no, new Book.Product(no, abbr, name, type, unit, pu, price, mr, fr));
    }

    private void daily(String title, String url, long at) {
        dailies.add(0, map("channelInfo", "金市日报", "dailyTitle", title, "dailyTime", fmt("yyyy-MM-dd HH:mm", at), "dailyUrl", url,
                "imageUrl", base() + "img/daily.png", "sysCreateDateStr", fmt("MM-dd", at), "sysCreateTimeStr", fmt("HH:mm", at)));
    }

    private Room room(String ownerId, String theme, String analyst, String intro, String start, String end) {
        Room r = new Room();
        r.id = String.valueOf(1001 + rooms.size());
        r.ownerId = ownerId; r.theme = theme; r.analystName = analyst; r.analystIntro = intro;
        r.imageUrl = base() + "img/room/" + r.id + ".png"; r.startTime = start; r.endTime = end;
        rooms.put(r.id, r);
        return r;
    }

    private boolean live(Room r) {
        int n = minutes(fmt("HH:mm", now()));
        return minutes(r.startTime) <= n && n < minutes(r.endTime);
    }

    private Map<String, Object> roomItem(Room r) {
        boolean live = live(r);
        String desc = live ? "直播中" : minutes(fmt("HH:mm", now())) < minutes(r.startTime) ? "未开始" : "已结束";
        return map("chatroomId", r.id, "userId", r.ownerId, "theme", r.theme, "analystName", r.analystName,
                "analystIntro", r.analystIntro, "imageUrl", r.imageUrl, "startTime", r.startTime, "endTime", r.endTime,
                "status", live ? "1" : "2", "statusDesc", desc, "type", r.type, "easemobChatroomId", "ec" + r.id,
                "easemobLiveId", "el" + r.id, "videoPushUrl", "rtmp://127.0.0.1/live/" + r.id);
    }

    private Room roomOf(String ownerId) throws Fail {
        for (Room r : rooms.values()) if (r.ownerId.equals(ownerId)) return r;
        throw new Fail("1401", "直播间不存在");
    }

    // ------------------------------------------------------------------ user/...

    private void userRoutes() {
        on("user/sendAuthCode", false, call -> {
            String phone = call.text("telephone");
            if (!phone.matches("1\\d{10}")) throw new Fail("1001", "手机号格式不正确");
            if (!call.text("authCodeType").matches("[12]")) throw new Fail("1001", "验证码类型有误");
            // The code is only stored in the map for lastAuthCode and the login route to read. No
            // SMS or voice call is made, and a second request replaces the first code.
            authCodes.put(phone, digits(6));
            call.msg = "2".equals(call.text("authCodeType")) ? "语音验证码已发送，请注意接听" : "验证码已发送";
            return null;
        });
        on("user/authCodeLogin", false, call -> {
            String phone = call.text("telephone");
            String code = authCodes.get(phone);
            if (code == null) throw new Fail("1003", "请先获取验证码");
            if (!code.equals(call.text("authCode"))) throw new Fail("1002", "验证码错误");
            authCodes.remove(phone);
            User user = users.get(phone);
            if (user == null) {
                String id = String.valueOf(nextUserId++);
                user = new User(phone, id, "U" + id, UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                users.put(phone, user);
            }
            for (Map.Entry<String, String> e : new ArrayList<>(sessions.entrySet())) {
                if (e.getValue().equals(phone)) {
                    sessions.remove(e.getKey());
                    kicked.add(e.getKey());
                }
            }
            user.jgPushId = call.headers.getFirst("jgPushId");
            user.ymPushId = call.headers.getFirst("ymPushId");
            String sid = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sid, phone);
            call.msg = "登录成功";
            return map("sessionid", sid, "userCode", user.userCode);
        });
        on("user/logout", true, call -> {
            sessions.remove(call.headers.getFirst("sessionId"));
            call.msg = "已退出登录";
            return null;
        });
        on("user/applyLogoff", true, call -> {
            User user = call.user;
            if (!user.book.empty(products) || user.eBalance > 0) throw new Fail("1302", "账户尚有资产或持仓，无法注销");
            users.remove(user.phone);
            sessions.values().removeAll(Collections.singleton(user.phone));
            call.msg = "账户已注销";
            return null;
        });
        on("user/getUserCode", true, call -> map("userCode", call.user.userCode));
        on("userQuery/getUserInfo", true, call -> {
            User user = call.user;
            return map("userId", user.userId, "nickName", user.nickName, "headPortraitUrl", user.headUrl, "easemobUserPwd", user.easemobPwd,
                    "userRole", user.role, "isBindWechat", user.wechat ? 1 : 0);
        });
        on("user/updateNickName", true, call -> {
            String n = call.text("nickName");
            if (n.isEmpty() || n.length() > 12) throw new Fail("1001", "昵称长度为1-12个字符");
            for (User other : users.values()) if (other != call.user && other.nickName.equals(n)) throw new Fail("1101", "该昵称已被使用");
            call.user.nickName = n;
            call.msg = "修改成功";
            return null;
        });
        on("user/updateHeadPortraitUrl", true, call -> {
            if (call.text("headPortraitUrl").isEmpty()) throw new Fail("1001", "头像地址不能为空");
            call.user.headUrl = call.text("headPortraitUrl");
            call.msg = "修改成功";
            return null;
        });
        // The STS values are random strings that sign nothing, and the endpoint is this server
        // itself, so an upload made with them lands in blobs through the PUT branch of serve.
        on("userQuery/getOssToken", true, call -> map("endpoint", base().substring(0, base().length() - 1), "bucketName", "gold-app",
                "accessKeyId", "STS." + digits(12), "accessKeySecret", UUID.randomUUID().toString().replace("-", ""),
                "securityToken", UUID.randomUUID().toString(), "expiration", utc(now() + HOUR)));
        on("user/batchInsertOptional", true, call -> {
            List<String> l = new ArrayList<>();
            for (String no : call.text("agreementNos").split(",")) {
                if (no.trim().isEmpty() || l.contains(no.trim())) continue;
                product(no.trim());
                l.add(no.trim());
            }
            call.user.optional.clear();
            call.user.optional.addAll(l);
            call.msg = "保存成功";
            return null;
        });
        on("user/insertOptional", true, call -> {
            product(call.text("agreementNo"));
            if (!call.user.optional.contains(call.text("agreementNo"))) call.user.optional.add(call.text("agreementNo"));
            call.msg = "添加自选成功";
            return null;
        });
        on("user/deleteOptional", true, call -> {
            call.user.optional.remove(call.text("agreementNo"));
            call.msg = "删除自选成功";
            return null;
        });
        on("userQuery/getOptional", true, call -> {
            List<Object> l = new ArrayList<>();
            for (String no : call.user.optional) l.add(productItem(products.get(no), 1));
            return list(l);
        });
        on("userQuery/getOptionalByUserAgreement", true,
                call -> productItem(product(call.text("agreementNo")), call.user.optional.contains(call.text("agreementNo")) ? 1 : 0));
        on("user/authorization/checkProtocol", true, call -> map("authorizationStatus", call.user.protocolOk ? "1" : "2"));
        on("user/authorization/confirmProtocol", true, call -> {
            call.user.protocolOk = true;
            return null;
        });
        on("user/getGuidanceInfo", false, call -> {
            boolean show = call.user == null || !call.user.opened;
            return map("guidanceShowFlag", show, "guidanceDesc", call.user == null ? "登录后开户，即可参与黄金延期交易" : show ? "开户即送100mg黄金" : "",
                    "guidanceButtonText", call.user == null ? "去登录" : show ? "立即开户" : "");
        });
        on("user/getGoldMallUrl", true, call -> base() + "mall?userCode=" + call.user.userCode + "&redirect=" + enc(call.text("redirect")));
        on("user/notLogin/getGoldMallUrl", false, call -> base() + "mall");
        on("user/nbts/getOpenAccountUrl", true, call -> map("openUrl", base() + "h5/nbts/open?userCode=" + call.user.userCode));
        on("user/nbts/getOutInGoldInfo", true, call -> map("inDesc", "入金时间：交易日9:00-15:30", "inUrl", base() + "h5/nbts/in",
                "outDesc", "出金时间：交易日9:00-15:30", "outUrl", base() + "h5/nbts/out"));
        on("wechat/getWechatToken", true, call -> {
            if (call.text("code").isEmpty()) throw new Fail("1001", "微信授权失败");
            // The code is never exchanged with WeChat: any non-empty code is accepted. The openid
            // is derived from the code's hash, so the same code always gives the same openid,
            // while accessToken is new on every call.
            String wechatOpenId = "o" + Integer.toHexString(call.text("code").hashCode());
            return map("accessToken", UUID.randomUUID().toString().replace("-", ""), "openid", wechatOpenId,
                    "unionid", "u" + call.user.userId, "expiresIn", 7200);
        });
        on("wechat/bind", true, call -> {
            if (call.user.wechat) throw new Fail("1501", "已绑定微信");
            call.user.wechat = true;
            call.msg = "绑定成功";
            return null;
        });
        on("wechat/unbind", true, call -> {
            if (!call.user.wechat) throw new Fail("1502", "尚未绑定微信");
            call.user.wechat = false;
            call.msg = "解绑成功";
            return null;
        });
        // pay password (a gesture pattern as digits)
        on("user/setPayPwd", false, call -> {
            User user = call.user;
            if (user == null) throw new Fail("0002", "登录已失效，请重新登录");
            if (user.payPwd != null && !user.pwdLocked && now() - user.pwdCheckedAt > 10 * 60000L) throw new Fail("1138", "请先验证原交易密码");
            setPwd(user, call.text("payPwd"));
            call.msg = "交易密码设置成功";
            return null;
        });
        on("user/checkPayPwd", true, call -> {
            User user = call.user;
            if (user.payPwd == null) throw new Fail("1133", "请先设置交易密码");
            if (user.pwdLocked) throw new Fail("1135", "交易密码已失效，请重置");
            if (!user.payPwd.equals(call.text("payPwd"))) {
                if (++user.pwdErrors >= 5) {
                    user.pwdLocked = true;
                    throw new Fail("1135", "交易密码错误次数过多，已失效，请重置");
                }
                throw new Fail("1136", "交易密码错误，还可尝试" + (5 - user.pwdErrors) + "次");
            }
            user.pwdErrors = 0;
            user.pwdCheckedAt = now();
            return null;
        });
        on("user/validPayPwdVerification", true, call -> {
            if (call.user.payPwd == null) throw new Fail("1133", "请先设置交易密码");
            if (call.user.pwdLocked) throw new Fail("1135", "交易密码已失效，请重置");
            if (now() - call.user.pwdCheckedAt > HOUR) throw new Fail("1134", "请验证交易密码");
            return null;
        });
        on("user/checkUserCredentials", true, call -> {
            checkId(call.user, call.text("idNo"));
            return null;
        });
        on("user/reSetPayPwd", true, call -> {
            checkId(call.user, call.text("idNo"));
            setPwd(call.user, call.text("payPwd"));
            call.msg = "交易密码重置成功";
            return null;
        });
        // opening an account: SPDB (channel 1) in one call, ICBC (channel 3) in steps
        on("user/applyOpenAccount", true, call -> {
            User user = call.user;
            String err = user.opened ? "您已开户" : call.text("name").isEmpty() ? "请输入姓名" : !validId(call.text("idNo")) ? "请输入正确的身份证号"
                    : !call.text("cardNo").matches("\\d{12,19}") ? "请输入正确的银行卡号" : !call.text("mobile").matches("1\\d{10}") ? "请输入正确的手机号"
                    : bankName(call.text("bankId")) == null ? "不支持该银行" : null;
            if (err != null) return map("status", 3, "errMsg", err, "url", "");
            // Opening succeeds at once on well-formed input, and no bank or identity authority is
            // asked. validId checks only the format (15 digits, or 17 digits plus a digit or X),
            // and the card number is stored as given.
            user.channel = 1; user.name = call.text("name"); user.idNo = call.text("idNo").toUpperCase(Locale.ROOT); user.spdbCardNo = call.text("cardNo");
            user.goldTransNo = "8" + user.userId + digits(3);
            opened(user);
            return map("status", 2, "errMsg", "", "url", base() + "h5/openAccount/success?goldTransNo=" + user.goldTransNo);
        });
        on("user/applySign", true, call -> {
            if (!call.user.opened) return map("status", 3, "errMsg", "请先开户", "url", "");
            return map("status", 2, "errMsg", "", "url", base() + "h5/sign/success");
        });
        on("user/sendIcbcAuthCode", true, call -> {
            User user = call.user;
            if (user.opened) throw new Fail("1001", "您已开户");
            if (!call.text("customerNo").matches("\\d{6,18}")) throw new Fail("1001", "请输入正确的工行交易编码");
            if (!validId(call.text("idNo"))) throw new Fail("1001", "请输入正确的身份证号");
            // The ICBC code is only kept on the user for lastIcbcAuthCode to read; nothing is sent
            // to the bank phone.
            user.icbcCode = digits(6); user.icbcCodeFor = call.text("customerNo"); user.icbcIdNo = call.text("idNo").toUpperCase(Locale.ROOT);
            call.msg = "验证码已发送";
            return null;
        });
        on("user/verifyIcbcAuthCode", true, call -> {
            User user = call.user;
            if (user.icbcCode == null || !call.text("customerNo").equals(user.icbcCodeFor)) throw new Fail("1003", "请先获取验证码");
            if (!user.icbcCode.equalsIgnoreCase(call.text("authCode"))) throw new Fail("1002", "验证码错误");
            user.icbcCode = null;
            user.icbcVerified = user.icbcCodeFor;
            return null;
        });
        on("user/bindOpenAccountInfo", true, call -> {
            User user = call.user;
            if (user.opened) throw new Fail("1001", "您已开户");
            if (!call.text("customerNo").equals(user.icbcVerified)) throw new Fail("1003", "请先完成短信验证");
            if (!call.text("idNo").equalsIgnoreCase(user.icbcIdNo)) throw new Fail("1137", "证件号码与验证信息不一致");
            if (!call.text("openBankType").matches("[12]")) throw new Fail("1001", "开户银行卡类型有误");
            user.channel = 3; user.customerNo = user.icbcVerified; user.goldTransNo = user.customerNo; user.idNo = user.icbcIdNo;
            user.openBankType = num(call.text("openBankType"));
            if (user.openBankType == 1) {
                // With card type 1 the ICBC card number is made up from the trading code: 62220
                // followed by the code's last 14 digits, zero padded. So customerNo 123456 gives
                // 6222000000000123456.
                user.icbcCardNo = "62220" + String.format(Locale.ROOT, "%014d", Long.parseLong(user.customerNo) % 100000000000000L);
                opened(user);
            }
            call.msg = "绑定成功";
            return null;
        });
        on("user/bindCardInfo", true, call -> {
            User user = call.user;
            if (user.opened || user.channel != 3 || user.openBankType != 2) throw new Fail("1001", "当前无需绑定银行卡");
            if (!call.text("icbcCardNo").matches("\\d{12,19}") || !call.text("cardNo").matches("\\d{12,19}")) throw new Fail("1001", "请输入正确的银行卡号");
            user.icbcCardNo = call.text("icbcCardNo");
            opened(user);
            call.msg = "绑卡成功";
            return null;
        });
    }

    private void setPwd(User user, String pwd) throws Fail {
        if (!pwd.matches("\\d{4,9}")) throw new Fail("1001", "交易密码至少连接4个点");
        user.payPwd = pwd; user.pwdLocked = false; user.pwdErrors = 0; user.pwdCheckedAt = now();
    }

    private static void checkId(User user, String idNo) throws Fail {
        if (user.idNo == null) throw new Fail("1301", "请先开户");
        if (!user.idNo.equalsIgnoreCase(idNo)) throw new Fail("1137", "证件号码不正确");
    }

    private String bankName(String id) {
        for (Map<String, Object> b : banks) if (b.get("bankId").equals(id)) return (String) b.get("bankName");
        return null;
    }

    // ------------------------------------------------------------------ trade/... (real account)

    private void tradeRoutes() {
        on("trade/charge", true, call -> {
            User user = call.user;
            long a = call.money("amount");
            String err = !user.opened ? "请先开户" : a <= 0 ? "充值金额需大于0" : user.cardBalance < a ? "银行卡余额不足" : null;
            if (err != null) return map("status", 3, "errMsg", err, "rechargeType", 1);
            // Money moves between two in-memory counters and no bank is contacted. The card side
            // starts at 100000000 for every user and only these routes change it.
            user.cardBalance -= a;
            user.eBalance += a;
            return map("status", 2, "errMsg", "充值成功", "rechargeType", 1);
        });
        on("trade/withdraw", true, call -> {
            User user = call.user;
            long a = call.money("amount");
            String err = !user.opened ? "请先开户" : a <= 0 ? "提现金额需大于0" : user.eBalance < a ? "账户余额不足" : null;
            if (err != null) return map("status", 3, "errMsg", err, "url", "");
            user.eBalance -= a;
            user.cardBalance += a;
            return map("status", 2, "errMsg", "提现成功", "url", "");
        });
        on("trade/transfer", true, call -> {
            User user = call.user;
            long a = call.money("amount");
            boolean in = call.number("orderType", -1) == 0;
            String err = !user.opened ? "请先开户" : !call.text("orderType").matches("[01]") ? "转账类型有误" : a <= 0 ? "金额需大于0"
                    : in && user.eBalance < a ? "账户余额不足" : !in && maxOut(user) < a ? "超过可出金额" : null;
            if (err != null) return map("status", 3, "errMsg", err, "url", "");
            user.eBalance += in ? -a : a;
            user.book.flow("T" + nextNo(), in ? "入金" : "出金", in ? a : -a, true, now());
            return map("status", 2, "errMsg", in ? "入金成功" : "出金成功", "url", "");
        });
        on("trade/entrust", true, call -> {
            User user = call.user;
            Book.Order o = new Book.Order();
            o.agr = call.text("agreementNo"); o.side = call.number("businessWay", -1); o.flag = call.number("karatEvenFlag", -1);
            o.lots = call.number("entrustAmount", 0); o.price = call.money("entrustPrice"); o.dir = o.flag == 0 ? o.side : 1 - o.side;
            // Trading hours are not checked against the clock. Only the marketOpen switch set by
            // setMarketOpen closes the market, whatever getParameterInfo says about the trading
            // times.
            String err = !user.opened ? "请先开户" : !marketOpen ? "非交易时间" : (o.side | o.flag) >>> 1 != 0 ? "委托参数有误" : null;
            if (err == null) {
                o.no = nextNo();
                err = user.book.place(o, products, now());
            }
            if (err != null) return map("status", 3, "errMsg", err);
            if (o.status == 2) afterFill(user, o);
            return map("status", o.status, "errMsg", o.status == 2 ? "委托成功，已成交" : "委托已提交，等待成交", "entrustNo", o.no);
        });
        on("trade/entrustRevoke", true, call -> {
            String err = call.user.book.revoke(call.text("entrustNo"));
            return map("status", err == null ? 2 : 3, "errMsg", err == null ? "撤单成功" : err);
        });
    }

    private long maxOut(User user) {
        Book b = user.book;
        return Math.max(0, Math.min(b.usable(products), b.free()));
    }

    // ------------------------------------------------------------------ acountQuery/... (real account)

    private Map<String, Object> orderItem(Book.Order o) {
        return map("agreementNo", o.agr, "businessWay", o.side, "karatEvenFlag", o.flag, "strongEvenFlag", 0, "strongNumber", "",
                "entrustAmount", o.lots, "bargainAmount", o.status == 2 ? o.lots : 0, "noBargainAmount", o.status == 2 ? 0 : o.lots,
                "entrustPrice", o.price, "entrustNo", o.no, "entrustDate", fmt("yyyyMMdd", o.time), "entrustTime", fmt("HH:mm:ss", o.time),
                "naturalDate", fmt("yyyyMMdd", o.time), "entrustStatus", ORDER_CODE[o.status], "entrustStatusDesc", ORDER_STATUS[o.status],
                "bargainStatus", o.status, "canRevoke", o.status == 1 ? 1 : 0);
    }

    private Map<String, Object> dealItem(Book.Order o) {
        Book.Product product = products.get(o.agr);
        return map("agreementNo", o.agr, "bargainNo", "D" + o.no, "bargainDate", fmt("yyyyMMdd", o.dealTime),
                "bargainTime", fmt("HH:mm:ss", o.dealTime), "entrustNo", o.no, "naturalDate", fmt("yyyyMMdd", o.dealTime),
                "bargainAmount", o.lots, "bargainMoney", product.value(o.dealPrice, o.lots), "bargainPrice", o.dealPrice,
                "bargainWeight", (long) product.unit * o.lots, "charge", o.fee, "businessWay", o.side, "entrustType", 1,
                "karatEvenFlag", o.flag, "strongEvenFlag", 0, "strongNumber", "");
    }

    private static boolean sideFilter(Book.Order o, Call call) {
        int bw = call.number("businessWay", 2), kf = call.number("karatEvenFlag", 2);
        return (bw != 0 && bw != 1 || o.side == bw) && (kf != 0 && kf != 1 || o.flag == kf);
    }

    private void accountRoutes() {
        on("acountQuery/getOpenAccountInfo", true, call -> {
            // status 1 not opened (ICBC: also "bound, other card missing" with openBankType 2), 2 opened, 3 pay
            // password locked; isSetPayPwd 1 = set, 2 = not set (as MeFragment, SettingsActivity, OpenAccountInterceptor read it)
            User user = call.user;
            return map("status", !user.opened ? 1 : user.pwdLocked ? 3 : 2, "openAccountChannel", user.channel,
                    "isSetPayPwd", user.payPwd == null ? 2 : 1, "openBankType", user.openBankType, "balance", user.eBalance,
                    "customerNo", nz(user.customerNo), "showCustomerNo", mask(user.customerNo), "goldTransNo", nz(user.goldTransNo),
                    "maskName", user.name == null ? "" : "*" + user.name.substring(1), "spdbCardNo", nz(user.spdbCardNo), "icbcCardNo", nz(user.icbcCardNo));
        });
        on("acountQuery/getHoldAsset", true, call -> {
            Book b = call.user.book;
            long floating = b.floating(products), all = b.cash + floating, caution = b.caution();
            int risk = caution == 0 ? 0 : all <= 0 ? 99999 : (int) Math.min(99999, caution * 10000 / all);
            String st = risk < 8000 ? "安全" : risk < 10000 ? "预警" : "危险";
            return map("accountStatus", st, "accountStatusDesc", "风险度" + String.format(Locale.ROOT, "%.2f%%", risk / 100.0) + "，账户" + st,
                    "allAsset", all, "cautionMoney", caution, "floating", floating, "freezeBalance", b.frozen(),
                    "usableBalance", b.usable(products), "maxOutMoney", maxOut(call.user), "risk", risk);
        });
        on("acountQuery/spotQueryGoldHold", true, call -> {
            int bw = call.number("businessWay", 2);
            List<Object> l = new ArrayList<>();
            for (Book.Pos pos : call.user.book.pos.values()) {
                if (bw == 2 || pos.dir == bw) l.add(map("agreementNo", pos.agr, "businessWay", pos.dir, "evenPrice", pos.avg, "holdVolume", pos.lots, "karatEvenFlag", 0));
            }
            return list(l);
        });
        on("acountQuery/spotQueryEntrustGoLongCurr", true, call -> list(today(call.user, 0)));
        on("acountQuery/spotQueryEntrustGoShortCurr", true, call -> list(today(call.user, 1)));
        on("acountQuery/spotQueryEntrust", true, call -> {
            List<Book.Order> l = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (Book.Order o : call.user.book.orders) {
                if (inRange(o.time, call) && sideFilter(o, call)) {
                    l.add(0, o);
                    ids.add(0, o.no);
                }
            }
            int from = from(call, ids, "pagingOrderNo");
            List<Book.Order> pg = page(l, from, call.number("queryNumber", 20));
            List<Object> items = new ArrayList<>();
            for (Book.Order o : pg) items.add(orderItem(o));
            Book.Order last = pg.isEmpty() ? null : pg.get(pg.size() - 1);
            return map("hasNextPage", from + pg.size() < l.size(), "lastOrderNo", last == null ? "" : last.no,
                    "lastTradeDate", last == null ? "" : fmt("yyyyMMdd", last.time), "lastTradeTime", last == null ? "" : fmt("HH:mm:ss", last.time),
                    "resultList", items);
        });
        on("acountQuery/spotQueryDeal", true, call -> {
            List<Book.Order> l = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (Book.Order o : call.user.book.orders) {
                if (o.status == 2 && inRange(o.dealTime, call) && sideFilter(o, call)) {
                    l.add(0, o);
                    ids.add(0, "D" + o.no);
                }
            }
            int from = from(call, ids, "lastBargainNo");
            List<Book.Order> pg = page(l, from, call.number("queryNumber", 20));
            List<Object> items = new ArrayList<>();
            for (Book.Order o : pg) items.add(dealItem(o));
            Book.Order last = pg.isEmpty() ? null : pg.get(pg.size() - 1);
            return map("hasNextPage", from + pg.size() < l.size(), "lastBargainNo", last == null ? "" : "D" + last.no,
                    "lastBeginDate", last == null ? "" : fmt("yyyyMMdd", last.dealTime), "lastOrderNo", last == null ? "" : last.no,
                    "resultList", items);
        });
        on("acountQuery/spotQueryAmountHistory", true, call -> {
            List<Object> l = new ArrayList<>();
            for (Book.Flow f : call.user.book.flows) {
                if (inRange(f.time, call)) l.add(0, map("transTypeDesc", f.desc, "transAmount", f.amount, "leaveBalance", f.balance,
                        "transDate", fmt("yyyy-MM-dd", f.time), "transTime", fmt("HH:mm:ss", f.time)));
            }
            return list(page(l, call.number("beginNumber", 1) - 1, call.number("queryNumber", 20)));
        });
        on("acountQuery/spotQueryEntryHistory", true, call -> {
            List<Book.Flow> l = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (Book.Flow f : call.user.book.flows) {
                if (f.inOut && inRange(f.time, call)) {
                    l.add(0, f);
                    ids.add(0, f.no);
                }
            }
            int from = from(call, ids, "lastTradeNo");
            List<Book.Flow> pg = page(l, from, call.number("queryNumber", 20));
            List<Object> items = new ArrayList<>();
            for (Book.Flow f : pg) items.add(map("amountTypeDesc", f.desc, "transAmount", Math.abs(f.amount), "tradeNo", f.no,
                    "transDate", fmt("yyyy-MM-dd", f.time), "transTime", fmt("HH:mm:ss", f.time)));
            Book.Flow last = pg.isEmpty() ? null : pg.get(pg.size() - 1);
            return map("hasNextPage", from + pg.size() < l.size(), "lastTradeDate", last == null ? "" : fmt("yyyyMMdd", last.time),
                    "lastTradeNo", last == null ? "" : last.no, "resultList", items);
        });
        on("acountQuery/spotQueryDayStatement", true, call -> {
            String d = call.text("queryDate");
            if (!d.matches("\\d{8}")) throw new Fail("1001", "查询日期有误");
            Book b = call.user.book;
            long in = 0, out = 0, fee = 0, bal = 0;
            for (Book.Flow f : b.flows) {
                String fd = fmt("yyyyMMdd", f.time);
                if (fd.compareTo(d) <= 0) bal = f.balance;
                if (!fd.equals(d)) continue;
                if ("入金".equals(f.desc)) in += f.amount;
                if ("出金".equals(f.desc)) out -= f.amount;
                if ("手续费".equals(f.desc)) fee -= f.amount;
            }
            boolean now = d.equals(today());
            long hold = 0;
            for (Book.Pos pos : b.pos.values()) hold += products.get(pos.agr).value(products.get(pos.agr).price, pos.lots);
            return map("balance", bal, "inMoney", in, "outMoney", out, "tradeFee", fee, "tradeDerateFee", 0, "deferFee", 0,
                    "deliveryFee", 0, "messageFee", 0, "floating", now ? b.floating(products) : 0, "holdMoney", now ? hold : 0,
                    "holdMoneyMargin", now ? b.caution() : 0);
        });
    }

    /** Today's orders of one side: long = open long (buy/open) and close long (sell/close); short the other two. */
    private List<Object> today(User user, int dir) {
        List<Object> l = new ArrayList<>();
        for (Book.Order o : user.book.orders) if (o.dir == dir && fmt("yyyyMMdd", o.time).equals(today())) l.add(0, orderItem(o));
        return l;
    }

    // ------------------------------------------------------------------ common/...

    private void commonRoutes() {
        on("common/getBankInfo", false, call -> list(banks));
        on("common/getAgreementList", false, call -> {
            List<Object> l = new ArrayList<>();
            for (Book.Product product : products.values()) l.add(productItem(product, "2".equals(product.no) ? 0 : 1));
            return list(l);
        });
        on("common/getAgreementListByType", false, call -> {
            List<Object> l = new ArrayList<>();
            for (Book.Product product : products.values()) if (product.type == call.number("agreementType", 0)) l.add(productItem(product, "2".equals(product.no) ? 0 : 1));
            return list(l);
        });
        on("common/getAgreementInfo", false, call -> agreementInfo(product(call.text("agreementNo"))));
        on("common/getAgreementFeeConfig", false, call -> {
            List<Object> l = new ArrayList<>();
            for (Book.Product product : products.values()) {
                if (product.marginRate > 0 && ("-1".equals(call.text("agreementNo")) || product.no.equals(call.text("agreementNo")))) {
                    l.add(map("agreementAbbr", product.abbr, "agreementName", product.name, "agreementNo", product.no, "delayFee", 2L,
                            "dayMaxChangeLimitRate", 700L, "transCautionMoneyRate", (long) product.marginRate, "transFeeRate", (long) product.feeRate,
                            "transUnitCount", (long) product.unit));
                }
            }
            return list(l);
        });
        on("common/getTransFlag", false, call -> map("transFlag", marketOpen ? 1 : 2));
        on("common/checkVersionUpdated", false, call -> updateBean(call.headers.getFirst("version")));
        on("common/getPromptInfo", false, call -> map("DisclaimerUrl", base() + "h5/disclaimer", "PrivacyPolicyUrl", base() + "h5/privacy",
                "protocolDesc", "请阅读并同意$$《隐私政策》$$《免责声明》$$后开始使用"));
        on("common/getStartInfo", false, call -> map("imageUrl", base() + "img/splash.png", "pageUrl", base() + "h5/activity",
                "showSeconds", 3, "startTime", fmt("yyyy-MM-dd", now()), "endTime", fmt("yyyy-MM-dd", now() + 7 * 24 * HOUR)));
        on("common/getParameterInfo", false, call -> {
            String b = base() + "h5/";
            return map("entryHistoryPageShowFlag", true, "serviceTel", "400-000-0000", "tradeDate", today(),
                    "tradeNoticeDesc", "交易时间：日盘9:00-11:30、13:30-15:30，夜盘20:00-次日2:30",
                    "yjtDownloadUrl", b + "yjt/download", "yjtNavigationUrl", b + "yjt/navigation", "nbtsOpenAcccountSuccessUrl", b + "nbts/success",
                    "openAcccountIndexUrl", b + "openAccount/index", "userInviteUrl", b + "invite", "registerProtocolUrl", b + "protocol/register",
                    "auTDCautionMoneyRate", products.get("3").marginRate, "mAuTDCautionMoneyRate", products.get("9").marginRate,
                    "agTDCautionMoneyRate", products.get("7").marginRate, "auTDFeeRate", products.get("3").feeRate,
                    "mAuTDFeeRate", products.get("9").feeRate, "agTDFeeRate", products.get("7").feeRate,
                    "riskDesc", "贵金属交易存在风险，请谨慎投资", "protocolDesc", "请阅读并同意相关协议",
                    "inMoneyTimeDesc", "入金时间：交易日9:00-15:30", "outMoneyTimeDesc", "出金时间：交易日9:00-15:30",
                    "gotoOpenAccountUrl", b + "openAccount/go", "gotoSignUrl", b + "sign", "openAccountTutorialUrl", b + "openAccount/tutorial",
                    "transDailyListUrl", b + "daily", "yjtRecoveryUrl", b + "yjt/recovery", "signRemindUrl", b + "sign/remind",
                    "nounExplainUrl", b + "nouns", "openAccountSuccessUrl", b + "openAccount/success", "signSuccessUrl", b + "sign/success",
                    "agreementInfoUrl", b + "agreement", "importantNewsUrl", b + "news/important",
                    "transTimeList", Arrays.asList(map("startTime", "20:00", "endTime", "02:30", "totalMinutes", 390),
                            map("startTime", "09:00", "endTime", "11:30", "totalMinutes", 150),
                            map("startTime", "13:30", "endTime", "15:30", "totalMinutes", 120)),
                    "yesterdayProfitLossRankFlag", 1,
                    "icbcVerifyOpenAccountPrompt", "请输入工行交易编码及证件号码完成验证", "icbcSettingBankcardPrompt", "请绑定本人银行卡",
                    "icbcElectronicAccountDialogTitle", "工行电子账户", "icbcElectronicAccountDialogImgUrl", base() + "img/icbc.png",
                    "icbcOpenAccountSuccPrompt1", "开户成功", "icbcOpenAccountSuccPrompt2", "入金后即可交易");
        });
        on("common/getHomeInfo", false, call -> {
            List<Object> dl = new ArrayList<>(), agr = new ArrayList<>(), live = new ArrayList<>();
            for (Map<String, Object> d : page(dailies, 0, 3)) dl.add(map("dailyTitle", d.get("dailyTitle"), "dailyUrl", d.get("dailyUrl")));
            for (String no : new String[]{"3", "9", "7"}) agr.add(agreementInfo(products.get(no)));
            for (Room r : rooms.values()) {
                live.add(map("theme", r.theme, "remark1", r.analystName, "remark2", r.startTime + "-" + r.endTime, "status", live(r) ? 1 : 2, "userId", r.ownerId));
            }
            List<Map<String, Object>> rank = rank();
            return map("bannerList", Arrays.asList(map("imageUrl", base() + "img/banner1.png", "pageUrl", base() + "h5/banner/1"),
                    map("imageUrl", base() + "img/banner2.png", "pageUrl", base() + "h5/banner/2")),
                    "dailyList", dl, "financeInfoList", page(news, 0, 5),
                    "operationLocationList", Arrays.asList(map("imageUrl", base() + "img/op1.png", "title", "新手必看", "url", base() + "h5/newbie"),
                            map("imageUrl", base() + "img/op2.gif", "title", "投资学院", "url", base() + "h5/academy"),
                            map("imageUrl", base() + "img/op3.png", "title", "黄金商城", "url", base() + "mall"),
                            map("imageUrl", base() + "img/op4.png", "title", "关于我们", "url", base() + "h5/about")),
                    "agreementList", agr, "notice", map("title", "关于调整交易保证金比例的公告", "url", base() + "h5/notice/1"),
                    "chatroomList", live, "yesterdayProfitLossRankList", rank, "yesterdayProfitLossRankFlag", rank.size() >= 3 ? 1 : 2);
        });
    }

    private Map<String, Object> agreementInfo(Book.Product product) {
        boolean trade = product.marginRate > 0;
        return map("agreementType", product.type, "agreementNo", product.no, "agreementName", product.name, "agreementAbbr", product.abbr,
                "transType", product.type == 1 ? "T+D" : "参考行情", "transWay", trade ? "双向交易" : "不可交易",
                "transUnit", product.unit + ("7".equals(product.no) ? "千克/手" : "克/手"), "priceUnit", product.priceUnit, "minChangeUnit", "0.01" + product.priceUnit,
                "dayMaxChangeLimit", "±7%", "minPriceNumber", "1手", "maxPriceNumber", "200手",
                "minTransCautionMoney", String.format(Locale.ROOT, "%.2f元", product.margin(product.price, 1) / 100.0),
                "transFee", String.format(Locale.ROOT, "%.2f%%", product.feeRate / 10000.0), "delayFeePayDay", "逐日收取", "delayFeeRate", "0.02%/日");
    }

    /** Ranking of the simulated accounts by total profit (equity - initial cash), with three seeded players. */
    private List<Map<String, Object>> rank() {
        List<Object[]> all = new ArrayList<>();
        all.add(new Object[]{"金多多", 1234500L});
        all.add(new Object[]{"银满仓", 856000L});
        all.add(new Object[]{"稳稳赚", -120000L});
        // The first three entries are fixed names and profits, so the ranking always has at least
        // three rows. Real players appear only if they have opened a simulated account.
        for (User user : users.values()) if (user.sim != null) all.add(new Object[]{user.nickName, user.sim.cash + user.sim.floating(products) - SIM_CASH});
        all.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        List<Map<String, Object>> l = new ArrayList<>();
        for (int i = 0; i < Math.min(3, all.size()); i++) {
            long pl = (Long) all.get(i)[1];
            l.add(map("sn", i + 1, "nickName", all.get(i)[0], "totalProfitLoss", Math.abs(pl), "direction", pl < 0 ? "-" : "+",
                    "totalProfitLossPct", String.format(Locale.ROOT, "%.2f%%", Math.abs(pl) * 100.0 / SIM_CASH)));
        }
        return l;
    }

    // ------------------------------------------------------------------ finance/query/... and chatRoom/...

    private void contentRoutes() {
        on("finance/query/queryFinanceInfo", false, call -> list(page(news, call.number("start", 0), call.number("size", 20))));
        on("finance/query/queryFinanceTransDailyList", false, call -> list(page(dailies, call.number("start", 0), call.number("size", 10))));
        on("finance/query/queryFinanceCalendar", false, call -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> e : calendar) if (e.get("date").equals(call.text("date"))) l.add(e);
            return list(l);
        });
        on("finance/query/queryTransDefer", false, call -> {
            List<Object> l = new ArrayList<>();
            // These defer-fee directions are computed, not settlement data. Gold alternates with
            // the parity of the day of the year and silver with its remainder by 3, and only
            // weekends are skipped, with no holiday calendar.
            for (int d = 0; l.size() < 60; d--) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(dayStart(now(), d));
                int wd = cal.get(Calendar.DAY_OF_WEEK), yd = cal.get(Calendar.DAY_OF_YEAR);
                if (wd == Calendar.SATURDAY || wd == Calendar.SUNDAY) continue;
                String au = yd % 2 == 0 ? "多付空" : "空付多";
                l.add(map("deferDate", fmt("yyyy-MM-dd", cal.getTimeInMillis()), "AUTD", au, "MAUTD", au, "AGTD", yd % 3 == 0 ? "多付空" : "空付多"));
            }
            return list(page(l, call.number("start", 0), call.number("size", 20)));
        });
        on("chatRoom/getChatroomInfoList", false, call -> {
            List<Object> l = new ArrayList<>();
            for (Room r : rooms.values()) l.add(roomItem(r));
            return list(page(l, call.number("start", 0), call.number("size", 20)));
        });
        on("chatRoom/getChatroomInfoDetail", false, call -> roomItem(roomOf(call.text("userId"))));
        on("chatRoom/queryChatroomInfoDetail", true, call -> roomItem(roomOf(call.text("userId"))));
        on("chatRoom/updateChatroomInfo", false, call -> {
            Room r = roomOf(call.text("userId"));
            if (call.user != null && !call.user.userId.equals(r.ownerId)) throw new Fail("1402", "无权修改该直播间");
            if (call.params.containsKey("startTime") && call.params.containsKey("endTime")) {
                if (minutes(call.text("startTime")) >= minutes(call.text("endTime"))) throw new Fail("1001", "结束时间需晚于开始时间");
                r.startTime = call.text("startTime");
                r.endTime = call.text("endTime");
            }
            if (!call.text("theme").isEmpty()) r.theme = call.text("theme");
            call.msg = "直播间信息已更新";
            return null;
        });
        on("chatRoom/chatroomClick", true, call -> {
            Room r = rooms.get(call.text("chatroomId"));
            if (r == null) throw new Fail("1401", "直播间不存在");
            r.clicks++;
            return null;
        });
        on("chatRoom/getChatroomVideoList", true, call -> {
            Room r = roomOf(call.text("userId"));
            List<Object> l = new ArrayList<>();
            // Recordings only: a client playing the live stream puts it first in the list itself.
            for (int i = 1; i <= 3; i++) {
                // The recordings are invented: three entries per room whose URLs point back at
                // this server and whose durations come from the loop index.
                l.add(map("isLiving", false, "videoTitle", r.theme + " 回放" + i, "videoUrl", base() + "video/" + r.id + "/" + i + ".mp4",
                        "duration", String.format(Locale.ROOT, "%02d:%02d", 20 + i * 5, i * 7)));
            }
            return list(page(l, call.number("start", 0), call.number("size", 20)));
        });
    }

    // ------------------------------------------------------------------ activity/..., activityQuery/... (simulated account)

    private Map<String, Object> simOrder(Book.Order o, long at) {
        return map("agreementName", products.get(o.agr).name, "agreementNo", products.get(o.agr).abbr, "bargainNumber", o.status == 2 ? o.lots : 0,
                "bargainPrice", o.dealPrice, "createTime", fmt("yyyy-MM-dd HH:mm:ss", at), "entrustNumber", o.lots,
                "entrustPrice", o.price, "entrustWay", o.dir + 1, "entrustWayStr", o.dir == 0 ? "多" : "空", "karatEvenFlag", o.flag,
                "karatEvenFlagStr", o.flag == 0 ? "开仓" : "平仓", "profitLoss", o.profit, "status", o.status, "statusStr", ORDER_STATUS[o.status]);
    }

    private void simulateRoutes() {
        on("activity/initAccount", true, call -> {
            call.msg = call.user.sim == null ? "模拟账户开通成功" : "模拟账户已开通";
            sim(call.user);
            return null;
        });
        on("activityQuery/getAccountInfo", true, call -> {
            Book b = sim(call.user);
            return map("cautionMoney", b.caution(), "freezeBalance", b.frozen(), "usableBalance", b.free(), "userId", call.user.userId);
        });
        on("activityQuery/getAccountHoldInfo", true, call -> {
            int way = call.number("entrustWay", 0);
            List<Object> l = new ArrayList<>();
            for (Book.Pos pos : sim(call.user).pos.values()) {
                if (way == 0 || pos.dir == way - 1) {
                    l.add(map("agreementName", products.get(pos.agr).name, "agreementNo", products.get(pos.agr).abbr, "entrustWay", pos.dir + 1,
                            "entrustWayStr", pos.dir == 0 ? "多" : "空", "holdAvgPrice", pos.avg, "totalNumber", pos.lots, "userId", call.user.userId));
                }
            }
            return list(l);
        });
        on("activityQuery/getToDayEntrustOrderInfo", true, call -> {
            int way = call.number("entrustWay", 0);
            List<Object> l = new ArrayList<>();
            for (Book.Order o : sim(call.user).orders) {
                if ((way == 0 || o.dir == way - 1) && fmt("yyyyMMdd", o.time).equals(today())) {
                    Map<String, Object> item = simOrder(o, o.time);
                    item.put("orderNo", o.no);
                    l.add(0, item);
                }
            }
            return list(l);
        });
        on("activityQuery/getActivityEntrustOrderInfo", true, call -> {
            List<Object> l = new ArrayList<>();
            for (Book.Order o : sim(call.user).orders) {
                if (o.status != 2) continue;
                Map<String, Object> item = simOrder(o, o.dealTime);
                long cost = products.get(o.agr).value(o.basis, o.lots);
                item.put("direction", o.profit < 0 ? "-" : "+");
                item.put("profitLossProportion", String.format(Locale.ROOT, "%.2f%%", cost == 0 ? 0 : Math.abs(o.profit) * 100.0 / cost));
                l.add(0, item);
            }
            int size = call.number("size", 20);
            return list(page(l, call.number("start", 0) * size, size));
        });
        on("activity/entrust", true, call -> {
            Book.Order o = new Book.Order();
            o.agr = call.text("agreementNo"); o.dir = call.number("entrustWay", 0) - 1; o.flag = call.number("karatEvenFlag", -1);
            o.lots = call.number("entrustNumber", 0); o.price = call.money("entrustPrice"); o.side = o.flag == 0 ? o.dir : 1 - o.dir;
            String err = !marketOpen ? "非交易时间" : (o.dir | o.flag) >>> 1 != 0 ? "委托参数有误" : null;
            if (err == null) {
                o.no = "S" + nextNo();
                err = sim(call.user).place(o, products, now());
            }
            if (err != null) throw new Fail("2001", err);
            call.msg = o.status == 2 ? "委托成功，已成交" : "委托成功，等待成交";
            return map("orderNo", o.no, "status", o.status);
        });
        on("activity/entrustBackOut", true, call -> {
            String err = sim(call.user).revoke(call.text("orderNo"));
            if (err != null) throw new Fail("2002", err);
            call.msg = "撤单成功";
            return null;
        });
    }

    // ------------------------------------------------------------------ myGold/...

    private void goldRoutes() {
        on("myGold/getMyGold", true, call -> {
            User user = call.user;
            boolean signed = today().equals(user.lastSign);
            boolean streak = signed || fmt("yyyyMMdd", now() - 24 * HOUR).equals(user.lastSign);
            long price = products.get("3").price;
            return map("day", streak ? user.signDay : 0, "daySignFlag", signed ? 1 : 2, "goldWeight", user.goldMg, "realPrice", price,
                    "value", user.goldMg * price / 1000, "goldUrl", base() + "h5/myGold");
        });
        on("myGold/daySign", true, call -> {
            User user = call.user;
            if (today().equals(user.lastSign)) throw new Fail("1201", "今日已签到");
            user.signDay = fmt("yyyyMMdd", now() - 24 * HOUR).equals(user.lastSign) ? user.signDay % 7 + 1 : 1;
            user.lastSign = today();
            credit(user, user.signDay, "签到奖励");
            call.msg = "签到成功";
            return map("day", user.signDay, "todayGoldWeight", user.signDay);
        });
        on("myGold/getMyGoldDetail", true, call -> list(page(call.user.goldDetails, call.number("start", 0), call.number("size", 20))));
        on("myGold/getMyTaskList", true, call -> {
            User user = call.user;
            return list(Arrays.asList(
                    task(1, "每日签到", "连续签到奖励递增，最高7mg", "1-7", today().equals(user.lastSign)),
                    task(2, "开户", "开通交易账户", "100", user.opened),
                    task(3, "首次交易", "完成首笔黄金交易", "50", user.goldEvents.contains("firstTrade")),
                    task(4, "邀请好友", "邀请好友注册开户", "20", false),
                    task(5, "每日交易", "当日完成一笔交易", "10", user.goldEvents.contains("trade:" + today()))));
        });
    }

    private Map<String, Object> task(int type, String name, String desc, String mg, boolean done) {
        return map("type", type, "taskName", name, "taskDesc", desc, "goldWeight", mg, "iconUrl", base() + "img/task" + type + ".png",
                "status", done ? 2 : 1, "statusStr", done ? "已完成" : "去完成");
    }
}
