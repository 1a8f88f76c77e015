// Stand-in for the app's quote (hangqing) server: a socket.io server (netty-socketio, talks to the
// socket.io-client 1.x the app uses) that serves the requests of requests/hangqing/* as
// network.WebsocketHelper sends them, and pushes "Massinformation" ticks.
package stubs.quotes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnofen.gold.app.AppConsts;
import com.belnofen.gold.app.GbankerApplication;
import com.belnofen.gold.model.kline.KlineType;
import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.DataListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Wire contract (all payloads are JSON text strings):
 * <ul>
 * <li>request: event "g" + name.substring(1) (getlastsprice, gfenshi, gbatchkline, grealfenshi,
 * grealtimeK; the bare name is accepted too), one argument: the args JSON of BaseRequest.getArgs()
 * ({"type":"k0110","serial_no":uuid,...}) or a bare type code such as "k0101";</li>
 * <li>reply: event name (setlastsprice, sfenshi, sbatchkline, srealfenshi, srealtimeK), and the ack
 * if one was asked for, with {"code":"200","serial_no":uuid,"message":"ok","datas":"<JSON text>"};
 * an unknown type gives code "404" and the reason in "message";</li>
 * <li>push: "Massinformation" every second to all clients, a JSON array of MassInfo.</li>
 * </ul>
 * Every price comes from one random-walking price per product.
 */
public class QuoteServer {

    static final String[] REQUESTS = {"setlastsprice", "sfenshi", "sbatchkline", "srealfenshi", "srealtimeK"};
    static final String PUSH = "Massinformation";
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    /** relative volatility per second, and pull back to the start price per second */
    static final double SIGMA = 0.00008, THETA = 0.00001;
    static final int KLINE_BARS = 120;
    static final DateTimeFormatter UPDATE_TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    private final SocketIOServer server;
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Instrument> instruments = new LinkedHashMap<String, Instrument>();
    private final Random random = new Random();

    /** One product, in the order of AppConsts.PRODUCT_NAMES; prefixes as in KlineType. */
    private QuoteServer(int port) {
        add(AppConsts.HUANGJIN_YANQI, KlineType.PREFIX_AUTD, 380.0, 2, true);
        add(AppConsts.MINI_HUANGJIN_YANQI, KlineType.PREFIX_MAUTD, 380.0, 2, true);
        add(AppConsts.BAIYIN_YANQI, KlineType.PREFIX_AGTD, 4500, 0, true);
        add(AppConsts.HUANGJIN_100G, KlineType.PREFIX_AU100G, 380.0, 2, true);
        add(AppConsts.LUNDUN_JIN, KlineType.PREFIX_XAU, 1500.0, 2, false);
        add(AppConsts.LUNDUN_YIN, KlineType.PREFIX_XAG, 17.5, 3, false);
        add(AppConsts.COMEX_JIN, KlineType.PREFIX_COMEXG, 1505.0, 1, false);
        add(AppConsts.COMEX_YIN, KlineType.PREFIX_COMEXU, 17.5, 3, false);
        add(AppConsts.USDX, KlineType.PREFIX_USDX, 97.5, 3, false);
        add(AppConsts.EURUSD, KlineType.PREFIX_EURUSD, 1.12, 4, false);
        add(AppConsts.GBPUSD, KlineType.PREFIX_GBPUSD, 1.25, 4, false);
        add(AppConsts.USDJPY, KlineType.PREFIX_USDJPY, 108.0, 3, false);
        add(AppConsts.AUDUSD, KlineType.PREFIX_AUDUSD, 0.69, 4, false);
        add(AppConsts.EURJPY, KlineType.PREFIX_EURJPY, 121.0, 3, false);
        add(AppConsts.AUDJPY, KlineType.PREFIX_AUDJPY, 74.5, 3, false);
        add(AppConsts.OILus, KlineType.PREFIX_OILus, 56.0, 2, false);
        add(AppConsts.USDCHF, KlineType.PREFIX_USDCHF, 0.99, 4, false);

        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        for (final String name : REQUESTS) {
            DataListener<Object> listener = new DataListener<Object>() {
                @Override
                public void onData(SocketIOClient client, Object data, AckRequest ack) {
                    String reply = answer(name, data);
                    client.sendEvent(name, reply);
                    if (ack.isAckRequested()) {
                        ack.sendAckData(reply);
                    }
                }
            };
            server.addEventListener("g" + name.substring(1), Object.class, listener);
            server.addEventListener(name, Object.class, listener);
        }
    }

