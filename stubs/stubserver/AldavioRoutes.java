/*
 * Part of the server stand-in (see StubServer): the paths that the com.aldavio code calls.
 * Stands in for the aldavio servers (game config, login, channel login, real-name, enter-game
 * check, play time, orders and billing, roles, heartbeat, events, notices). It keeps games,
 * accounts, tokens, real-name records and orders in memory and answers {code, msg, data} from them.
 * Its billing answers unpaid unless markPaid was called for the order.
 */
package stubserver;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class AldavioRoutes {

    /** A minor's daily play allowance, in seconds. */
    static final long MINOR_ALLOWANCE = 3600;

    static final class Account {
        final String uid;
        final String vname;
        final String pwd;
        final String utype;
        String realName = "";
        String idNumber = "";
        String identify = "2";
        long played;
        final List<String> roles = new CopyOnWriteArrayList<>();

        Account(String uid, String vname, String pwd, String utype) {
            this.uid = uid;
            this.vname = vname;
            this.pwd = pwd;
            this.utype = utype;
        }
    }

    private static final AtomicInteger SEQ = new AtomicInteger(1000);
    private static final Map<String, Map<String, String>> GAMES = new ConcurrentHashMap<>();
    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Account> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();
    private static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private AldavioRoutes() {
    }

    /** A game's config as the server keeps it (created with defaults on first use); it may be changed. */
    public static Map<String, String> game(String appKey) {
        return GAMES.computeIfAbsent(appKey, k -> {
            Map<String, String> g = new ConcurrentHashMap<>();
            g.put("cchid", "1");
            g.put("appid", String.valueOf(SEQ.incrementAndGet()));
            g.put("isShowCertView", "1");
            g.put("loginActionType", "0");
            g.put("loginActionData", "");
            g.put("notice", "");
            return g;
        });
    }

    /** The billing's own call: the order is paid. */
    public static void markPaid(String moid) throws Exception {
        ORDERS.get(moid).put("paid", true);
    }

    /** Role reports the server kept for an account, as "type:role json". */
    public static List<String> roles(String vname) {
        return ACCOUNTS.get(vname).roles;
    }

    public static long played(String vname) {
        return ACCOUNTS.get(vname).played;
    }

    public static List<String> events() {
        return EVENTS;
    }

    private static String ok(Object data) throws Exception {
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", data).toString();
    }

    private static String error(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }

    private static Account session(StubServer.Request r) throws StubServer.StatusException {
        Account account = TOKENS.get(r.param("access_token"));
        if (account == null) {
            throw new StubServer.StatusException(200, "{\"code\":401,\"msg\":\"登录已失效\"}");
        }
        return account;
    }

    static int age(String idNumber) {
        LocalDate birth = LocalDate.parse(idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return Period.between(birth, LocalDate.now()).getYears();
    }

    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        try {
            age(id);
        } catch (RuntimeException e) {
            return false;
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static String loginReply(Account a) throws Exception {
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, a);
        boolean certified = "0".equals(a.identify);
        JSONObject uinfo = new JSONObject()
                .put("uid", a.uid).put("uname", "ald_" + a.uid).put("vname", a.vname)
                .put("utype", a.utype).put("nick_name", a.vname).put("pwd", a.pwd)
                .put("identify", a.identify).put("age", String.valueOf(certified ? age(a.idNumber) : 0))
                .put("real_name", a.realName).put("id_number", a.idNumber)
                .put("bind_info", certified ? new JSONObject().put("mobile", JSONObject.NULL)
                        .put("idcard", a.idNumber.substring(0, 6) + "********" + a.idNumber.substring(14))
                        .put("qq", JSONObject.NULL) : "");
        String encoded = Base64.getEncoder().encodeToString(uinfo.toString().getBytes(StandardCharsets.UTF_8));
        return ok(new JSONObject().put("access_token", token).put("uinfo", encoded));
    }

    static void register() {
        StubServer.route("/config", r -> ok(new JSONObject(game(r.param("app_key")))));
        StubServer.route("/notice", r -> game(r.param("app_key")).get("notice"));
        StubServer.route("/login", r -> {
            String name = r.param("account");
            Account a = ACCOUNTS.computeIfAbsent(name, n ->
                    new Account(String.valueOf(SEQ.incrementAndGet()), n, r.param("password"), "account"));
            return a.pwd.equals(r.param("password")) ? loginReply(a) : error(402, "账号或密码错误");
        });
        StubServer.route("/channel_login", r -> {
            JSONObject pdata = new JSONObject(r.param("pdata"));
            String userId = pdata.optString("user_id");
            if (userId.isEmpty() || pdata.optString("token").isEmpty()) {
                return error(400, "渠道登录信息不完整");
            }
            return loginReply(ACCOUNTS.computeIfAbsent("ch_" + userId, n ->
                    new Account(String.valueOf(SEQ.incrementAndGet()), n, UUID.randomUUID().toString(), "channel")));
        });
        StubServer.route("/certify", r -> {
            Account a = session(r);
            String id = r.param("id_number");
            if (!validId(id)) {
                a.identify = "0".equals(a.identify) ? "0" : "3";
                return error(400, "身份证号无效");
            }
            a.realName = r.param("real_name");
            a.idNumber = id;
            a.identify = "0";
            return ok(new JSONObject().put("identify", "0").put("age", String.valueOf(age(id))));
        });
        StubServer.route("/query_enter_game", r -> {
            Account a = session(r);
            boolean adult = "0".equals(a.identify) && age(a.idNumber) >= 18;
            return ok(new JSONObject().put("enter_game", adult || a.played < MINOR_ALLOWANCE));
        });
        StubServer.route("/play_time", r -> {
            session(r).played += Long.parseLong(r.param("seconds"));
            return ok("");
        });
        StubServer.route("/order", r -> {
            session(r);
            String moid = "M" + SEQ.incrementAndGet();
            JSONObject order = new JSONObject(r.params).put("moid", moid);
            order.remove("access_token");
            ORDERS.put(moid, order.put("paid", false));
            return ok(new JSONObject().put("moid", moid).put("order_info", order.toString()));
        });
        StubServer.route("/pay", r -> {
            JSONObject order = ORDERS.get(r.param("moid"));
            return order == null ? error(404, "订单不存在")
                    : ok(new JSONObject().put("moid", r.param("moid")).put("paid", order.getBoolean("paid")));
        });
        StubServer.route("/role", r -> {
            session(r).roles.add(r.param("type") + ":" + r.param("role"));
            return ok("");
        });
        StubServer.route("/heartbeat", r -> {
            session(r);
            return ok("");
        });
        StubServer.route("/event", r -> {
            EVENTS.add(r.param("event"));
            return ok("");
        });
    }

    /** Orders the server kept, by moid, as the game's order fields plus moid and paid. */
    public static Map<String, JSONObject> orders() {
        return ORDERS;
    }
}
