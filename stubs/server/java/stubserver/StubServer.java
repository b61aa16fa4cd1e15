// Stand-in for the company network's server, written for this project's tests and local runs.
// Serves the app's service paths (main/service, contact/service, feed/service, me/service) from an in-memory copy of a JSON data file.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.imageio.ImageIO;

public class StubServer {
	private static final String JSON = "application/json; charset=utf-8";
	private static final String HTML = "text/html; charset=utf-8";

	private final HttpServer server;
	private final JsonObject db;
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Set<String> forms = new HashSet<String>();
	private final Set<String> sentRecent = new HashSet<String>();
	private final List<String[]> signins = new ArrayList<String[]>();
	private int seq;

	private static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Fail(String msg) {
			super(msg);
		}
	}

	public StubServer(int port, Reader data) throws IOException {
		if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
		db = JsonParser.parseReader(data).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				try {
					serve(ex);
				} catch (RuntimeException e) {
					send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
				} finally {
					ex.close();
				}
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: StubServer <data.json> [port]");
			System.exit(2);
		}
		Reader r = new InputStreamReader(new FileInputStream(args[0]), StandardCharsets.UTF_8);
		StubServer s;
		try {
			s = new StubServer(args.length > 1 ? Integer.parseInt(args[1]) : 8686, r);
		} finally {
			r.close();
		}
		System.out.println("stub server on port " + s.getPort());
	}

	private synchronized void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
		Map<String, String> p = params(ex);
		String t = ex.getRequestHeaders().getFirst("token");
		String me = tokens.get(blank(t) ? p.get("token") : t);
		try {
			if (path.equals("avatar")) {
				if (one("persons", "personID", arg(p, "pID")) == null) send(ex, 404, null, new byte[0]);
				else send(ex, 200, "image/png", avatar(arg(p, "pID")));
			} else if (path.equals("community/form")) {
				need(me);
				String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
						+ "<title>Join</title></head><body><form method=\"post\" action=\"/community/form/submit\">"
						+ "<input type=\"hidden\" name=\"cID\" value=\"" + esc(arg(p, "cID")) + "\">"
						+ "<input type=\"hidden\" name=\"token\" value=\"" + esc(arg(p, "token").length() > 0 ? arg(p, "token") : t) + "\">"
						+ "<input type=\"text\" name=\"answer\"><input type=\"submit\" value=\"Submit\"></form></body></html>";
				send(ex, 200, HTML, page.getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("community/form/submit")) {
				forms.add(need(me) + "\n" + arg(p, "cID"));
				ex.getResponseHeaders().set("Location", "/community/form/done?cID=" + URLEncoder.encode(arg(p, "cID"), "UTF-8"));
				send(ex, 302, null, new byte[0]);
			} else if (path.equals("community/form/done")) {
				send(ex, 200, HTML, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>OK</body></html>".getBytes(StandardCharsets.UTF_8));
			} else {
				JsonElement data = api(path, p, me);
				if (data == null) {
					send(ex, 404, null, new byte[0]);
					return;
				}
				JsonObject o = new JsonObject();
				o.addProperty("code", 0);
				o.addProperty("msg", "");
				o.add("data", data);
				send(ex, 200, JSON, o.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Fail f) {
			JsonObject o = new JsonObject();
			o.addProperty("code", 1);
			o.addProperty("msg", f.getMessage());
			send(ex, 200, JSON, o.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	// JSON endpoints; null = unknown path
	private JsonElement api(String path, Map<String, String> p, String me) {
		String cid = arg(p, "cID");
		if (path.equals("login")) {
			JsonObject who = one("persons", "name", arg(p, "name"));
			if (who == null || !str(who, "password").equals(arg(p, "password"))) throw new Fail("用户名或密码错误");
			String token = UUID.randomUUID().toString();
			tokens.put(token, str(who, "personID"));
			JsonObject r = new JsonObject();
			r.addProperty("token", token);
			r.addProperty("personID", str(who, "personID"));
			r.addProperty("pName", str(who, "pName"));
			for (JsonObject m : rows("memberships", "personID", str(who, "personID"))) {
				JsonObject c = one("communities", "cID", str(m, "cID"));
				if (num(m, "status") != 0 || c == null) continue;
				r.addProperty("communityID", str(c, "cID"));
				r.addProperty("communityName", str(c, "cName"));
				r.addProperty("communityShortChain", str(c, "shortChain"));
				break;
			}
			return r;
		}
		if (path.equals("community/category")) return pager(project(rows("categories"), "tID", "tName"), p).get("content");
		if (path.equals("community/outer")) return pager(notMember(need(me), blank(arg(p, "id")) ? null : arg(p, "id"), null, null), p);
		if (path.equals("community/tag")) return pager(notMember(need(me), null, arg(p, "tID"), null), p);
		if (path.equals("community/search")) {
			String kw = arg(p, "keyword");
			return pager(blank(kw) ? new ArrayList<JsonObject>() : notMember(need(me), null, null, kw), p);
		}
		if (path.equals("community/join")) {
			String who = one("persons", "personID", arg(p, "personID")) != null ? arg(p, "personID") : need(me);
			JsonObject c = one("communities", "cID", cid);
			if (c == null) throw new Fail("社区不存在");
			JsonObject m = one("memberships", "personID", who, "cID", cid);
			String rule = str(c, "rule");
			int status;
			if (m != null && num(m, "status") == 0) status = 0;
			else if (rule.equals("full")) return obj("failTag", 1);
			else if (rule.equals("form") && !forms.contains(who + "\n" + cid)) return obj("failTag", 6);
			else status = rule.equals("approval") ? 2 : 0;
			if (m == null) {
				m = obj("personID", who);
				m.addProperty("cID", cid);
				arr("memberships").add(m);
			}
			m.addProperty("status", status);
			JsonObject info = project(Arrays.asList(c), "cID", "cName", "shortChain").get(0);
			info.addProperty("status", status);
			JsonObject r = new JsonObject();
			r.add("community", info);
			return r;
		}
		if (path.equals("feed/add")) {
			need(me);
			if (blank(arg(p, "content"))) throw new Fail("内容不能为空");
			JsonObject f = obj("feedID", "f-" + (++seq));
			f.addProperty("personID", me);
			f.addProperty("cID", cid);
			f.addProperty("type", 1);
			f.addProperty("content", arg(p, "content"));
			f.addProperty("createTime", now());
			f.addProperty("commentNum", 0);
			arr("feeds").add(f);
			return feedItem(f);
		}
		if (path.equals("feed/user")) {
			Set<String> types = new HashSet<String>();
			for (String s : arg(p, "extras").split(",")) if (!blank(s)) types.add(s.trim());
			String last = arg(p, "lastTime");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject f : newest(rows("feeds", "personID", arg(p, "pID"), "cID", cid))) {
				if (!types.isEmpty() && !types.contains(str(f, "type"))) continue;
				if (!blank(last) && str(f, "createTime").compareTo(last) > 0) continue;
				out.add(feedItem(f));
			}
			return pager(out, p);
		}
		if (path.equals("menu/list")) {
			JsonArray r = new JsonArray();
			JsonElement menus = db.has("menus") ? db.getAsJsonObject("menus").get(cid) : null;
			if (menus != null && menus.isJsonArray()) for (JsonElement e : menus.getAsJsonArray())
				r.add(project(Arrays.asList(e.getAsJsonObject()), "mID", "code", "mName", "icon", "content").get(0));
			return r;
		}
		if (path.equals("signin")) {
			String time = now();
			signins.add(new String[] {need(me), cid, arg(p, "mID"), time});
			int n = 0;
			for (String[] s : signins) if (s[0].equals(me) && s[1].equals(cid)) n++;
			JsonObject r = obj("time", time);
			r.addProperty("count", n);
			return r;
		}
		String[] notice = {"nID", "noticeType", "personID", "pName", "content", "createTime"};
		if (path.equals("notification/all")) {
			JsonObject r = new JsonObject();
			// recent ones come in the order they arrived, oldest first, each once to its person (the app keeps them)
			List<JsonObject> recent = new ArrayList<JsonObject>();
			for (JsonObject n : newest(rows("notifications", "toPersonID", need(me), "cID", cid, "kind", "recent"))) {
				if (sentRecent.add(me + "\n" + str(n, "nID"))) recent.add(0, n);
			}
			r.add("notifications", toArray(project(recent, notice)));
			return r;
		}
		if (path.equals("notification/at") || path.equals("notification/system")) {
			String kind = path.substring("notification/".length());
			return pager(project(newest(rows("notifications", "toPersonID", need(me), "cID", cid, "kind", kind)), notice), p);
		}
		String[] request = {"iID", "personID", "pName", "content", "createTime", "status"};
		if (path.equals("notification/operation")) return pager(project(newest(rows("requests", "toPersonID", need(me), "cID", cid)), request), p);
		if (path.equals("notification/accept")) {
			JsonObject r = one("requests", "iID", arg(p, "iID"), "toPersonID", need(me));
			if (r == null) throw new Fail("请求不存在");
			r.addProperty("status", 1);
			return project(Arrays.asList(r), request).get(0);
		}
		if (path.equals("comment/tome")) {
			return pager(project(newest(rows("comments", "toPersonID", need(me), "cID", cid)),
					"commentID", "feedID", "personID", "pName", "content", "createTime"), p);
		}
		if (path.equals("person/common")) {
			JsonObject who = one("persons", "personID", arg(p, "pID"));
			if (who == null) throw new Fail("人员不存在");
			JsonObject r = new JsonObject();
			r.add("basic", project(Arrays.asList(who), "personID", "pName", "sex", "desc", "email", "phone", "dept", "post").get(0));
			r.add("count", project(Arrays.asList(who), "level", "score", "nextScore").get(0));
			return r;
		}
		if (path.equals("person/contact")) {
			JsonObject mine = one("persons", "personID", need(me));
			JsonElement contacts = mine == null ? null : mine.get("contacts");
			if (contacts == null || !contacts.isJsonArray() || !contacts.getAsJsonArray().contains(new JsonPrimitive(arg(p, "pID")))) return JsonNull.INSTANCE;
			JsonObject r = obj("personID", arg(p, "pID"));
			JsonObject who = one("persons", "personID", arg(p, "pID"));
			if (who != null) r.addProperty("pName", str(who, "pName"));
			return r;
		}
		return null;
	}

	// communities the person is not a member of (pending ones carry status 2), optionally filtered
	private List<JsonObject> notMember(String me, String id, String tag, String keyword) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject c : rows("communities")) {
			JsonArray tags = c.has("tags") && c.get("tags").isJsonArray() ? c.getAsJsonArray("tags") : new JsonArray();
			if (id != null && !id.equals(str(c, "company"))) continue;
			if (tag != null && !tags.contains(new JsonPrimitive(tag))) continue;
			if (keyword != null && !str(c, "cName").toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT))) continue;
			JsonObject m = one("memberships", "personID", me, "cID", str(c, "cID"));
			if (m != null && num(m, "status") == 0) continue;
			JsonObject item = project(Arrays.asList(c), "cID", "cName", "shortChain").get(0);
			if (m != null && num(m, "status") == 2) item.addProperty("status", 2);
			out.add(item);
		}
		return out;
	}

	private JsonObject pager(List<JsonObject> all, Map<String, String> p) {
		long page = Math.max(1, num(arg(p, "page"), 1));
		long count = num(arg(p, "count"), 10);
		if (count < 1) count = 10;
		JsonArray content = new JsonArray();
		for (long i = (page - 1) * count; i < Math.min(all.size(), page * count); i++) content.add(all.get((int) i));
		JsonObject o = new JsonObject();
		o.add("content", content);
		o.addProperty("totalPage", (all.size() + count - 1) / count);
		o.addProperty("totalNumber", all.size());
		o.addProperty("queryTime", now());
		return o;
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		String body = "POST".equalsIgnoreCase(ex.getRequestMethod()) ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : "";
		String query = ex.getRequestURI().getRawQuery();
		for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
			if (part.length() == 0) continue;
			int i = part.indexOf('=');
			m.put(decode(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : decode(part.substring(i + 1)));
		}
		return m;
	}

	private static String decode(String s) throws UnsupportedEncodingException {
		return URLDecoder.decode(s, "UTF-8");
	}

	// rows of a data list whose string fields equal the given key/value pairs
	private List<JsonObject> rows(String list, String... kv) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		next:
		for (JsonElement e : arr(list)) {
			for (int i = 0; i < kv.length; i += 2) if (!str(e.getAsJsonObject(), kv[i]).equals(kv[i + 1])) continue next;
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	private JsonObject one(String list, String... kv) {
		List<JsonObject> r = rows(list, kv);
		return r.isEmpty() ? null : r.get(0);
	}

	private JsonArray arr(String list) {
		if (!db.has(list) || !db.get(list).isJsonArray()) db.add(list, new JsonArray());
		return db.getAsJsonArray(list);
	}

	private JsonObject feedItem(JsonObject f) {
		JsonObject r = project(Arrays.asList(f), "feedID", "personID").get(0);
		JsonObject who = one("persons", "personID", str(f, "personID"));
		r.addProperty("pName", who == null ? "" : str(who, "pName"));
		r.add("content", f.get("content"));
		r.add("createTime", f.get("createTime"));
		r.addProperty("commentNum", num(f, "commentNum"));
		return r;
	}

	private static List<JsonObject> project(List<JsonObject> src, String... keys) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : src) {
			JsonObject r = new JsonObject();
			for (String k : keys) if (o.has(k)) r.add(k, o.get(k).deepCopy());
			out.add(r);
		}
		return out;
	}

	private static List<JsonObject> newest(List<JsonObject> list) {
		Collections.sort(list, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return str(b, "createTime").compareTo(str(a, "createTime"));
			}
		});
		return list;
	}

	private static JsonArray toArray(List<JsonObject> list) {
		JsonArray a = new JsonArray();
		for (JsonObject o : list) a.add(o);
		return a;
	}

	private static JsonObject obj(String key, Object value) {
		JsonObject o = new JsonObject();
		if (value instanceof Number) o.addProperty(key, (Number) value);
		else o.addProperty(key, String.valueOf(value));
		return o;
	}

	private static String need(String me) {
		if (me == null) throw new Fail("请先登录");
		return me;
	}

	private static String arg(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
	}

	private static int num(JsonObject o, String key) {
		return (int) num(str(o, key), 0);
	}

	private static long num(String s, long dflt) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static boolean blank(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	private static byte[] avatar(String pID) throws IOException {
		int rgb = (pID.hashCode() * 0x9E3779B1) >>> 8;
		int[] px = new int[64 * 64];
		Arrays.fill(px, rgb);
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, 64, 64, px, 0, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		if (type != null) ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) ex.getResponseBody().write(body);
	}
}
