package server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the school's server (and the upload, file and player-statistics hosts): plain JDK HTTP on
 * 127.0.0.1:80 and HTTPS on 127.0.0.1:443, every path on both but the API, which answers over HTTPS only
 * (403 over plain HTTP). The host names of the app's URLs reach it
 * through stubs/hosts. Data lives in memory ({@link Data}, seeded afresh by every {@link #start()}).
 * Serves: POST /api/... (see Api), POST /app_upload_file.php (multipart, part "img"), POST /mediasdk/video
 * (statistics), GET /images/* (PNG), /uploads/* (uploaded bytes), the apk filepath, /media/*, /live/*,
 * /weike/*.
 */
public final class SchoolServer {

	/** The server's data; tests read and change it (under synchronized (data) while the app runs). */
	public final Data data = new Data();
	private final Api api = new Api(data);
	private HttpServer http;
	private HttpsServer https;
	private ExecutorService pool;
	private boolean log;

	private SchoolServer() {
	}

	/** Starts with fresh seed data, TLS from javax.net.ssl.keyStore, else javax.net.ssl.trustStore. */
	public static SchoolServer start() {
		return start(System.getProperty("javax.net.ssl.keyStore", System.getProperty("javax.net.ssl.trustStore")));
	}

	/** Starts with fresh seed data, TLS from the keystore file (password keyStorePassword/trustStorePassword/changeit). */
	public static SchoolServer start(String keyStore) {
		SchoolServer s = new SchoolServer();
		try {
			if (keyStore == null || !new File(keyStore).isFile())
				throw new IOException("no keystore for https: " + keyStore);
			char[] pass = System.getProperty("javax.net.ssl.keyStorePassword",
					System.getProperty("javax.net.ssl.trustStorePassword", "changeit")).toCharArray();
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(KeyStore.getInstance(new File(keyStore), pass), pass);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);

			s.pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "school-server");
				t.setDaemon(true);
				return t;
			});
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			for (HttpServer server : new HttpServer[] { s.http, s.https }) {
				server.createContext("/", s::handle);
				server.setExecutor(s.pool);
				server.start();
			}
		} catch (IOException | GeneralSecurityException e) {
			s.stop();
			throw new IllegalStateException("school server stand-in: " + e, e);
		}
		return s;
	}

	public void stop() {
		if (http != null)
			http.stop(0);
		if (https != null)
			https.stop(0);
		if (pool != null)
			pool.shutdownNow();
	}

	/** Starts the stand-in and keeps it running; args[0] may name the keystore. */
	public static void main(String[] args) throws InterruptedException {
		SchoolServer s = args.length > 0 ? start(args[0]) : start();
		s.log = true;
		System.out.println("school server stand-in on http://127.0.0.1:80 and https://127.0.0.1:443");
		System.out.println("POST " + new TreeSet<String>(Api.KNOWN));
		System.out.println("POST /app_upload_file.php (multipart img), /mediasdk/video?method=androidlog (records)");
		System.out.println("GET  /images/*, /uploads/*, " + URI.create(s.data.apk.filepath).getPath()
				+ ", /media/*, /live/*, /weike/*");
		System.out.println("seed: 20150001/123456 (13800138000), 20150002/654321 (13800138001)");
		Thread.currentThread().join();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (log)
				System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path);
			synchronized (data) {
				if ("POST".equals(ex.getRequestMethod())) {
					if ("/app_upload_file.php".equals(path)) {
						upload(ex, body);
						return;
					}
					if ("/mediasdk/video".equals(path)) {
						stats(ex, body);
						return;
					}
					if (path.startsWith("/api/") && !(ex instanceof HttpsExchange)) {
						send(ex, 403, "text/plain", "the api answers over https only".getBytes(UTF_8));
						return;
					}
					String json = api.call(path, form(new String(body, UTF_8)));
					if (json != null) {
						send(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF_8));
						return;
					}
				} else if ("GET".equals(ex.getRequestMethod()) && file(ex, path)) {
					return;
				}
				send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	/** Form pairs in their order (application/x-www-form-urlencoded, UTF-8). */
	private static List<String[]> form(String s) {
		List<String[]> pairs = new ArrayList<String[]>();
		for (String p : s.split("&")) {
			if (p.isEmpty())
				continue;
			int eq = p.indexOf('=');
			pairs.add(new String[] { URLDecoder.decode(eq < 0 ? p : p.substring(0, eq), UTF_8),
					eq < 0 ? "" : URLDecoder.decode(p.substring(eq + 1), UTF_8) });
		}
		return pairs;
	}

	/** multipart/form-data: stores part "img", checks a text "signature" part against the other text parts. */
	private void upload(HttpExchange ex, byte[] body) throws IOException {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
		byte[] img = null;
		String sign = null;
		StringBuilder signed = new StringBuilder();
		if (b.find()) {
			byte[] delim = ("--" + b.group(1)).getBytes(ISO_8859_1);
			List<Integer> at = new ArrayList<Integer>();
			for (int i = indexOf(body, delim, 0); i >= 0; i = indexOf(body, delim, i + delim.length))
				at.add(i);
			// each part: CRLF, headers, CRLF CRLF, content, CRLF, then the next delimiter
			for (int k = 0; k + 1 < at.size(); k++) {
				int from = at.get(k) + delim.length + 2, to = at.get(k + 1) - 2;
				int sep = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), from);
				if (sep < 0 || sep + 4 > to)
					continue;
				String head = new String(body, from, sep - from, UTF_8);
				byte[] content = Arrays.copyOfRange(body, sep + 4, to);
				Matcher n = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
				String name = n.find() ? n.group(1) : "";
				if (head.contains("filename=")) {
					if ("img".equals(name))
						img = content;
				} else if ("signature".equals(name)) {
					sign = new String(content, UTF_8);
				} else {
					signed.append(signed.length() == 0 ? "" : "&").append(name).append('=')
							.append(new String(content, UTF_8));
				}
			}
		}
		String json;
		if (sign != null && !sign.equals(Data.md5(signed.toString()))) {
			json = Json.write(Json.obj("status", 0, "info", "", "errorTopic", "签名错误"));
		} else if (img == null || img.length == 0) {
			json = Json.write(Json.obj("status", 0, "info", "", "errorTopic", "没有收到图片"));
		} else {
			String name = "u" + data.nextId("upload") + ".jpg";
			data.uploads.put(name, img);
			json = Json.write(Json.obj("status", 1, "info", "http://upload.example/uploads/" + name));
		}
		send(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF_8));
	}

	/** The player statistics post: records = base64 of a gzip stream whose first two bytes became 'u','{'. */
	private void stats(HttpExchange ex, byte[] body) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		for (String[] p : form(String.valueOf(ex.getRequestURI().getRawQuery())))
			q.put(p[0], p[1]);
		String records = null;
		for (String[] p : form(new String(body, UTF_8)))
			if ("records".equals(p[0]))
				records = p[1];
		String json;
		try {
			byte[] b = Base64.getMimeDecoder().decode(String.valueOf(records));
			b[0] = 0x1f;
			b[1] = (byte) 0x8b;
			json = new String(new GZIPInputStream(new ByteArrayInputStream(b)).readAllBytes(), UTF_8);
		} catch (IOException | RuntimeException e) {
			json = null;
		}
		if (json == null || !"androidlog".equals(q.get("method"))) {
			send(ex, 400, "application/json", "{\"error\":400}".getBytes(UTF_8));
			return;
		}
		data.stats.add(Map.of("ak", q.getOrDefault("ak", ""), "uuid", q.getOrDefault("uuid", ""), "platform",
				q.getOrDefault("platform", ""), "json", json));
		send(ex, 200, "application/json", Json.write(Json.obj("error", 200, "master", "1", "sub",
				Json.obj("01", "1", "02", "1", "03", "1"), "timeout", 12, "threshold", 3, "timeup", 1)).getBytes(UTF_8));
	}

	/** GETs of the files the server hands out; false when there is none at the path. */
	private boolean file(HttpExchange ex, String path) throws IOException {
		if (path.startsWith("/images/")) {
			// Any /images/ path gets a picture and never a 404. Its colour is the path's hash cut
			// to its low 24 bits as 0xRRGGBB, so the same path always gives the same colour rather
			// than a stored image.
			send(ex, 200, "image/png", Png.solid(path.hashCode() & 0xffffff));
		} else if (path.startsWith("/uploads/") && data.uploads.containsKey(path.substring(9))) {
			send(ex, 200, "image/jpeg", data.uploads.get(path.substring(9)));
		} else if (path.equals(URI.create(data.apk.filepath).getPath())) {
			// The apk body is data.apk.size bytes counting 0 to 255 over and over. Its length
			// matches the advertised size, but it is no installable Android package, though it is
			// sent with the package-archive type.
			byte[] apk = new byte[(int) data.apk.size];
			for (int i = 0; i < apk.length; i++)
				apk[i] = (byte) i;
			send(ex, 200, "application/vnd.android.package-archive", apk);
		} else if (path.startsWith("/live/") && path.endsWith(".m3u8")) {
			// Every .m3u8 under /live/ gets the same fixed one-segment, ten-second playlist,
			// whatever stream the path names.
			send(ex, 200, "application/vnd.apple.mpegurl",
					"#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nseg0.ts\n#EXT-X-ENDLIST\n".getBytes(UTF_8));
		} else if (path.startsWith("/media/") || path.startsWith("/live/")) {
			// Media and live segments are 4096 zero bytes under a video content type, so a player
			// gets no decodable picture or sound from this stub.
			send(ex, 200, path.endsWith(".mp4") ? "video/mp4" : "video/mp2t", new byte[4096]);
		} else if (path.startsWith("/weike/")) {
			send(ex, 200, "text/html; charset=utf-8",
					("<html><body><h1>微课 " + path.substring(7) + "</h1></body></html>").getBytes(UTF_8));
		} else {
			return false;
		}
		return true;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
