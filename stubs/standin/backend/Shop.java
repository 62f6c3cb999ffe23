// Stands in for the app's backend: phone plans, SIM card orders, bus cards and bank cards. Payment stays
// unpaid: orders are created and reported, and nothing here marks one paid.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Shop {

    static Object route(BackendServer s, BackendServer.User u, String key, Map<String, String> p) {
        JsonObject cat = s.catalogue();
        switch (key) {
            // ---- phone plan and SIM card
            case "v2minsheng/gettaocan":
                return BackendServer.list(cat.get("plans"));
            case "v2minsheng/gettellist": {
                JsonArray all = cat.getAsJsonArray("numbers");
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("yeshu", "1")));
                List<Map<String, String>> tellist = new ArrayList<>();
                for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
                    Map<String, String> t = new LinkedHashMap<>();
                    t.put("tel", all.get(i).getAsString());
                    tellist.add(t);
                }
                Map<String, Object> numbers = new LinkedHashMap<>();
                numbers.put("num", all.size());
                numbers.put("tellist", tellist);
                return BackendServer.bean(numbers);
            }
            case "v2minsheng/geticcid":
                return u.imei.isEmpty() ? BackendServer.fail("未绑定腕表") : BackendServer.str("8986" + u.imei);
            case "v2minsheng/tijiaoshenfen":
                return submitHolder(s, u, p);
            case "v2minsheng/checkiccid":
                return check(u);
            case "v2minsheng/lijizhifu":
            case "v2minsheng/zhifu":
            case "v2minsheng/chongzhidingdan":
            case "v2nfczhifu/lijizhifu":
            case "v2nfczhifu/chongzhi":
                return order(s, u, key, p);
            case "v2minsheng/zhifuresult":
            case "v2nfczhifu/zhifuresult":
            case "v2nfczhifu/querenzhifu": {
                JsonObject o = u.orders.get(p.getOrDefault("orderId", ""));
                if (o == null) return BackendServer.fail("订单不存在");
                if (key.endsWith("querenzhifu") && "2".equals(p.get("zhiFuType"))) return BackendServer.bean(weChat(o));
                if (key.endsWith("querenzhifu") && "1".equals(p.get("zhiFuType"))) return BackendServer.str(aliOrder(o));
                return BackendServer.fail("订单未支付");
            }
            case "v2minsheng/quxiaodingdan": {
                JsonObject o = u.orders.get(p.getOrDefault("orderId", ""));
                if (o == null) return BackendServer.fail("订单不存在");
                o.addProperty("state", "cancelled");
                return BackendServer.str("订单已取消");
            }
            case "v2minsheng/getdata": {
                JsonObject sim = sim(u);
                if (sim == null) return BackendServer.fail("尚未开卡");
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("amounts", "0.00");
                d.put("amountsowe", 0);
                JsonObject tc = sim.getAsJsonObject("tc");
                // Minutes (th) from the plan's voice, MB (ly) from its data; nothing used yet.
                d.put("pacallth", tc.get("yuyin").getAsString());
                d.put("pacallly", tc.get("liuliang").getAsString());
                d.put("pacinuseth", "0");
                d.put("pacinusely", "0");
                d.put("pacinremainth", tc.get("yuyin").getAsString());
                d.put("pacinremainly", tc.get("liuliang").getAsString());
                d.put("pacoutuseth", "0");
                d.put("pacoutuesly", "0");
                return BackendServer.bean(d);
            }
            case "v2minsheng/chongzhijilu": {
                List<Map<String, Object>> records = new ArrayList<>();
                for (JsonObject o : u.orders.values()) {
                    if (!"phone".equals(o.get("kind").getAsString())) continue;
                    if (!o.get("tel").getAsString().equals(p.get("tel"))) continue;
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("date", o.get("createdon").getAsString());
                    r.put("amount", o.get("amount").getAsString());
                    records.add(r);
                }
                return BackendServer.list(records);
            }
            // ---- bus cards
            case "v2mpay/getcards": {
                Map<String, Object> cards = new LinkedHashMap<>();
                cards.put("seid", "SE" + (u.imei.isEmpty() ? u.id : u.imei));
                // A card whose opening order is paid is open on the watch (state 2), numbered by that order.
                JsonArray list = cat.getAsJsonArray("buscards").deepCopy();
                for (JsonElement e : list) {
                    JsonObject paid = paidBusOrder(u, e.getAsJsonObject().get("cardtype").getAsString());
                    if (paid == null) continue;
                    e.getAsJsonObject().addProperty("state", 2);
                    e.getAsJsonObject().addProperty("cardno", paid.get("orderid").getAsString());
                }
                cards.put("list", list);
                return BackendServer.bean(cards);
            }
            case "v2nfczhifu/kaika":
                return card(cat, p.get("cardType")) == null ? BackendServer.fail("不支持该卡") : BackendServer.str("已提交开卡");
            case "v2nfczhifu/isfasong":
            case "v2nfczhifu/freshenyue": {
                // isFaSong: whether a paid order waits to be sent to the watch (none here, where nothing is paid).
                // freshenYuE: whether to ask the watch for the balance of an open card.
                Map<String, Object> sent = new LinkedHashMap<>();
                sent.put("flag", key.endsWith("freshenyue") && paidBusOrder(u, p.getOrDefault("cardtype", "")) != null);
                return BackendServer.bean(sent);
            }
            case "v2mpay/getchargelog": {
                List<Map<String, Object>> items = new ArrayList<>();
                for (JsonObject o : u.orders.values()) {
                    if (!"bus".equals(o.get("kind").getAsString())) continue;
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("chargeamount", o.get("amount").getAsDouble());
                    r.put("chargetype", o.get("cardType").getAsString());
                    r.put("createdon", o.get("createdon").getAsString());
                    r.put("paytype", 0);
                    r.put("state", o.get("state").getAsString());
                    items.add(r);
                }
                Map<String, Object> records = new LinkedHashMap<>();
                records.put("totalnum", items.size());
                records.put("itemlist", items);
                return BackendServer.bean(records);
            }
            case "v2nfczhifu/readrecord": {
                // By the watch's secure element: its card's paid recharges (ctype 0), ten a page (pageno); no swipes (ctype 1) are recorded here.
                BackendServer.User owner = null;
                for (BackendServer.User each : s.users.values()) {
                    if (("SE" + (each.imei.isEmpty() ? each.id : each.imei)).equals(p.get("seid"))) owner = each;
                }
                double total = 0;
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonObject o : owner == null ? new ArrayList<JsonObject>() : owner.orders.values()) {
                    if (!"bus".equals(o.get("kind").getAsString()) || !"paid".equals(o.get("state").getAsString())
                            || !o.get("cardType").getAsString().equals(p.get("cardtype"))) continue;
                    total += o.get("amount").getAsDouble();
                    if (!"0".equals(p.get("ctype"))) continue;
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("ctime", o.get("createdon").getAsString());
                    r.put("cchargecount", o.get("amount").getAsString());
                    r.put("paytype", "支付宝");
                    list.add(r);
                }
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("pageno", "1")));
                Map<String, Object> balance = new LinkedHashMap<>();
                balance.put("pagecount", Math.max(1, (list.size() + 9) / 10));
                balance.put("yue", String.format(java.util.Locale.ROOT, "%.2f", total));
                balance.put("chongzhilist", list.subList(Math.min(list.size(), (page - 1) * 10), Math.min(list.size(), page * 10)));
                return BackendServer.bean(balance);
            }
            // ---- bank cards
            case "v2yinhang/getopenbank": {
                List<Map<String, Object>> banks = new ArrayList<>();
                for (JsonElement e : cat.getAsJsonArray("banks")) {
                    Map<String, Object> b = new LinkedHashMap<>();
                    for (String k : new String[]{"bankname", "creditcardok", "depositcardok"}) b.put(k, e.getAsJsonObject().get(k));
                    banks.add(b);
                }
                return BackendServer.list(banks);
            }
            case "v2yinhang/checkcard": {
                String number = p.getOrDefault("cardNum", "");
                JsonObject bank = bankOf(cat, number);
                if (!number.matches("\\d{16,19}") || bank == null) return BackendServer.fail("无法识别该银行卡");
                Map<String, Object> check = new LinkedHashMap<>();
                check.put("bankname", bank.get("bankname").getAsString());
                boolean credit = number.startsWith(bank.get("credit").getAsString());
                check.put("iszhichi", bank.get(credit ? "creditcardok" : "depositcardok").getAsInt() == 1);
                check.put("type", credit ? 1 : 0);
                return BackendServer.bean(check);
            }
            case "v2yinhang/addcard": {
                String number = p.getOrDefault("cardnum", "");
                JsonObject bank = bankOf(cat, number);
                if (bank == null) return BackendServer.fail("无法识别该银行卡");
                if (p.getOrDefault("name", "").isEmpty() || !p.getOrDefault("shouji", "").matches("1\\d{10}")) {
                    return BackendServer.fail("信息不完整");
                }
                JsonObject card = new JsonObject();
                card.addProperty("id", s.newId());
                card.addProperty("bankname", bank.get("bankname").getAsString());
                card.addProperty("bnum", number.substring(0, 4));
                card.addProperty("anum", number.substring(number.length() - 4));
                card.addProperty("bankbackurl", "img/bank/" + bank.get("code").getAsString() + ".png");
                u.bankCards.put(card.get("id").getAsString(), card);
                return BackendServer.str("添加成功");
            }
            case "v2yinhang/getcards":
                return BackendServer.list(u.bankCards.values());
            case "v2yinhang/getcardinfo": {
                JsonObject card = u.bankCards.get(p.getOrDefault("id", ""));
                if (card == null) return BackendServer.fail("银行卡不存在");
                JsonObject bank = bankNamed(cat, card.get("bankname").getAsString());
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("bankname", card.get("bankname").getAsString());
                info.put("anum", card.get("anum").getAsString());
                info.put("banklogo", card.get("bankbackurl").getAsString());
                info.put("bankphone", bank.get("phone").getAsString());
                info.put("bankweb", bank.get("web").getAsString());
                info.put("imei", u.imei);
                return BackendServer.bean(info);
            }
            case "v2yinhang/deletedcard":
                return u.bankCards.remove(p.getOrDefault("id", "")) == null ? BackendServer.fail("银行卡不存在") : BackendServer.str("删除成功");
        }
        return null;
    }

    private static JsonObject sim(BackendServer.User u) {
        for (JsonObject o : u.orders.values()) {
            if ("sim".equals(o.get("kind").getAsString()) && !"cancelled".equals(o.get("state").getAsString())) return o;
        }
        return null;
    }

    private static JsonObject paidBusOrder(BackendServer.User u, String cardType) {
        for (JsonObject o : u.orders.values()) {
            if ("bus".equals(o.get("kind").getAsString()) && "paid".equals(o.get("state").getAsString())
                    && o.get("cardType").getAsString().equals(cardType)) return o;
        }
        return null;
    }

    private static JsonObject plan(JsonObject cat, String id) {
        for (JsonElement e : cat.getAsJsonArray("plans")) {
            if (e.getAsJsonObject().get("packid").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static Object submitHolder(BackendServer s, BackendServer.User u, Map<String, String> p) {
        JsonObject tc = plan(s.catalogue(), p.getOrDefault("packageId", ""));
        if (tc == null) return BackendServer.fail("请选择套餐");
        if (!p.getOrDefault("custNum", "").matches("\\d{17}[\\dXx]")) return BackendServer.fail("身份证号格式不正确");
        for (String k : new String[]{"tel", "custName", "custAddress", "contactTel"}) {
            if (p.getOrDefault(k, "").isEmpty()) return BackendServer.fail("信息不完整");
        }
        JsonObject o = sim(u);
        if (o == null) {
            o = new JsonObject();
            o.addProperty("orderid", s.newId());
            o.addProperty("kind", "sim");
            o.addProperty("state", "unpaid");
            o.addProperty("createdon", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
            u.orders.put(o.get("orderid").getAsString(), o);
        }
        // Details submitted again after a refused review make the order new again.
        if (o.remove("msg") != null) o.addProperty("state", "unpaid");
        o.addProperty("tel", p.get("tel"));
        o.addProperty("packageid", Integer.parseInt(tc.get("packid").getAsString()));
        o.add("tc", tc);
        // Money goes back as the server writes it, with two decimals ("0.00" when nothing is prepaid).
        String prepaid = String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(p.getOrDefault("yuChongZhi", "0")));
        o.addProperty("yuchongzhi", prepaid);
        o.addProperty("amount", prepaid);
        JsonObject holder = new JsonObject();
        for (String k : new String[]{"custName", "custNum", "custAddress", "custOffice", "custCertificate1", "custCertificate2", "contactTel", "iccid", "yuChongZhi"}) {
            holder.addProperty(k.toLowerCase(), p.getOrDefault(k, ""));
        }
        o.add("holder", holder);
        if (p.containsKey("orderId")) return BackendServer.str(o.get("orderid").getAsString());
        Map<String, Object> info = new LinkedHashMap<>();
        for (String k : new String[]{"createdon", "orderid", "tel", "yuchongzhi"}) info.put(k, o.get(k).getAsString());
        info.put("packageid", o.get("packageid").getAsInt());
        info.put("tc", tc);
        return BackendServer.bean(info);
    }

    /** The real-name review: the holder's ID card must be valid on the day of the review. Null when it passes. */
    private static String review(JsonObject holder) {
        try {
            java.util.Calendar today = java.util.Calendar.getInstance();
            if (BackendServer.day(holder.get("custcertificate1").getAsString()).after(today)
                    || BackendServer.day(holder.get("custcertificate2").getAsString()).before(today)) return "身份证不在有效期内，请重新提交";
        } catch (IllegalArgumentException e) {
            return "身份证有效期不正确，请重新提交";
        }
        return null;
    }

    /** flg 0: no card yet; 2: an order waits for payment; 3: in review; 4: the review refused it (msg says why); 6: the card is in use (never reached unpaid). */
    private static Object check(BackendServer.User u) {
        JsonObject o = sim(u);
        Map<String, Object> c = new LinkedHashMap<>();
        String state = o == null ? "" : o.get("state").getAsString();
        c.put("flg", o == null ? 0 : "paid".equals(state) ? 6 : "review".equals(state) ? 3 : "rejected".equals(state) ? 4 : 2);
        if (o != null && o.has("msg")) c.put("msg", o.get("msg").getAsString());
        if (o != null) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", o.get("orderid").getAsString());
            d.put("orderid", o.get("orderid").getAsString());
            d.put("tel", o.get("tel").getAsString());
            d.put("createdon", o.get("createdon").getAsString());
            d.put("yuchongzhi", o.get("amount").getAsBigDecimal().intValue());
            c.put("dingdan", d);
            JsonObject senfen = o.getAsJsonObject("holder").deepCopy();
            senfen.addProperty("tel", o.get("tel").getAsString());
            senfen.add("tc", o.get("tc"));
            c.put("senfen", senfen);
        }
        return BackendServer.bean(c);
    }

    private static JsonObject card(JsonObject cat, String type) {
        for (JsonElement e : cat.getAsJsonArray("buscards")) {
            if (String.valueOf(e.getAsJsonObject().get("cardtype").getAsInt()).equals(type)) return e.getAsJsonObject();
        }
        return null;
    }

    private static Object order(BackendServer s, BackendServer.User u, String key, Map<String, String> p) {
        JsonObject o;
        if (key.equals("v2minsheng/chongzhidingdan") || key.startsWith("v2nfczhifu")) {
            String amount = p.containsKey("amount") ? p.get("amount") : p.getOrDefault("chargeAmount", "");
            if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) return BackendServer.fail("金额不正确");
            if (key.startsWith("v2nfczhifu") && card(s.catalogue(), p.get("cardType")) == null) return BackendServer.fail("不支持该卡");
            o = new JsonObject();
            o.addProperty("orderid", s.newId());
            o.addProperty("kind", key.startsWith("v2nfczhifu") ? "bus" : "phone");
            o.addProperty("state", "unpaid");
            o.addProperty("createdon", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
            o.addProperty("amount", amount);
            o.addProperty("tel", p.getOrDefault("tel", ""));
            o.addProperty("cardType", p.getOrDefault("cardType", ""));
            u.orders.put(o.get("orderid").getAsString(), o);
        } else {
            o = u.orders.get(p.containsKey("orderId") ? p.get("orderId") : p.getOrDefault("id", ""));
            if (o == null) return BackendServer.fail("订单不存在");
        }
        if (key.equals("v2minsheng/zhifu")) {
            return "2".equals(p.get("zhiFuType")) ? BackendServer.bean(weChat(o)) : BackendServer.str(aliOrder(o));
        }
        if (key.equals("v2minsheng/lijizhifu") && o.get("amount").getAsDouble() == 0) {
            // Nothing to pay: the order goes straight to the operator's review, which refuses an ID card out of date.
            String refused = review(o.getAsJsonObject("holder"));
            o.addProperty("state", refused == null ? "review" : "rejected");
            if (refused != null) o.addProperty("msg", refused);
            return BackendServer.str(o.get("orderid").getAsString());
        }
        Map<String, Object> z = new LinkedHashMap<>();
        if (key.startsWith("v2nfczhifu")) {
            z.put("subject", "公交卡充值");
            z.put("body", "公交卡充值 " + o.get("amount").getAsString() + " 元");
        } else {
            z.put("id", o.get("orderid").getAsString());
        }
        z.put("orderid", o.get("orderid").getAsString());
        z.put("amount", o.get("amount").getAsString());
        return BackendServer.bean(z);
    }

    private static String aliOrder(JsonObject o) {
        return "out_trade_no=" + o.get("orderid").getAsString() + "&total_amount=" + o.get("amount").getAsString();
    }

    private static Map<String, Object> weChat(JsonObject o) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("appid", "wx-standin");
        w.put("partnerid", "standin");
        w.put("prepayid", "prepay" + o.get("orderid").getAsString());
        w.put("packagename", "Sign=WXPay");
        w.put("noncestr", Integer.toHexString(o.hashCode()));
        w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        w.put("sign", "unsigned");
        return w;
    }

    private static JsonObject bankOf(JsonObject cat, String number) {
        for (JsonElement e : cat.getAsJsonArray("banks")) {
            JsonObject bank = e.getAsJsonObject();
            if (number.startsWith(bank.get("credit").getAsString()) || number.startsWith(bank.get("debit").getAsString())) return bank;
        }
        return null;
    }

    private static JsonObject bankNamed(JsonObject cat, String name) {
        for (JsonElement e : cat.getAsJsonArray("banks")) {
            if (e.getAsJsonObject().get("bankname").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }
}
