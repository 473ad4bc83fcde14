/*
 * Stand-in for the app's backend server: an in-memory HTTP server on 127.0.0.1 speaking the app's
 * API (POST, JSON envelope {code, message, data}; code 200 = success). Every answer is computed from
 * the requests it got; there are no canned answers. Test source only, not part of the app.
 */
package com.welravio.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves each request on the executor's threads through handle, which reads the body and calls
 * route while holding the object's lock, so every handler and page sees the shared maps one
 * request at a time. route merges the query with the form or multipart fields and records them for
 * lastRequest. It then serves page/ and files/ paths directly and sends every other path to the
 * handler registered with on, wrapping the result in the envelope; a Fail becomes its own code
 * inside HTTP 200, except 404, which also sets the HTTP status. Any path other than the three open
 * ones needs a prior user/login, which sets the single current user for all later calls until
 * user/loginOut or reset. Bank card, carrier and zhima steps are stored as Pending under a one-use
 * key and take effect only when the matching page is fetched, which then redirects to the callback
 * url.
 */
public final class Backend {
  // The server's own settings; amounts in fen.
  private final String companyName = "Welravio Test Co., Ltd.", serviceEmail = "service@example.com";
  private final long applyAmount = 100000;
  private final int servicePercent = 10, advancePercent = 2, cycleDays = 7, overduePercentPerDay = 1;
  private static final String[][] BANKS = {{"622202", "工商银行"}, {"622700", "建设银行"},
      {"622848", "农业银行"}, {"621661", "中国银行"}, {"622588", "招商银行"}};
  private static final String[][] AUTH_ITEMS = {{"identity", "身份认证", "上传身份证完成实名认证"},
      {"bankcard", "银行卡认证", "绑定本人储蓄卡"}, {"mobile", "运营商认证", "验证手机运营商信息"},
      {"contacts", "通讯录", "上传通讯录"}};
  private static final List<String> OPEN = Arrays.asList("user/sendLoginCode", "user/login", "user/config");
  private static final List<String> PNG_KEYS =
      Arrays.asList("name", "idNumber", "qfjg", "qfrq", "sxrq", "bankCardNumber", "bankName");
  private static final String PHONE = "^1[3-9]\\d{9}$";
  private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

