// Stand-in for the trading accounts behind the app's HTTP API (ApiServer's books): a real or simulated account.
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
        long sum = 0;
        for (Pos position : pos.values()) sum += position.margin;
        return sum;
    }

    long frozen() {
        long sum = 0;
        for (Order order : orders) if (order.status == 1) sum += order.frozen;
        return sum;
    }

    long floating(Map<String, Product> products) {
        long sum = 0;
        for (Pos position : pos.values()) {
            Product product = products.get(position.agr);
            sum += (product.price - position.avg) * product.unit * position.lots * (position.dir == 0 ? 1 : -1);
        }
        return sum;
    }

    /** Cash that no margin or waiting order holds. */
    long free() {
        return cash - caution() - frozen();
    }

    long usable(Map<String, Product> products) {
        return free() + floating(products);
    }

    void flow(String no, String desc, long amount, boolean inOut, long now) {
        cash += amount;
        Flow flow = new Flow();
        flow.no = no; flow.desc = desc; flow.amount = amount; flow.balance = cash; flow.inOut = inOut; flow.time = now;
        flows.add(flow);
    }

    /** Places an order; returns an error text, or null when accepted (o is then filled or waiting). */
    String place(Order order, Map<String, Product> products, long now) {
        Product product = products.get(order.agr);
        if (product == null || product.type != 1) return "该品种暂不支持交易";
        if (order.lots <= 0) return "委托数量需大于0";
        if (order.price <= 0) return "委托价格有误";
        if (Math.abs(order.price - product.price) * 100 > product.price * 7) return "委托价格超出涨跌停范围";
        if (order.flag == 0) {
            long need = product.margin(order.price, order.lots) + (fees ? product.fee(order.price, order.lots) : 0);
            if (usable(products) < need) return "可用资金不足";
            order.frozen = need;
        } else {
            Pos position = pos.get(order.agr + "/" + order.dir);
            if (position == null || position.lots - position.frozenLots < order.lots) return "可平仓数量不足";
            position.frozenLots += order.lots;
        }
        order.time = now;
        orders.add(order);
        tryFill(order, products, now);
        return null;
    }

    private void tryFill(Order order, Map<String, Product> products, long now) {
        Product product = products.get(order.agr);
        long market = product.price;
        if (order.status != 1 || (order.side == 0 ? order.price < market : order.price > market)) return;
        order.status = 2; order.dealPrice = market; order.dealTime = now; order.frozen = 0;
        order.fee = fees ? product.fee(market, order.lots) : 0;
        String key = order.agr + "/" + order.dir;
        Pos position = pos.get(key);
        if (order.flag == 0) {
            if (position == null) {
                position = new Pos(); position.agr = order.agr; position.dir = order.dir;
                pos.put(key, position);
            }
            position.avg = (position.avg * position.lots + market * order.lots) / (position.lots + order.lots);
            position.lots += order.lots;
            position.margin += product.margin(market, order.lots);
        } else {
            order.basis = position.avg;
            order.profit = (market - position.avg) * product.unit * order.lots * (order.dir == 0 ? 1 : -1);
            position.margin -= position.margin * order.lots / position.lots;
            position.lots -= order.lots;
            position.frozenLots -= order.lots;
            if (position.lots == 0) pos.remove(key);
            if (order.profit != 0) flow(order.no, "平仓盈亏", order.profit, false, now);
        }
        if (order.fee > 0) flow(order.no, "手续费", -order.fee, false, now);
    }

    /** Revokes a waiting order; returns an error text or null. */
    String revoke(String no) {
        for (Order order : orders) {
            if (!order.no.equals(no)) continue;
            if (order.status != 1) return order.status == 2 ? "委托已成交，不能撤单" : "委托已撤销";
            revoke(order);
            return null;
        }
        return "委托单不存在";
    }

    private void revoke(Order order) {
        order.status = 3;
        order.frozen = 0;
        if (order.flag == 1) pos.get(order.agr + "/" + order.dir).frozenLots -= order.lots;
    }

    /** Day end: orders still waiting from an earlier day than today are revoked. */
    void expire(String today, SimpleDateFormat day) {
        for (Order order : orders) if (order.status == 1 && !day.format(new Date(order.time)).equals(today)) revoke(order);
    }

    boolean empty(Map<String, Product> products) {
        return pos.isEmpty() && frozen() == 0 && cash == 0;
    }
}
