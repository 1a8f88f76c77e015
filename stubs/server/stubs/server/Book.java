package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One trading account of the stand-in API server (a user's real gold account, or the simulated one):
 * cash, orders, positions and the money flow. Money is in fen; prices are fen per price unit
 * (gram, or kilogram for silver); a lot holds Product.unit price units.
 * Rule: a limit order fills at once, whole, at the market price when it is marketable (buy price >=
 * market, sell price <= market); otherwise it waits (margin+fee or the closed lots frozen) until it
 * is revoked or the day ends (then it is revoked).
 */
final class Book {
    static final class Product {
        final String no, abbr, name;
        final int type, unit, marginRate, feeRate; // type 1 = SGE (tradeable); rates in 1/10000 and 1/1000000
        final String priceUnit;
        long price;

        Product(String no, String abbr, String name, int type, int unit, String priceUnit, long price, int marginRate, int feeRate) {
            this.no = no; this.abbr = abbr; this.name = name; this.type = type; this.unit = unit;
            this.priceUnit = priceUnit; this.price = price; this.marginRate = marginRate; this.feeRate = feeRate;
        }

        long value(long price, int lots) { return price * unit * lots; }
        long margin(long price, int lots) { return value(price, lots) * marginRate / 10000; }
        long fee(long price, int lots) { return value(price, lots) * feeRate / 1000000; }
    }

    static final class Order {
        String no, agr;
        int side, dir, flag, lots, status = 1; // side 0 buy 1 sell; dir 0 long 1 short; flag 0 open 1 close; status 1 waiting 2 filled 3 revoked
        long price, dealPrice, frozen, fee, profit, basis, time, dealTime;
    }

    static final class Pos {
        String agr;
        int dir, lots, frozenLots;
        long avg, margin;
    }

    static final class Flow {
        String no, desc;
        long time, amount, balance;
        boolean inOut;
    }

    final boolean fees;
    long cash;
    final List<Order> orders = new ArrayList<>();
    final Map<String, Pos> pos = new LinkedHashMap<>();
    final List<Flow> flows = new ArrayList<>();

    Book(boolean fees, long initial) {
        this.fees = fees;
        this.cash = initial;
    }

    long caution() {
        long s = 0;
        for (Pos p : pos.values()) s += p.margin;
        return s;
    }

    long frozen() {
        long s = 0;
        for (Order o : orders) if (o.status == 1) s += o.frozen;
        return s;
    }

    long floating(Map<String, Product> products) {
        long s = 0;
        for (Pos p : pos.values()) {
            Product pr = products.get(p.agr);
            s += (pr.price - p.avg) * pr.unit * p.lots * (p.dir == 0 ? 1 : -1);
        }
        return s;
    }

    long usable(Map<String, Product> products) {
        return cash + floating(products) - caution() - frozen();
    }

    void flow(String no, String desc, long amount, boolean inOut, long now) {
        cash += amount;
        Flow f = new Flow();
        f.no = no; f.desc = desc; f.amount = amount; f.balance = cash; f.inOut = inOut; f.time = now;
        flows.add(f);
    }

    /** Places an order; returns an error text, or null when accepted (o is then filled or waiting). */
    String place(Order o, Map<String, Product> products, long now) {
        Product pr = products.get(o.agr);
        if (pr == null || pr.type != 1) return "该品种暂不支持交易";
        if (o.lots <= 0) return "委托数量需大于0";
        if (o.price <= 0) return "委托价格有误";
        if (Math.abs(o.price - pr.price) * 100 > pr.price * 7) return "委托价格超出涨跌停范围";
        if (o.flag == 0) {
            long need = pr.margin(o.price, o.lots) + (fees ? pr.fee(o.price, o.lots) : 0);
            if (usable(products) < need) return "可用资金不足";
            o.frozen = need;
        } else {
            Pos p = pos.get(o.agr + "/" + o.dir);
            if (p == null || p.lots - p.frozenLots < o.lots) return "可平仓数量不足";
            p.frozenLots += o.lots;
        }
        o.time = now;
        orders.add(o);
        tryFill(o, products, now);
        return null;
    }

    private void tryFill(Order o, Map<String, Product> products, long now) {
        Product pr = products.get(o.agr);
        long m = pr.price;
        if (o.status != 1 || (o.side == 0 ? o.price < m : o.price > m)) return;
        o.status = 2; o.dealPrice = m; o.dealTime = now; o.frozen = 0;
        o.fee = fees ? pr.fee(m, o.lots) : 0;
        String key = o.agr + "/" + o.dir;
        Pos p = pos.get(key);
        if (o.flag == 0) {
            if (p == null) {
                p = new Pos(); p.agr = o.agr; p.dir = o.dir;
                pos.put(key, p);
            }
            p.avg = (p.avg * p.lots + m * o.lots) / (p.lots + o.lots);
            p.lots += o.lots;
            p.margin += pr.margin(m, o.lots);
        } else {
            o.basis = p.avg;
            o.profit = (m - p.avg) * pr.unit * o.lots * (o.dir == 0 ? 1 : -1);
            p.margin -= p.margin * o.lots / p.lots;
            p.lots -= o.lots;
            p.frozenLots -= o.lots;
            if (p.lots == 0) pos.remove(key);
            if (o.profit != 0) flow(o.no, "平仓盈亏", o.profit, false, now);
        }
        if (o.fee > 0) flow(o.no, "手续费", -o.fee, false, now);
    }

    /** Revokes a waiting order; returns an error text or null. */
    String revoke(String no) {
        for (Order o : orders) {
            if (!o.no.equals(no)) continue;
            if (o.status != 1) return o.status == 2 ? "委托已成交，不能撤单" : "委托已撤销";
            revoke(o);
            return null;
        }
        return "委托单不存在";
    }

    private void revoke(Order o) {
        o.status = 3;
        o.frozen = 0;
        if (o.flag == 1) pos.get(o.agr + "/" + o.dir).frozenLots -= o.lots;
    }

    /** Day end: orders still waiting from an earlier day than today are revoked. */
    void expire(String today, SimpleDateFormat day) {
        for (Order o : orders) if (o.status == 1 && !day.format(new Date(o.time)).equals(today)) revoke(o);
    }

    boolean empty(Map<String, Product> products) {
        return pos.isEmpty() && frozen() == 0 && cash == 0;
    }
}