  private static final class User {
    long id; String phone, sessionId, name, idCard; boolean mobileDone;
    final List<Card> cards = new ArrayList<>();
  }
  private static final class Card {
    final long id; final String number, phone; boolean isDefault;
    Card(long id, String number, String phone) { this.id = id; this.number = number; this.phone = phone; }
  }
  private static final class Order {
    int id; long userId, lendAmount, advanceCharge, finalPayment, cardId;
    String lendTime, lendEndDate; LocalDate paidOn;
  }
  /** A step finished on a web page (bank card binding, carrier or zhima auth). */
  private static final class Pending { User user; String callBackUrl, phone, cardNo; Long oldCardId; }
  /** A failure answer: the envelope carries code and message (HTTP 200, so the app shows it). */
  private static final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int code;
    Fail(int code, String msg) { super(msg); this.code = code; }
  }
  private static final class Reply {
    final int status; final String type, location; final byte[] body;
    Reply(int status, String type, String location, byte[] body) {
      this.status = status; this.type = type; this.location = location; this.body = body;
    }
  }
  private interface Api { Object call(User u, Map<String, String> p, byte[] file); }

  private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
  private final SecureRandom random = new SecureRandom();
  private final Map<String, Api> apis = new HashMap<>();
  private HttpServer server;

  // State, guarded by this.
  private final Map<String, User> users = new HashMap<>();
  private final Map<String, String> loginCodes = new HashMap<>();
  private final Map<String, Map<String, String>> lastRequests = new HashMap<>();
  private final Map<String, Pending> pending = new HashMap<>();
  private final List<Order> orders = new ArrayList<>();
  private final List<byte[]> files = new ArrayList<>();
  private User current;
  private long nextUserId, nextCardId;

  // ---- public API

  public static Backend start(int port) throws IOException {
    Backend b = new Backend();
    b.reset();
    b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    ExecutorService executor = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "backend"); t.setDaemon(true); return t;
    });
    b.server.setExecutor(executor);
    b.server.createContext("/", b::handle);
    b.server.start();
    return b;
  }

  public synchronized void reset() {
    users.clear(); loginCodes.clear(); lastRequests.clear(); pending.clear(); orders.clear(); files.clear();
    current = null; nextUserId = 1; nextCardId = 1;
  }

  public synchronized String loginCode(String phone) { return loginCodes.get(phone); }

  public synchronized Map<String, String> lastRequest(String path) {
    Map<String, String> m = lastRequests.get(path);
    return m == null ? null : Collections.unmodifiableMap(new LinkedHashMap<>(m));
  }

  public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

  // ---- the API

  private Backend() {
    on("user/sendLoginCode", (u, p, f) -> {
      String phone = p.get("userPhone");
      if (phone == null || !phone.matches(PHONE)) throw new Fail(400, "手机号码格式不正确");
      String code = String.format("%06d", random.nextInt(1000000));
      loginCodes.put(phone, code);
      System.out.println("[backend] login code for " + phone + ": " + code);
      return null;
    });
    on("user/login", (u, p, f) -> {
      String phone = p.get("userPhone"), code = p.get("phoneCode");
      if (code == null || !code.equals(loginCodes.get(phone))) throw new Fail(400, "验证码错误");
      loginCodes.remove(phone);
      current = users.computeIfAbsent(phone, k -> {
        User n = new User(); n.id = nextUserId++; n.phone = k; n.sessionId = token(32); return n;
      });
      return userJson(current);
    });
    on("user/config", (u, p, f) -> obj("appCompanyName", companyName, "appEmail", serviceEmail));
    on("user/loginOut", (u, p, f) -> {
      current = null;
      return null;
    });
    on("client/bindClient", (u, p, f) -> "");
    on("banner/get", (u, p, f) -> new ArrayList<>());
    on("user/userInfo", (u, p, f) -> userJson(u));
    on("user/contactInfo", (u, p, f) -> obj("needUploadContact", true, "contactList", new ArrayList<>()));
    on("appConfigData", (u, p, f) -> {
      boolean auth = u.name != null && !u.cards.isEmpty() && u.mobileDone, loan = !ordersOf(u).isEmpty();
      return obj("authStatus", auth ? 1 : 0, "loanStatus", loan ? 1 : 0,
          "lendStatus", !auth ? 0 : loan ? 2 : 1);
    });
    on("auth/authItemList", (u, p, f) -> {
      List<Object> items = new ArrayList<>();
      for (int i = 0; i < AUTH_ITEMS.length; i++) {
        String[] it = AUTH_ITEMS[i];
        boolean done = itemDone(u, it[0]);
        items.add(obj("id", i + 1, "name", it[1], "code", it[0], "info", it[2], "status", done ? 40 : 10,
            "statusStr", done ? "已认证" : null, "clickType", "native", "clickValue", it[0]));
      }
      return items;
    });
    on("auth/nextAuthItem", (u, p, f) -> nextItem(u));
    on("auth/identityInfoAuth", (u, p, f) -> {
      String name = trim(p.get("name")), idCard = trim(p.get("idCard"));
      if (name.isEmpty() || !idCard.matches("^\\d{17}[\\dXx]$")) throw new Fail(400, "身份信息不完整");
      u.name = name;
      u.idCard = idCard.toUpperCase(Locale.ROOT);
      return obj("nextItem", nextItem(u));
    });
    on("auth/card/getBankName", (u, p, f) -> bankName(digits(p.get("cardNo"))));
    on("auth/card/bindCardInAuth", (u, p, f) -> bankPage(u, p, false));
    on("auth/card/change", (u, p, f) -> bankPage(u, p, true));
    on("auth/card/cardList", (u, p, f) -> {
      List<Object> list = new ArrayList<>();
      for (Card c : u.cards)
        list.add(obj("id", c.id, "userId", u.id, "bankCardNumber", c.number, "bankCardType", "DC",
            "bankCardTypeStr", "储蓄卡", "bankName", bankName(c.number), "phone", c.phone,
            "defaultCard", c.isDefault ? 1 : 0));
      return list;
    });
    on("auth/card/setDefault", (u, p, f) -> {
      Card c = card(u, p.get("cardId"));
      for (Card o : u.cards) o.isDefault = o == c;
      return null;
    });
    on("auth/card/unBind", (u, p, f) -> {
      Card c = card(u, p.get("cardId"));
      u.cards.remove(c);
      if (c.isDefault && !u.cards.isEmpty()) u.cards.get(0).isDefault = true;
      return null;
    });
    on("carrier/51gjj/query", (u, p, f) -> {
      String sn = "SN" + token(16);
      pending.put("carrier:" + sn, pending(u, p));
      return obj("orderSn", sn, "url", baseUrl() + "page/carrier?orderSn=" + sn);
    });
    on("auth/zhimaAuthUrl", (u, p, f) -> {
      String t = token(24);
      pending.put("zhima:" + t, pending(u, p));
      return baseUrl() + "page/zhima?token=" + t;
    });
    on("loan/info", (u, p, f) -> {
      if (u.name == null) throw new Fail(400, "请先完成身份认证");
      Card c = defaultCard(u);
      if (c == null) throw new Fail(400, "请先绑定银行卡");
      long service = applyAmount * servicePercent / 100, advance = applyAmount * advancePercent / 100;
      return obj("applyAmount", applyAmount, "serviceAmount", service, "advanceCharge", advance, "earnest", 0,
          "realAmount", applyAmount - service - advance, "finalPayment", applyAmount,
          "needRepayAmount", applyAmount, "cycle", cycleDays,
          "lendEndDate", LocalDate.now().plusDays(cycleDays).format(DAY), "cardInfo", cardInfo(c),
          "report", obj("alt", "《手机回收协议》", "href", baseUrl() + "page/contract"));
    });
    on("loan/apply", (u, p, f) -> {
      Order o = new Order();
      o.cardId = card(u, p.get("cardId")).id;
      o.id = orders.size() + 1;
      o.userId = u.id;
      o.lendAmount = o.finalPayment = applyAmount;
      o.advanceCharge = applyAmount * advancePercent / 100;
      o.lendTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
      o.lendEndDate = LocalDate.now().plusDays(cycleDays).format(DAY);
      orders.add(o);
      return null;
    });
    on("bill/billList", (u, p, f) -> {
      List<Object> list = new ArrayList<>();
      for (Order o : ordersOf(u))
        list.add(0, obj("id", o.id, "lendAmount", o.lendAmount, "lendTime", o.lendTime,
            "statusStr", o.paidOn != null ? "已还款" : "审核中"));
      return list;
    });
    on("bill/billDetail", (u, p, f) -> {
      Order o = order(p.get("id"));
      if (o == null || o.userId != u.id) throw new Fail(400, "订单不存在");
      LocalDate until = o.paidOn != null ? o.paidOn : LocalDate.now();
      long late = Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(o.lendEndDate, DAY), until));
      return obj("lendAmount", o.lendAmount, "overdueAmount", o.lendAmount * overduePercentPerDay / 100 * late,
          "advanceCharge", o.advanceCharge, "finalPayment", o.finalPayment, "lendEndDate", o.lendEndDate,
          "payUrl", o.paidOn == null ? baseUrl() + "page/pay?id=" + o.id : null);
    });
    on("upload/upload", (u, p, f) -> upload(f));
  }

  private void on(String path, Api api) { apis.put(path, api); }

  /** bindCardInAuth / change: nothing is bound until the bank's page (page/bankcard) is opened. */
  private Object bankPage(User u, Map<String, String> p, boolean change) {
    String phone = trim(p.get("phone")), no = digits(p.get(change ? "newCardNo" : "cardNo"));
    if (!phone.matches(PHONE)) throw new Fail(400, "预留手机号码格式不正确");
    if (!no.matches("^\\d{12,19}$")) throw new Fail(400, "银行卡号格式不正确");
    Pending pd = pending(u, p);
    if (change) pd.oldCardId = card(u, p.get("oldCardId")).id;
    pd.phone = phone;
    pd.cardNo = no;
    String t = token(24);
    pending.put("bankcard:" + t, pd);
    return obj("url", baseUrl() + "page/bankcard?token=" + t, "jump", true);
  }

  /** upload/upload: a PNG; recognised fields come from its (uncompressed) iTXt chunks. */
  private Object upload(byte[] png) {
    byte[] sig = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    if (png == null || png.length < 8 || !Arrays.equals(Arrays.copyOf(png, 8), sig))
      throw new Fail(400, "图片格式不支持");
    files.add(png);
    Map<String, Object> out = obj("url", baseUrl() + "files/" + files.size() + ".png");
    for (int pos = 8; pos + 8 <= png.length; ) {
      int len = ByteBuffer.wrap(png, pos, 4).getInt(), start = pos + 8, end = start + len;
      String type = new String(png, pos + 4, 4, ISO_8859_1);
      if (len < 0 || end > png.length || type.equals("IEND")) break;
      byte[] d = Arrays.copyOfRange(png, start, end);
      int z = indexOf(d, new byte[1], 0); // the keyword ends with a NUL
      String key = z < 0 ? "" : new String(d, 0, z, ISO_8859_1), text = null;
      if (PNG_KEYS.contains(key) && (text = text(type, d, z)) != null) out.put(key, text);
      pos = end + 4; // skip the CRC
    }
    return out;
  }

  /** The text of an uncompressed iTXt chunk whose keyword ends at z; null otherwise. */
  private static String text(String type, byte[] d, int z) {
    if (!type.equals("iTXt") || z + 3 > d.length || d[z + 1] != 0) return null; // compressed iTXt: skipped
    int lang = indexOf(d, new byte[1], z + 3), trans = lang < 0 ? -1 : indexOf(d, new byte[1], lang + 1);
    return trans < 0 ? null : new String(d, trans + 1, d.length - trans - 1, UTF_8);
  }

  // ---- pages the app opens in a WebView (GET)

  private Reply page(String name, Map<String, String> q) {
    if (name.equals("contract"))
      return html(200, "手机回收协议", "<p>用户将手机出售给" + companyName + "，回收款 " + applyAmount / 100
          + " 元；用户可在 " + cycleDays + " 天内原价回购，逾期每日收取回收款的 " + overduePercentPerDay
          + "% 作为违约金。</p><p>客服邮箱：" + serviceEmail + "</p>");
    if (name.equals("pay")) {
      Order o = order(q.get("id"));
      if (o == null) return redirect("anniuhuishoubao://dopay?status=fail");
      if (o.paidOn == null) o.paidOn = LocalDate.now();
      return redirect("anniuhuishoubao://dopay?status=success");
    }
    Pending pd = pending.remove(name + ":" + q.get(name.equals("carrier") ? "orderSn" : "token"));
    if (pd == null) return html(404, "请求不存在或已失效", "");
    User u = pd.user;
    if (name.equals("carrier")) u.mobileDone = true;
    if (!name.equals("bankcard")) return redirect(callback(pd.callBackUrl, "success=true"));
    Card old = pd.oldCardId == null ? null : findCard(u, pd.oldCardId);
    if (pd.oldCardId != null && old == null) // unbound meanwhile
      return redirect(callback(pd.callBackUrl, "status=fail&msg=" + enc("银行卡不存在")));
    Card c = new Card(nextCardId++, pd.cardNo, pd.phone);
    c.isDefault = old == null ? u.cards.isEmpty() : old.isDefault; // a first card is the default
    if (old == null) u.cards.add(c);
    else u.cards.set(u.cards.indexOf(old), c);
    return redirect(callback(pd.callBackUrl, "status=success&nextItem=" + nextItem(u)));
  }

  // ---- HTTP plumbing

  private void handle(HttpExchange ex) throws IOException {
    Reply r;
    try {
      String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
      byte[] body = readAll(ex.getRequestBody());
      String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
      synchronized (this) { r = route(path, ex.getRequestURI().getRawQuery(), type, body); }
    } catch (RuntimeException e) {
      r = json(500, envelope(500, "服务器错误: " + e));
    }
    if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
    if (r.type != null) ex.getResponseHeaders().set("Content-Type", r.type);
    ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
    try (OutputStream os = ex.getResponseBody()) { os.write(r.body); }
  }

  private Reply route(String path, String query, String type, byte[] body) {
    Map<String, String> p = parseForm(query);
    byte[] file = null;
    if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) file = parseMultipart(type, body, p);
    else p.putAll(parseForm(new String(body, UTF_8)));
    lastRequests.put(path, p);
    if (path.startsWith("page/")) return page(path.substring(5), p);
    if (path.matches("files/\\d{1,9}\\.png")) {
      int n = Integer.parseInt(path.replaceAll("\\D", ""));
      return n < 1 || n > files.size() ? html(404, "文件不存在", "") : new Reply(200, "image/png", null, files.get(n - 1));
    }
    try {
      Api api = apis.get(path);
      if (api == null) throw new Fail(404, "接口不存在");
      if (current == null && !OPEN.contains(path)) throw new Fail(401, "请先登录");
      Map<String, Object> env = envelope(200, "success");
      env.put("data", api.call(current, p, file));
      return json(200, env);
    } catch (Fail e) {
      return json(e.code == 404 ? 404 : 200, envelope(e.code, e.getMessage()));
    }
  }

  /** Multipart body: text parts go to params, file parts put their file name; returns the "file" part's bytes. */
  private static byte[] parseMultipart(String contentType, byte[] body, Map<String, String> params) {
    Matcher b = Pattern.compile("(?i)boundary=\"?([^\";]+)").matcher(contentType);
    if (!b.find()) return null;
    byte[] delim = ("\r\n--" + b.group(1)).getBytes(ISO_8859_1), file = null;
    int at = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0) - 2; // first delimiter has no CRLF
    while (at >= -2) {
      int head = at + delim.length;
      if (head + 2 > body.length || body[head] == '-') break; // "--" closes the body
      head += 2;
      int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), head);
      int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 2);
      if (next < 0) break;
      String headers = new String(body, head, headEnd - head, UTF_8);
      byte[] content = Arrays.copyOfRange(body, Math.min(headEnd + 4, next), next);
      String name = headerParam(headers, "name"), fileName = headerParam(headers, "filename");
      if (name != null) params.put(name, fileName != null ? fileName : new String(content, UTF_8));
      if ("file".equals(name) && fileName != null) file = content;
      at = next;
    }
    return file;
  }

  private static String headerParam(String headers, String key) {
    Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
    return m.find() ? m.group(1) : null;
  }

  private static Map<String, String> parseForm(String s) {
    Map<String, String> m = new LinkedHashMap<>();
    for (String pair : s == null ? new String[0] : s.split("&")) {
      int eq = pair.indexOf('=');
      try {
        if (!pair.isEmpty()) m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      } catch (IllegalArgumentException | UnsupportedEncodingException ignored) { }
    }
    return m;
  }

  private Reply json(int status, Object body) {
    return new Reply(status, "application/json; charset=utf-8", null, gson.toJson(body).getBytes(UTF_8));
  }

  private static Reply html(int status, String title, String content) {
    return new Reply(status, "text/html; charset=utf-8", null, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
        + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + content + "</body></html>").getBytes(UTF_8));
  }

  private static Reply redirect(String location) { return new Reply(302, null, location, new byte[0]); }

  // ---- helpers

  private boolean itemDone(User u, String code) {
    switch (code) {
      case "identity": return u.name != null;
      case "bankcard": return !u.cards.isEmpty();
      case "mobile": return u.mobileDone;
      default: return false; // contacts: the app uploads none
    }
  }

  private String nextItem(User u) {
    for (String[] it : AUTH_ITEMS) if (!itemDone(u, it[0])) return it[0];
    return "";
  }

  private Map<String, Object> userJson(User u) {
    Card c = defaultCard(u);
    return obj("sessionId", u.sessionId, "userId", u.id, "userPhone", u.phone, "name", u.name,
        "idCard", u.idCard, "cardInfo", c == null ? null : cardInfo(c));
  }

  private static Map<String, Object> cardInfo(Card c) {
    String bank = bankName(c.number);
    return obj("id", c.id, "bank", bank, "bankName", bank + "(" + c.number.substring(c.number.length() - 4) + ")");
  }

  private static String bankName(String cardNo) {
    for (String[] b : BANKS) if (cardNo.startsWith(b[0])) return b[1];
    return "银联卡";
  }

  private static Card defaultCard(User u) {
    for (Card c : u.cards) if (c.isDefault) return c;
    return null;
  }

  private static Card findCard(User u, long id) {
    for (Card c : u.cards) if (c.id == id) return c;
    return null;
  }

  private static Card card(User u, String id) {
    Card c = trim(id).matches("\\d{1,18}") ? findCard(u, Long.parseLong(trim(id))) : null;
    if (c == null) throw new Fail(400, "银行卡不存在");
    return c;
  }

  private Order order(String id) {
    for (Order o : orders) if (String.valueOf(o.id).equals(trim(id))) return o;
    return null;
  }

  private List<Order> ordersOf(User u) {
    List<Order> list = new ArrayList<>();
    for (Order o : orders) if (o.userId == u.id) list.add(o);
    return list;
  }

  private static Pending pending(User u, Map<String, String> p) {
    Pending pd = new Pending();
    pd.user = u;
    pd.callBackUrl = trim(p.get("callBackUrl"));
    return pd;
  }

  private static String callback(String url, String query) { return url + (url.contains("?") ? "&" : "?") + query; }

  private String token(int hexChars) {
    StringBuilder sb = new StringBuilder();
    while (sb.length() < hexChars) sb.append(Integer.toHexString(random.nextInt(16)));
    return sb.toString();
  }

  private static String trim(String s) { return s == null ? "" : s.trim(); }

  private static String digits(String s) { return trim(s).replaceAll("\\s+", ""); }

  private static String enc(String s) {
    try {
      return URLEncoder.encode(s, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }

  private static Map<String, Object> obj(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
    return m;
  }

  private static Map<String, Object> envelope(int code, String msg) { return obj("code", code, "message", msg); }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    return out.toByteArray();
  }

  private static int indexOf(byte[] b, byte[] pat, int from) {
    outer:
    for (int i = Math.max(from, 0); i + pat.length <= b.length; i++) {
      for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
      return i;
    }
    return -1;
  }
}
