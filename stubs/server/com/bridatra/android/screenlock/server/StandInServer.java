/*
 * Stand-in for the app's own server, which can't be had: a small working replacement on the JDK's
 * HTTP server, on a free loopback port, keeping its state in memory. Each path answers whatever
 * host the app names. What the app only shows comes from data.json beside this file; the SMS codes
 * it "sends" are recorded and printed, so a run can read them as the phone would.
 */
package com.bridatra.android.screenlock.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class StandInServer {
    static final File DIR = new File("stubs/server");
    public static final int PAGE_SIZE = 10;

    /** One account, keyed by phone. */
    public static class Account {
        public String phone;
        public String password;
        public int uid;
        public String inviteCode;
        public String inviter;
        public String device;
        /** Every picture the user uploaded, in order; the last is the avatar. */
        public final List<byte[]> avatars = new ArrayList<byte[]>();
        public double balance;
        public double total;
        public boolean firstIn = true;
        public final List<JSONObject> records = new ArrayList<JSONObject>();
        final List<JSONObject> rewards = new ArrayList<JSONObject>();
        final Map<String, Double> unlockTokens = new HashMap<String, Double>();
        /** The ad ids of the offer tasks credited. */
        final List<String> offersDone = new ArrayList<String>();
    }

    public final Map<String, Account> accounts = new HashMap<String, Account>();
    /** Every code "sent", in order: phone, type, code. */
    public final List<String[]> smsSent = new ArrayList<String[]>();
    public final List<String[]> feedback = new ArrayList<String[]>();
    private final Map<String, String> pendingInviters = new HashMap<String, String>();
    private final Random random = new Random();
    private final HttpServer http;
    /** What the app only shows, from data.json; a run may change it. */
    public final JSONObject data;
    private int nextUid = 10001;

    private StandInServer() throws IOException, JSONException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()),
                "UTF-8").replace("{base}", base()));
        http.createContext("/", this::handle);
        http.start();
    }

    public static StandInServer start() {
        try {
            return new StandInServer();
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in", e);
        }
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent to phone. */
    public synchronized String lastSmsCode(String phone) {
        for (int i = smsSent.size() - 1; i >= 0; i--) {
            if (smsSent.get(i)[0].equals(phone)) {
                return smsSent.get(i)[2];
            }
        }
        return null;
    }

    /**
     * The ad network's server callback: a task the user finished earns amount; the reward is
     * recorded and waits for the user's next probe.
     */
    public synchronized void creditTask(String phone, double amount, String title) {
        Account account = accounts.get(phone);
        credit(account, 2, title, amount);
        account.rewards.add(new JSONObject(Map.of("title", "恭喜赚取奖励", "note",
                title + " +" + amount + "元")));
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        String path = exchange.getRequestURI().getPath();
        try {
            Map<String, String> params = params(exchange);
            if (path.startsWith("/img/") || path.startsWith("/pics/") || path.startsWith("/avatar/")) {
                body = image(path);
                type = "image/png";
            } else if (path.startsWith("/pages/") || path.startsWith("/apk/")) {
                body = path.startsWith("/apk/") ? "not an apk".getBytes("UTF-8")
                        : ("<html><body><h1>" + path.substring(7) + "</h1></body></html>").getBytes("UTF-8");
                type = path.startsWith("/apk/") ? "application/vnd.android.package-archive"
                        : "text/html; charset=utf-8";
            } else {
                JSONObject reply;
                synchronized (this) {
                    reply = answer(path, params);
                }
                body = reply.toString().getBytes("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = error(-1, "服务器内部错误").toString().getBytes("UTF-8");
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        parse(bytes.toString("UTF-8"), params);
        return params;
    }

    private static void parse(String encoded, Map<String, String> params) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    private byte[] image(String path) throws IOException {
        if (path.startsWith("/avatar/")) {
            for (Account account : accounts.values()) {
                for (int i = 1; i <= account.avatars.size(); i++) {
                    if (path.equals("/avatar/" + account.uid + "/" + i + ".png")) {
                        return account.avatars.get(i - 1);
                    }
                }
            }
            return null;
        }
        File file = new File(DIR, path.startsWith("/pics/") ? "wallpaper.png" : "placeholder.png");
        return Files.readAllBytes(file.toPath());
    }

    static JSONObject ok(JSONObject d) throws JSONException {
        return new JSONObject().put("c", 0).put("d", d);
    }

    static JSONObject error(int code, String msg) {
        try {
            return new JSONObject().put("c", code).put("err", new JSONObject().put("msg", msg));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String sendSms(String phone, String type) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsSent.add(new String[] { phone, type, code });
        System.out.println("[server] SMS to " + phone + ": 您的验证码是" + code);
        return code;
    }

    private boolean smsMatches(String phone, String code) {
        return code != null && code.equals(lastSmsCode(phone));
    }

    /** The account whose phone and password the request carries, or null. */
    private Account user(Map<String, String> p) {
        Account account = accounts.get(p.get("phone"));
        return account != null && account.password.equals(p.get("password")) ? account : null;
    }

    private Account byInviteCode(String code) {
        for (Account account : accounts.values()) {
            if (account.inviteCode.equals(code)) {
                return account;
            }
        }
        return null;
    }

    private List<Account> apprentices(Account master) {
        List<Account> list = new ArrayList<Account>();
        for (Account account : accounts.values()) {
            if (master.inviteCode.equals(account.inviter)) {
                list.add(account);
            }
        }
        return list;
    }

    /** Adds amount to the balance and a record of type (1 unlock, 2 task, 3 apprentice). */
    private void credit(Account account, int type, String msg, double amount) {
        account.balance = round(account.balance + amount);
        account.total = round(account.total + amount);
        try {
            account.records.add(new JSONObject().put("type", type).put("msg", msg)
                    .put("amount", amount).put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm",
                            Locale.CHINA).format(new Date())).put("day", today()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private double earnedToday(Account account) {
        double sum = 0;
        for (JSONObject record : account.records) {
            if (today().equals(record.optString("day"))) {
                sum += record.optDouble("amount");
            }
        }
        return round(sum);
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        String phone = p.get("phone");
        switch (path) {
            case "/user/smscode": {
                String type = p.get("type");
                if ("1".equals(type) && accounts.containsKey(phone)) {
                    return error(-1001, "该手机号已注册，请直接登录");
                }
                if ("3".equals(type) && !accounts.containsKey(phone)) {
                    return error(-1002, "该手机号未注册");
                }
                sendSms(phone, type);
                return ok(new JSONObject());
            }
            case "/user/uic": {
                String uic = p.get("uic");
                if (!"12306".equals(uic) && byInviteCode(uic) == null) {
                    return error(-1003, "邀请码不存在，请核对后重试");
                }
                pendingInviters.put(phone, "12306".equals(uic) ? null : uic);
                return ok(new JSONObject());
            }
            case "/user/sign": {
                String password = p.get("password");
                if (accounts.containsKey(phone)) {
                    return error(-1001, "该手机号已注册，请直接登录");
                }
                if (!smsMatches(phone, p.get("smscode"))) {
                    return error(-1004, "验证码错误");
                }
                if (password == null || password.length() < 6 || password.length() > 12) {
                    return error(-1005, "密码长度必须为6到12位");
                }
                Account account = new Account();
                account.phone = phone;
                account.password = password;
                account.uid = nextUid++;
                account.inviteCode = String.valueOf(account.uid + 60000);
                account.inviter = pendingInviters.remove(phone);
                account.device = p.get("imei");
                accounts.put(phone, account);
                credit(account, 2, "新手红包", data.optDouble("newUserBonus"));
                return ok(new JSONObject().put("msg", "注册成功"));
            }
            case "/user/login":
            case "/check_device": {
                Account account = accounts.get(phone);
                if (account == null || !account.password.equals(p.get("password"))) {
                    return error(-1006, "手机号或密码错误");
                }
                if (account.device != null && !account.device.equals(p.get("imei"))) {
                    return error(-5009, "您的账号已绑定其他设备，更换设备需要验证手机号");
                }
                account.device = p.get("imei");
                return ok(new JSONObject());
            }
            case "/bind_device": {
                Account account = accounts.get(phone);
                if (account == null || !account.password.equals(p.get("password"))) {
                    return error(-1006, "手机号或密码错误");
                }
                if (!smsMatches(phone, p.get("smscode"))) {
                    return error(-1004, "验证码错误");
                }
                account.device = p.get("imei");
                return ok(new JSONObject());
            }
            case "/user/chpwd": {
                Account account = accounts.get(phone);
                String newPassword = p.get("new_password");
                if (account == null || !account.password.equals(p.get("old_password"))) {
                    return error(-1007, "原密码错误");
                }
                if (newPassword == null || newPassword.length() < 6 || newPassword.length() > 12) {
                    return error(-1005, "密码长度必须为6到12位");
                }
                account.password = newPassword;
                return ok(new JSONObject());
            }
            case "/user/lostpwdcode":
                if (!accounts.containsKey(phone)) {
                    return error(-1002, "该手机号未注册");
                }
                sendSms(phone, "4");
                return ok(new JSONObject());
            case "/user/check_smscode":
                return smsMatches(phone, p.get("sms_code")) ? ok(new JSONObject())
                        : error(-1004, "验证码错误");
            case "/user/lostpwd": {
                Account account = accounts.get(phone);
                String newPassword = p.get("new_password");
                if (account == null || !smsMatches(phone, p.get("sms_code"))) {
                    return error(-1004, "验证码错误");
                }
                if (newPassword == null || newPassword.length() < 6) {
                    return error(-1005, "密码长度不能小于6位");
                }
                account.password = newPassword;
                return ok(new JSONObject());
            }
            case "/FAQ":
                return ok(new JSONObject().put("list", data.getJSONArray("faq")));
            case "/update":
                return ok(new JSONObject()
                        .put("version", data.getJSONObject("update").getInt("version"))
                        .put("update_message", data.getJSONObject("update").getString("message"))
                        .put("url", data.getJSONObject("update").getString("apk")));
            case "/get_pics": {
                JSONArray list = new JSONArray();
                for (int i = 1; i <= data.getInt("wallpapers"); i++) {
                    list.put(base() + "/pics/" + i + ".png");
                }
                return ok(new JSONObject().put("list", list));
            }
            case "/articles":
                return ok(new JSONObject().put("ts", data.getJSONArray("articles")));
            case "/offer_callback": {
                Account account = accounts.get(p.get("user_id"));
                if (account == null) {
                    return error(-1002, "该手机号未注册");
                }
                if (!account.offersDone.contains(p.get("ad_id"))) {
                    account.offersDone.add(p.get("ad_id"));
                    creditTask(account.phone, Integer.parseInt(p.get("points")) / 100.0, p.get("title"));
                }
                return ok(new JSONObject());
            }
            default:
                break;
        }
        Account account = user(p);
        if (path.equals("/probe")) {
            account = null;
            for (Account a : accounts.values()) {
                if (String.valueOf(a.uid).equals(p.get("uid"))) {
                    account = a;
                }
            }
        }
        if (account == null) {
            return error(-1008, "请先登录");
        }
        return answerUser(path, p, account);
    }

    private JSONObject answerUser(String path, Map<String, String> p, Account account)
            throws JSONException {
        switch (path) {
            case "/user/lock_main_infos": {
                JSONObject reply = ok(new JSONObject()
                        .put("user_balance", balance(account))
                        .put("user_config", new JSONObject()
                                .put("user_uic", account.inviteCode)
                                .put("user_uid", String.valueOf(account.uid))
                                .put("user_notice", data.getString("notice"))
                                .put("user_title", data.getString("title"))
                                .put("zhuan_join_str", data.getString("join"))
                                .put("zhuan_union_str", data.getString("union"))
                                .put("zhuan_novice_str", data.getString("novice"))
                                .put("user_icon", avatarUrl(account))
                                .put("is_first_in", account.firstIn))
                        .put("image_list", data.getJSONArray("banners"))
                        .put("action_infos", new JSONObject()
                                .put("is_show_events", data.getJSONObject("events").getBoolean("show"))
                                .put("events_url", data.getJSONObject("events").getString("url")))
                        .put("deepon", data.getInt("deepon"))
                        .put("deepmsg", data.getString("deepmsg")));
                account.firstIn = false;
                return reply;
            }
            case "/user/lock_main_update":
                return ok(new JSONObject().put("update_balance", balance(account)
                        .put("user_notice", data.getString("notice"))
                        .put("user_title", data.getString("title"))));
            case "/lock_apprentices":
                return apprenticesReply(account);
            case "/lock_exchange_infos": {
                JSONArray list = new JSONArray();
                JSONArray exchanges = data.getJSONArray("exchanges");
                for (int i = 0; i < exchanges.length(); i++) {
                    list.put(new JSONObject(exchanges.getJSONObject(i).toString())
                            .put("item_status", noviceDone(account) ? 0 : 1));
                }
                return ok(new JSONObject().put("balance", account.balance)
                        .put("user_uic", account.inviteCode).put("user_icon", avatarUrl(account))
                        .put("notice_msg", data.getString("exchangeNotice"))
                        .put("exchange_list", list));
            }
            case "/user/icon":
                account.avatars.add(Base64.getMimeDecoder().decode(p.get("icon")));
                return ok(new JSONObject().put("url", avatarUrl(account)));
            case "/feedback":
                feedback.add(new String[] { account.phone, p.get("feedback_text") });
                return ok(new JSONObject());
            case "/lock_novice_task":
                return noviceReply(account);
            case "/lock_union_task":
                return ok(new JSONObject().put("union_tasks", data.getJSONArray("unionTasks")));
            case "/qos":
                return recordsReply(account, p);
            case "/unlock_tasks": {
                String token = Long.toHexString(random.nextLong());
                account.unlockTokens.put(token, data.getDouble("unlockEarn"));
                return ok(new JSONObject().put("ts", new JSONArray().put(new JSONObject()
                        .put("token", token).put("earn", data.getDouble("unlockEarn")))));
            }
            case "/unlock": {
                Double earn = account.unlockTokens.remove(p.get("token"));
                if (earn == null) {
                    return ok(new JSONObject().put("st", 1).put("title", "本次解锁奖励已领取"));
                }
                credit(account, 1, "解锁奖励", earn);
                return ok(new JSONObject().put("st", 0));
            }
            case "/probe": {
                JSONObject d = new JSONObject().put("interval", 60).put("code", 0).put("msg", "");
                if (!account.rewards.isEmpty()) {
                    d.put("code", 1).put("msg", account.rewards.remove(0).toString());
                }
                return ok(d);
            }
            default:
                return error(-404, "未知请求 " + path);
        }
    }

    private String avatarUrl(Account account) {
        return account.avatars.isEmpty() ? ""
                : base() + "/avatar/" + account.uid + "/" + account.avatars.size() + ".png";
    }

    private JSONObject balance(Account account) throws JSONException {
        return new JSONObject().put("total_balance", account.total).put("now_balance", account.balance)
                .put("today", earnedToday(account));
    }

    /** Whether the user has met a novice task's condition: an unlock, a task, an apprentice. */
    private boolean met(Account account, String condition) {
        if ("apprentice".equals(condition)) {
            return !apprentices(account).isEmpty();
        }
        for (JSONObject record : account.records) {
            if (record.optInt("type") == ("unlock".equals(condition) ? 1 : 2)
                    && !record.optString("msg").equals("新手红包")) {
                return true;
            }
        }
        return false;
    }

    /** The novice tasks are done when every task that has a condition has met it. */
    private boolean noviceDone(Account account) throws JSONException {
        JSONArray all = data.getJSONArray("noviceTasks");
        for (int i = 0; i < all.length(); i++) {
            String condition = all.getJSONObject(i).optString("done");
            if (!condition.isEmpty() && !met(account, condition)) {
                return false;
            }
        }
        return true;
    }

    /** Tasks met are done (0), the first one not met is open (1), the rest are locked (-1). */
    private JSONObject noviceReply(Account account) throws JSONException {
        JSONArray tasks = new JSONArray();
        JSONArray all = data.getJSONArray("noviceTasks");
        boolean open = false;
        for (int i = 0; i < all.length(); i++) {
            JSONObject task = new JSONObject(all.getJSONObject(i).toString());
            String condition = (String) task.remove("done");
            int status = condition != null && met(account, condition) ? 0 : open ? -1 : 1;
            open |= status == 1;
            tasks.put(task.put("item_statu", status));
        }
        return ok(new JSONObject().put("notice_infos", data.getString("noviceNotice"))
                .put("novice_tasks", tasks));
    }

    private JSONObject apprenticesReply(Account account) throws JSONException {
        List<Account> tudi = apprentices(account);
        int tusun = 0;
        double earnings = 0;
        for (Account apprentice : tudi) {
            tusun += apprentices(apprentice).size();
            earnings += apprentice.total;
        }
        JSONArray levels = data.getJSONArray("levels");
        JSONObject level = levels.getJSONObject(0);
        for (int i = 0; i < levels.length() - 1 && tudi.size() >= levels.getJSONObject(i).getInt("need_nums"); i++) {
            level = levels.getJSONObject(i + 1);
        }
        return ok(new JSONObject()
                .put("apprentices", new JSONObject().put("total_balance", round(earnings))
                        .put("tudi_total", tudi.size()).put("tusun_total", tusun)
                        .put("tudi_rate", level.getString("tudi_rate"))
                        .put("tusun_rate", level.getString("tusun_rate"))
                        .put("app_strategy", data.getString("strategy"))
                        .put("app_rule", data.getString("rule")))
                .put("level", new JSONObject().put("more_level_infos", data.getString("moreLevels"))
                        .put("level_infos", new JSONObject().put("level_num", level.getInt("level_num"))
                                .put("level_name", level.getString("level_name"))
                                .put("level_desc", level.getString("level_desc")))
                        .put("level_condition", new JSONObject().put("need_nums", level.getInt("need_nums"))
                                .put("now_nums", tudi.size()).put("need_money", level.getDouble("need_money"))
                                .put("now_money", round(earnings))))
                .put("invitation", new JSONObject().put("logo", data.getString("inviteLogo"))
                        .put("auto_url", base() + "/pages/invite?uic=" + account.inviteCode)));
    }

    /**
     * The user's records of one type (0 all), newest first, by record id (its place in the list,
     * from 1): the first load (act 0) the newest page, a refresh (act 1) those newer than fts,
     * the next page (act 2) those older than lts.
     */
    private JSONObject recordsReply(Account account, Map<String, String> p) throws JSONException {
        int type = Integer.parseInt(p.getOrDefault("type", "0"));
        int act = Integer.parseInt(p.getOrDefault("act", "0"));
        int fts = Integer.parseInt(p.getOrDefault("fts", "0"));
        int lts = Integer.parseInt(p.getOrDefault("lts", "0"));
        JSONArray list = new JSONArray();
        double sum = 0;
        int newest = fts;
        int oldest = lts;
        for (int id = account.records.size(); id >= 1; id--) {
            JSONObject record = account.records.get(id - 1);
            if (type != 0 && record.getInt("type") != type) {
                continue;
            }
            sum += record.getDouble("amount");
            boolean wanted = act == 1 ? id > fts : act == 2 ? id < lts : true;
            if (wanted && (act == 1 || list.length() < PAGE_SIZE)) {
                list.put(new JSONObject().put("msg", record.getString("msg"))
                        .put("amount", record.getDouble("amount")).put("time", record.getString("time")));
                newest = act == 2 ? newest : Math.max(newest, id);
                oldest = act == 1 ? oldest : id;
            }
        }
        return ok(new JSONObject().put("list", list).put("desc", "累计收入")
                .put("fts", newest).put("lts", oldest).put("total", round(sum)));
    }
}
