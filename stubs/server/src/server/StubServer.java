// Stand-in of the school's API server. It answers the app's endpoints (network/URLS paths) under
// http://127.0.0.1:PORT/app/, serves seeded and uploaded files under /files/ and small web pages
// under /web/, keeping its state in memory from data/seed.json (loaded as resource /server/seed.json,
// or from the folder stubs/server/data).
//
// Start: java -cp <classes>:gson.jar server.StubServer [port]   (default 8080, or -Dstub.port=...)
// Tests: StubServer s = StubServer.start(0); URLS.url = s.baseUrl(); ... s.stop();
// Seed logins (mobileNo / password): 13800000001 / 123456 head of org 1; 13800000002 / 123456
// teacher of org 1; 13800000003 / 123456 teacher of org 1 and head of org 2.
// Verification codes are printed on System.out in place of an SMS.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;
    private final String root;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        api = new Api(root, Seed.load());
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** 在 127.0.0.1 上启动，port 为 0 时取空闲端口 */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    /** 形如 http://127.0.0.1:PORT/app/，可直接赋给 URLS.url */
    public String baseUrl() {
        return root + "app/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** 最近一次发给该手机号的验证码（控制台也会打印） */
    public String verifyCode(String mobile) {
        return api.codeOf(mobile);
    }

    /** 收到的作业（"homework"）或链课报（"report"），images 为服务器上的相对路径 */
    public List<Map<String, Object>> received(String kind) {
        return api.received(kind);
    }

    /** 服务器上的文件（种子文件或上传的）内容，没有时为 null */
    public byte[] file(String rel) throws IOException {
        return api.file(rel);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080);
        StubServer s = start(port);
        System.out.println("Stand-in API server: " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/app/")) {
                String json = api.call(path.substring(5), Req.parse(ex));
                int status = 200;
                if (json == null) {
                    status = 404;
                    json = "{\"result\":{\"code\":\"404\",\"msg\":\"接口不存在\"},\"data\":{}}";
                }
                send(ex, status, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                byte[] b = api.file(path.substring(1));
                if (b == null) {
                    send(ex, 404, "text/plain;charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(path), b);
                }
            } else if (path.startsWith("/web/")) {
                String html = api.web(path.substring(5), Req.parse(ex));
                send(ex, html == null ? 404 : 200, "text/html;charset=utf-8",
                        (html == null ? "页面不存在" : html).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain;charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        String ext = p.substring(p.lastIndexOf('.') + 1);
        switch (ext) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "pdf":
                return "application/pdf";
            case "wav":
                return "audio/wav";
            case "amr":
                return "audio/amr";
            case "mp3":
                return "audio/mpeg";
            case "aac":
            case "m4a":
                return "audio/mp4";
            case "apk":
                return "application/vnd.android.package-archive";
            default:
                return "application/octet-stream";
        }
    }
}
