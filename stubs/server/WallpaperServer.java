// Stand-in for the app's own server, which is not available here. It serves the app's API on
// 127.0.0.1 only, from the data files beside it: settings.properties (settings and ad
// configuration, read on every request) and wallpapers.tsv (the wallpapers). Lists are paged,
// sorted, shuffled and searched from that data, views are counted, and each wallpaper's file is a
// plain placeholder made here (a PNG, a two-frame GIF) or, for videos, the small sample.mp4.
//
// Run: java stubs/server/WallpaperServer.java [port] [data folder]
// The API is then at http://127.0.0.1:<port>/bswall/ (GET settings, admob, latest, popular,
// random, most_downloaded, search with page, query or hashtag; POST add_view with id; GET
// image/<id>.png|gif|mp4). Image addresses in the answers name 127.0.0.1, never localhost.
// Each request is logged to standard output.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * Loads wallpapers.tsv once in the constructor into items and the shared views map, which add_view
 * then increments and popular sorts on at request time. main sets base before starting the HTTP
 * server, and page uses it to build each image address. handle routes image/ paths to image and
 * answers every other path as JSON, taking parameters from the query string and, for POST, from
 * the body. The shuffle seed is fixed per run, so random gives the same order on every request and
 * its pages do not overlap. An unknown path or id gets 404, and any RuntimeException, such as a
 * non-numeric page, gets 400 carrying its message.
 */
public class WallpaperServer {
    static final int PAGE_SIZE = 10;

    record Item(String id, int category, String type, int premium, int download, String tags) {
        List<String> tagList() {
            return List.of(tags.toLowerCase(Locale.ROOT).split(","));
        }
    }

    final Path dir;
    final List<Item> items = new ArrayList<>();
    final Map<String, Integer> views = new ConcurrentHashMap<>();
    final long seed = new Random().nextLong();
    String base;

    WallpaperServer(Path dir) throws IOException {
        this.dir = dir;
        for (String line : Files.readAllLines(dir.resolve("wallpapers.tsv"))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            items.add(new Item(f[0], Integer.parseInt(f[1]), f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4]), f[6]));
            views.put(f[0], Integer.parseInt(f[5]));
        }
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        WallpaperServer server = new WallpaperServer(Path.of(args.length > 1 ? args[1] : "stubs/server"));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/bswall/";
        http.createContext("/bswall/", server::handle);
        http.start();
        System.out.println("WallpaperServer: " + server.base);
    }

    void handle(HttpExchange exchange) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        try {
            String path = exchange.getRequestURI().getPath().substring("/bswall/".length());
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            if (exchange.getRequestMethod().equals("POST")) {
                try (InputStream in = exchange.getRequestBody()) {
                    params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            }
            if (path.startsWith("image/")) {
                image(exchange, path.substring("image/".length()));
                return;
            }
            Properties settings = new Properties();
            try (Reader reader = Files.newBufferedReader(dir.resolve("settings.properties"))) {
                settings.load(reader);
            }
            String body = switch (path) {
                case "settings" -> "{\"onesignal_id\":" + str(settings.getProperty("onesignal_id")) + "}";
                case "admob" -> "{\"openEnable\":" + Integer.parseInt(settings.getProperty("openEnable"))
                        + ",\"admobBanner\":" + str(settings.getProperty("admobBanner")) + "}";
                case "latest" -> page(items, params);
                case "popular" -> page(sorted(Comparator.comparing((Item i) -> views.get(i.id())).reversed()), params);
                case "most_downloaded" -> page(sorted(Comparator.comparingInt(Item::download).reversed()), params);
                case "random" -> {
                    List<Item> shuffled = new ArrayList<>(items);
                    Collections.shuffle(shuffled, new Random(seed));
                    yield page(shuffled, params);
                }
                case "search" -> page(search(params.get("query"), params.get("hashtag")), params);
                case "add_view" -> {
                    String id = params.getOrDefault("id", "");
                    Integer count = views.computeIfPresent(id, (k, v) -> v + 1);
                    yield count == null ? null : "{\"id\":" + str(id) + ",\"view\":" + count + "}";
                }
                default -> null;
            };
            if (body == null) send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            else send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json", ("{\"error\":" + str(String.valueOf(e.getMessage())) + "}").getBytes(StandardCharsets.UTF_8));
        }
    }

    List<Item> sorted(Comparator<Item> order) {
        return items.stream().sorted(order).collect(Collectors.toList());
    }

    /** query: every word is found in the tags or the type; hashtag: one of the tags is exactly it. */
    List<Item> search(String query, String hashtag) {
        List<Item> found = new ArrayList<>();
        for (Item item : items) {
            if (hashtag != null && !item.tagList().contains(hashtag.trim().toLowerCase(Locale.ROOT))) continue;
            if (query != null) {
                String text = (item.tags() + "," + item.type()).toLowerCase(Locale.ROOT);
                boolean all = !query.isBlank();
                for (String word : query.trim().toLowerCase(Locale.ROOT).split("\\s+")) all &= text.contains(word);
                if (!all) continue;
            }
            found.add(item);
        }
        return found;
    }

    String page(List<Item> list, Map<String, String> params) {
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        int lastPage = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        List<String> data = new ArrayList<>();
        for (Item item : list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE), Math.min(list.size(), page * PAGE_SIZE))) {
            String extension = switch (item.type()) { case "GIF" -> "gif"; case "VIDEO" -> "mp4"; default -> "png"; };
            data.add("{\"category_id\":" + item.category() + ",\"download\":" + item.download() + ",\"id\":" + str(item.id())
                    + ",\"image\":" + str(base + "image/" + item.id() + "." + extension) + ",\"premium\":" + item.premium()
                    + ",\"tags\":" + str(item.tags()) + ",\"type\":" + str(item.type()) + ",\"view\":" + views.get(item.id()) + "}");
        }
        return "{\"current_page\":" + page + ",\"last_page\":" + lastPage + ",\"data\":[" + String.join(",", data) + "]}";
    }

    /** A wallpaper's file: one solid colour per id (a PNG, or a GIF of that colour and a darker one), or the sample video. */
    void image(HttpExchange exchange, String name) throws IOException {
        int dot = name.lastIndexOf('.');
        String id = dot < 0 ? name : name.substring(0, dot);
        if (!views.containsKey(id) || dot < 0) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String extension = name.substring(dot + 1);
        if (extension.equals("mp4")) {
            send(exchange, 200, "video/mp4", Files.readAllBytes(dir.resolve("sample.mp4")));
            return;
        }
        Color color = Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (extension.equals("gif")) {
            ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
            try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
                writer.setOutput(out);
                writer.prepareWriteSequence(null);
                for (Color frame : new Color[] {color, color.darker()}) {
                    // each frame shows for half a second
                    BufferedImage image = solid(frame);
                    IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
                    String format = metadata.getNativeMetadataFormatName();
                    IIOMetadataNode tree = (IIOMetadataNode) metadata.getAsTree(format);
                    ((IIOMetadataNode) tree.getElementsByTagName("GraphicControlExtension").item(0)).setAttribute("delayTime", "50");
                    metadata.setFromTree(format, tree);
                    writer.writeToSequence(new IIOImage(image, null, metadata), null);
                }
                writer.endWriteSequence();
            }
            send(exchange, 200, "image/gif", bytes.toByteArray());
        } else {
            ImageIO.write(solid(color), "png", bytes);
            send(exchange, 200, "image/png", bytes.toByteArray());
        }
    }

    static BufferedImage solid(Color color) {
        BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 90, 160);
        g.dispose();
        return image;
    }

    static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