    private void add(String id, String prefix, double base, int decimals, boolean sge) {
        instruments.put(id, new Instrument(id, prefix, base, decimals, sge));
    }

    /** Starts on 127.0.0.1:port; ticks every second until stop(). */
    public static QuoteServer start(int port) {
        QuoteServer quotes = new QuoteServer(port);
        quotes.tick();
        quotes.server.start();
        quotes.ticker.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                quotes.tick();
            }
        }, 1, 1, TimeUnit.SECONDS);
        return quotes;
    }

    public void stop() {
        ticker.shutdownNow();
        server.stop();
    }

    /** Runs on port args[0] (default: the port GbankerApplication uses with -Dgold.local). */
    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : GbankerApplication.LOCAL_HANGQING_PORT);
    }

    /** The last price of a product (its InstrumentID) as the quotes show it; ApiServer trades at it. */
    public synchronized double lastPrice(String id) {
        Instrument instrument = instruments.get(id);
        return instrument.round(instrument.last);
    }

    private void tick() {
        String push;
        synchronized (this) {
            long now = System.currentTimeMillis() / 1000;
            JSONArray all = new JSONArray();
            for (Instrument instrument : instruments.values()) {
                instrument.tick(now);
                all.add(instrument.massInfo(now));
            }
            push = all.toJSONString();
        }
        try {
            if (!server.getAllClients().isEmpty()) {
                server.getBroadcastOperations().sendEvent(PUSH, push);
            }
        } catch (RuntimeException e) {
            System.err.println("quote push failed: " + e);
        }
    }

    /** The reply envelope for request event {@code name} with argument {@code data}. */
    synchronized String answer(String name, Object data) {
        JSONObject args = new JSONObject();
        if (data instanceof Map) {
            args.putAll((Map<String, Object>) data);
        } else if (data != null) {
            String text = data.toString().trim();
            if (text.startsWith("{")) {
                args = JSON.parseObject(text);
            } else {
                args.put("type", text);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("code", "200");
        reply.put("serial_no", args.getString("serial_no"));
        reply.put("message", "ok");
        try {
            reply.put("datas", datas(name, args.getString("type"), System.currentTimeMillis() / 1000).toJSONString());
        } catch (IllegalArgumentException e) {
            reply.put("code", "404");
            reply.put("message", e.getMessage());
            reply.put("datas", "");
        }
        return reply.toJSONString();
    }

    private JSONArray datas(String name, String type, long now) {
        JSONArray result = new JSONArray();
        if ("setlastsprice".equals(name)) {
            for (Instrument instrument : instruments.values()) {
                result.add(instrument.massInfo(now));
            }
            return result;
        }
        Instrument instrument = null;
        for (Instrument each : instruments.values()) {
            if (type != null && type.length() == 5 && type.startsWith(each.prefix)) {
                instrument = each;
            }
        }
        if (instrument == null) {
            throw new IllegalArgumentException("unknown type " + type);
        }
        String suffix = type.substring(3);
        if ("sfenshi".equals(name) || "srealfenshi".equals(name)) {
            result = instrument.minuteLine(type);
        } else {
            int period = periodMinutes(suffix);
            if (period == 0) {
                throw new IllegalArgumentException("unknown k-line period " + type);
            }
            result = instrument.kline(type, suffix, period, now);
        }
        if (name.startsWith("sreal") && result.size() > 1) {
            Object last = result.get(result.size() - 1);
            result.clear();
            result.add(last);
        }
        return result;
    }

    /** Minutes of a k-line period suffix (day 1440, week 10080, month 43200), 0 if unknown. */
    static int periodMinutes(String suffix) {
        int[] minutes = {1, 5, 15, 30, 60, 240, 1440, 10080, 43200};
        int index = Arrays.asList("01", "02", "03", "04", "05", "06", "07", "08", "09").indexOf(suffix);
        return index >= 0 ? minutes[index] : 0;
    }

    /** Start of the bar that holds {@code t}, for a k-line period of {@code minutes}. */
    static ZonedDateTime barStart(ZonedDateTime t, int minutes) {
        ZonedDateTime day = t.truncatedTo(ChronoUnit.DAYS);
        if (minutes < 1440) {
            return t.truncatedTo(ChronoUnit.MINUTES).minusMinutes((t.getHour() * 60 + t.getMinute()) % minutes);
        }
        if (minutes == 1440) {
            return day;
        }
        return minutes == 10080 ? day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) : day.withDayOfMonth(1);
    }

    static ZonedDateTime previousBar(ZonedDateTime start, int minutes) {
        if (minutes == 43200) {
            return start.minusMonths(1);
        }
        return minutes == 10080 ? start.minusWeeks(1) : minutes == 1440 ? start.minusDays(1) : start.minusMinutes(minutes);
    }

    /** One product: its moving price, and the minute bars of the current trading day. */
    class Instrument {
        final String id;
        final String prefix;
        final double base;
        final int decimals;
        /** Shanghai gold exchange: trading day 20:00-02:30, 09:00-11:30, 13:30-15:30; else 06:00-06:00 */
        final boolean sge;
        double last;
        double preSettle;
        long dayStart;
        /** minute start (epoch s) -> {open, high, low, close, volume, amount} */
        final TreeMap<Long, double[]> minutes = new TreeMap<Long, double[]>();

        Instrument(String id, String prefix, double base, int decimals, boolean sge) {
            this.id = id;
            this.prefix = prefix;
            this.base = base;
            this.decimals = decimals;
            this.sge = sge;
            last = base;
            preSettle = base;
        }

        long dayStartOf(long now) {
            ZonedDateTime t = Instant.ofEpochSecond(now).atZone(ZONE);
            int hour = sge ? 20 : 6;
            ZonedDateTime start = t.truncatedTo(ChronoUnit.DAYS).withHour(hour);
            return (t.getHour() >= hour ? start : start.minusDays(1)).toEpochSecond();
        }

        boolean trading(long minute) {
            long offset = (minute - dayStart) / 60;
            return !sge || offset < 390 || offset >= 780 && offset < 930 || offset >= 1050 && offset < 1170;
        }

        void step(double seconds) {
            // Unlike a market feed, the price is a log-normal random walk with a weak pull back
            // toward base. For seconds = 60 the spread of one move is SIGMA·√60 ≈ 0.00062 of the
            // price. The drag is THETA·60·ln(last/base): a price 1% above base loses only about
            // 0.0006% a minute to it.
            last *= Math.exp(SIGMA * Math.sqrt(seconds) * random.nextGaussian() - THETA * seconds * Math.log(last / base));
        }

        /** Moves the price one second; a new trading day settles the old one and replays its minutes so far. */
        void tick(long now) {
            long start = dayStartOf(now);
            if (start != dayStart) {
                preSettle = last;
                dayStart = start;
                minutes.clear();
                // When the server starts or a trading day turns, the minutes already past are
                // invented in one pass. Each gets a 60-second step and a random volume of 10 to
                // 309, so the minute line is full at once rather than holding recorded trades.
                for (long minute = start; minute + 60 <= now; minute += 60) {
                    double open = last;
                    step(60);
                    if (trading(minute)) {
                        double volume = 10 + random.nextInt(300);
                        minutes.put(minute, new double[]{open, Math.max(open, last), Math.min(open, last), last,
                                volume, volume * (open + last) / 2});
                    }
                }
            }
            step(1);
            long minute = now - now % 60;
            if (trading(minute)) {
                double[] bar = minutes.get(minute);
                if (bar == null) {
                    bar = new double[]{last, last, last, last, 0, 0};
                    minutes.put(minute, bar);
                }
                double volume = random.nextInt(6);
                bar[1] = Math.max(bar[1], last);
                bar[2] = Math.min(bar[2], last);
                bar[3] = last;
                bar[4] += volume;
                bar[5] += volume * last;
            }
        }

        double round(double price) {
            return BigDecimal.valueOf(price).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
        }

        /** Keys as the fields of com.belnofen.gold.model.MassInfo. */
        JSONObject massInfo(long now) {
            double open = minutes.isEmpty() ? last : minutes.firstEntry().getValue()[0];
            double high = last, low = last;
            for (double[] bar : minutes.values()) {
                high = Math.max(high, bar[1]);
                low = Math.min(low, bar[2]);
            }
            JSONObject info = new JSONObject(true);
            info.put("InstrumentID", id);
            info.put("UpdateTime", Instant.ofEpochSecond(now).atZone(ZONE).format(UPDATE_TIME));
            info.put("LastPrice", round(last));
            info.put("PreSettlementPrice", round(preSettle));
            info.put("PreClosePrice", round(preSettle));
            info.put("OpenPrice", round(open));
            info.put("HighestPrice", round(high));
            info.put("LowestPrice", round(low));
            // The limit prices are fixed at 10% above and below the previous settlement, computed
            // here rather than taken from exchange rules.
            info.put("UpperLimitPrice", round(preSettle * 1.1));
            info.put("LowerLimitPrice", round(preSettle * 0.9));
            double tick = Math.pow(10, -decimals);
            for (int level = 1; level <= 5; level++) {
                info.put("BidPrice" + level, round(last - level * tick));
                // These five bid and ask levels are not an order book. They sit exactly 1 to 5
                // ticks around the last price, where a tick is 10^-decimals (0.01 for 2 decimals).
                // Their volumes are random from 1 to 200 and change on every call.
                info.put("BidVolume" + level, 1 + random.nextInt(200));
                info.put("AskPrice" + level, round(last + level * tick));
                info.put("AskVolume" + level, 1 + random.nextInt(200));
            }
            return info;
        }

        /** Keys as the fields of ui.quotes.fenshi.Minutes: el, v, dated (s), el_meanline, pc, key. */
        JSONArray minuteLine(String type) {
            JSONArray line = new JSONArray();
            double volume = 0, amount = 0;
            for (Map.Entry<Long, double[]> entry : minutes.entrySet()) {
                double[] bar = entry.getValue();
                volume += bar[4];
                amount += bar[5];
                JSONObject point = new JSONObject(true);
                point.put("el", round(bar[3]));
                point.put("v", bar[4]);
                point.put("dated", entry.getKey());
                point.put("el_meanline", round(volume > 0 ? amount / volume : bar[3]));
                point.put("pc", round(preSettle));
                point.put("key", type);
                line.add(point);
            }
            return line;
        }

        /**
         * Keys as model.kline.KlineInfo: dated (s), sl open, el close, maxl, minl, v, pc (previous close),
         * key. The last bar closes at the current price; each earlier bar is derived from the next one by
         * a move seeded with product, period and bar start, so the history keeps its shape between calls.
         * {@code period} is periodMinutes(suffix).
         */
        JSONArray kline(String type, String suffix, int period, long now) {
            List<ZonedDateTime> starts = new ArrayList<ZonedDateTime>();
            ZonedDateTime start = barStart(Instant.ofEpochSecond(now).atZone(ZONE), period);
            for (int i = 0; i < KLINE_BARS; i++) {
                starts.add(0, start);
                start = previousBar(start, period);
            }
            double sigma = SIGMA * Math.sqrt(60.0 * Math.min(period, 4 * 1440));
            double[] close = new double[KLINE_BARS + 1];
            Random[] seeded = new Random[KLINE_BARS];
            close[KLINE_BARS] = last;
            for (int i = KLINE_BARS - 1; i >= 0; i--) {
                // Unlike stored history, the bars are rebuilt backward from the current price on
                // each request. The seed fixes only each bar's relative move, so the whole history
                // shifts up or down with the live price between calls.
                seeded[i] = new Random(((id + suffix).hashCode() * 31L) ^ starts.get(i).toEpochSecond());
                close[i] = close[i + 1] / Math.exp(sigma * seeded[i].nextGaussian());
            }
            JSONArray bars = new JSONArray();
            for (int i = 0; i < KLINE_BARS; i++) {
                double open = close[i], end = close[i + 1];
                JSONObject bar = new JSONObject(true);
                bar.put("dated", starts.get(i).toEpochSecond());
                bar.put("sl", round(open));
                bar.put("el", round(end));
                bar.put("maxl", round(Math.max(open, end) * (1 + Math.abs(seeded[i].nextGaussian()) * sigma / 2)));
                bar.put("minl", round(Math.min(open, end) * (1 - Math.abs(seeded[i].nextGaussian()) * sigma / 2)));
                bar.put("v", 100 + seeded[i].nextInt(1000) * (long) Math.sqrt(period));
                bar.put("pc", round(open));
                bar.put("key", type);
                bars.add(bar);
            }
            return bars;
        }
    }
}
