// Stand-in for the app's backend server (service.example:8881), which can't be had here: answers from stubs/backend.json.
package backend;

import com.alibaba.fastjson.*;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;

public class Backend implements HttpHandler {
    private static HttpServer server;
    private static JSONObject data;
    private static JSONArray users, comments;
    private static final Map<Long, JSONObject> categories = new LinkedHashMap<Long, JSONObject>();
    private static final Map<Long, JSONObject> movies = new LinkedHashMap<Long, JSONObject>();
    private static final Map<Long, JSONObject> subjects = new HashMap<Long, JSONObject>();
    private static final Map<String, String> codes = new HashMap<String, String>();
    private static final Map<String, Long> tokens = new HashMap<String, Long>();
    private static final Set<String> macIds = new HashSet<String>();
    private static final Random random = new Random();

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend.json")), "UTF-8"));
            users = data.getJSONArray("users");
            comments = data.getJSONArray("comments");
            for (int i = 0; i < comments.size(); i++) {
                JSONObject c = comments.getJSONObject(i);
                c.put("id", i + 1);
                c.put("userHead", data.getString("img") + "u" + c.get("userID") + ".jpg");
            }
            for (Object o : data.getJSONArray("categories")) {
                JSONObject c = (JSONObject) o;
                categories.put(c.getLong("id"), c);
                for (Object s : c.getJSONArray("subjects")) {
                    ((JSONObject) s).put("parentTypeId", c.get("id"));
                    subjects.put(((JSONObject) s).getLong("subjectId"), (JSONObject) s);
                }
                for (Object m : c.getJSONArray("movies")) {
                    ((JSONObject) m).put("parentTypeId", c.get("id"));
                    movies.put(((JSONObject) m).getLong("movieId"), (JSONObject) m);
                }
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8881), 0);
            server.createContext("/", new Backend());
            // The dispatcher thread (which also runs the handler) inherits this thread's daemon flag.
            Thread t = new Thread(new Runnable() {
                public void run() {
                    server.start();
                }
            });
            t.setDaemon(true);
            t.start();
            t.join();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend on 127.0.0.1:8881");
        Thread.sleep(Long.MAX_VALUE);
    }

    public void handle(HttpExchange ex) throws IOException {
        // getPath() would read "//movie/..." as an authority, so the raw text is used.
        String path = ex.getRequestURI().toString().replaceAll("\\?.*", "").replaceAll("^/+", "/");
        String body, type = "application/json";
        if (path.startsWith("/img/")) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        } else if (path.equals("/redpack")) {
            type = "text/html";
            body = "<html><body><h2>恭喜，红包已到账！</h2><p>" + data.get("redPackAmount") + " 元已存入您的账户</p></body></html>";
        } else {
            JSONObject r = new JSONObject();
            try {
                JSONObject req = JSON.parseObject(new String(read(ex.getRequestBody()), "UTF-8"));
                req = req == null ? new JSONObject() : req;
                JSONObject p = req.getJSONObject("param");
                Object d = answer(path, req, p == null ? new JSONObject() : p);
                r.put("code", 0);
                r.put("msg", "成功");
                r.put("datas", d == null ? null : JSON.toJSONString(d, SerializerFeature.DisableCircularReferenceDetect));
            } catch (Exception e) {
                r.put("code", 1);
                r.put("msg", e.getMessage());
            }
            body = r.toJSONString();
        }
        byte[] b = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", type + ";charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    private static Object answer(String path, JSONObject req, JSONObject p) {
        if (path.equals("/user/v1/login")) {
            for (Object o : users) {
                JSONObject u = (JSONObject) o;
                if (u.getString("mobile").equals(p.getString("identifier")) && u.getString("password").equals(p.getString("credential"))) {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    tokens.put(token, u.getLong("userID"));
                    JSONObject a = (JSONObject) u.clone();
                    a.remove("password");
                    a.put("bindMobile", a.remove("mobile"));
                    a.put("token", token);
                    return a;
                }
            }
            throw err("手机号或密码错误");
        } else if (path.equals("/msg/v1/sendValidateCode")) {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(p.getString("mobile"), code);
            System.out.println("code for " + p.getString("mobile") + ": " + code);
            return null;
        } else if (path.equals("/user/v1/register")) {
            String mobile = p.getString("mobile"), code = codes.get(mobile);
            if (code == null || !code.equals(p.getString("validateCode"))) {
                throw err("验证码错误");
            }
            for (Object o : users) {
                if (((JSONObject) o).getString("mobile").equals(mobile)) {
                    throw err("手机号已注册");
                }
            }
            codes.remove(mobile);
            long id = users.getJSONObject(users.size() - 1).getLongValue("userID") + 1;
            JSONObject u = new JSONObject();
            u.put("userID", id);
            u.put("mobile", mobile);
            u.put("password", p.getString("pwd"));
            u.put("nickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            u.put("level", 1);
            u.put("inviteCode", "DX" + id);
            users.add(u);
            return null;
        } else if (path.equals("/movie/v1/category")) {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject c : categories.values()) {
                JSONObject a = new JSONObject();
                for (String k : new String[]{"id", "name", "styleTemplate", "areas", "contents"}) {
                    a.put(k, c.get(k));
                }
                l.add(a);
            }
            return l;
        } else if (path.equals("/subject/v1/advList")) {
            return get(categories, p.getLong("parentTypeId"), "分类不存在").get("ads");
        } else if (path.equals("/subject/v1/movieInfoList")) {
            JSONObject c = get(categories, p.getLong("parentTypeId"), "分类不存在");
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (Object o : page(c.getJSONArray("subjects"), p.getInteger("page"), p.getInteger("size"))) {
                JSONObject s = (JSONObject) o, a = new JSONObject();
                a.put("subjectId", s.get("subjectId"));
                a.put("description", s.get("description"));
                a.put("movieCategory", c.get("kind"));
                a.put("displayWay", s.get("displayWay"));
                if (s.containsKey("keyMovie")) {
                    a.put("keyMovieInfo", movie(movie(s.getLong("keyMovie"))));
                }
                a.put("subjectMovies", page(subjectMovies(s), 1, s.getInteger("showCount")));
                l.add(a);
            }
            return l;
        } else if (path.equals("/subject/v1/moreMovieInfoList")) {
            List<JSONObject> l = subjectMovies(get(subjects, p.getLong("subjectID"), "专题不存在"));
            return page(l.subList(Math.min(p.getIntValue("ignoreSize"), l.size()), l.size()), p.getInteger("page"), p.getInteger("size"));
        } else if (path.equals("/subject/v1/anotherBatchMovie")) {
            JSONObject s = get(subjects, p.getLong("subjectId"), "专题不存在");
            return page(subjectMovies(s), p.getInteger("page"), s.getInteger("showCount"));
        } else if (path.equals("/movie/v1/movieLove")) {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (Object o : get(categories, p.getLong("parentTypeId"), "分类不存在").getJSONArray("movies")) {
                l.add(movie((JSONObject) o));
            }
            return page(l, p.getInteger("page"), p.getInteger("size"));
        } else if (path.equals("/movie/v1/search")) {
            String name = p.getString("name");
            Long type = p.getLong("contentTypeId");
            Integer min = p.getInteger("yearMin"), max = p.getInteger("yearMax");
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject m : movies.values()) {
                int year = m.getIntValue("year");
                if ((name == null || m.getString("name").contains(name)) && same(p, m, "parentTypeId") && same(p, m, "areaId") && same(p, m, "year")
                        && (type == null || m.getJSONArray("contentTypeIds").toJavaList(Long.class).contains(type))
                        && (min == null || year >= min) && (max == null || year <= max)) {
                    l.add(movie(m));
                }
            }
            return page(l, p.getInteger("page"), p.getInteger("size"));
        } else if (path.equals("/movie/v1/detailInfo")) {
            return details(movie(p.getLong("movieID")));
        } else if (path.equals("/movie/v1/getVideoPayConfigInfo")) {
            JSONObject a = new JSONObject();
            a.put("accessKeyId", "STS." + hex(16));
            a.put("accessKeySecret", hex(30));
            a.put("secretToken", hex(64));
            return a;
        } else if (path.equals("/movie/v1/playTimes")) {
            add(movie(p.getLong("movieID")), "playTimes");
            return null;
        } else if (path.equals("/movie/v1/remarkList")) {
            return page(remarks(p.getLong("movieID"), p.getString("sortType")), p.getInteger("page"), p.getInteger("size"));
        } else if (path.equals("/movieComment/v1/movieCommentAdd")) {
            Long userID = req.getLong("userID");
            if (userID == null || !userID.equals(tokens.get(req.getString("token")))) {
                throw err("请先登录");
            }
            JSONObject u = null, c = new JSONObject();
            for (Object o : users) {
                if (userID.equals(((JSONObject) o).getLong("userID"))) {
                    u = (JSONObject) o;
                }
            }
            c.put("id", comments.size() + 1);
            c.put("userID", userID);
            c.put("userHead", u.get("image"));
            c.put("nickName", u.get("nickName"));
            c.put("movieID", movie(p.getLong("movieID")).get("movieId"));
            c.put("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            c.put("content", p.getString("content"));
            c.put("replyNum", 0);
            c.put("admireNum", 0);
            comments.add(c);
            return null;
        } else if (path.equals("/movieComment/v1/movieCommentAdmire")) {
            int i = p.getIntValue("id") - 1;
            if (i < 0 || i >= comments.size()) {
                throw err("评论不存在");
            }
            add(comments.getJSONObject(i), "admireNum");
            return null;
        } else if (path.equals("/movieComment/v1/movieLikeOrHate")) {
            String type = p.getString("type");
            if (!"like".equals(type) && !"hate".equals(type)) {
                throw err("类型错误");
            }
            add(movie(p.getLong("movieId")), type + "Num");
            return null;
        } else if (path.equals("/task/background/checkRedEnvelope")) {
            JSONObject a = new JSONObject();
            a.put("redEnvelopeFlag", macIds.add(p.getString("macId")));
            if (a.getBooleanValue("redEnvelopeFlag")) {
                a.put("amount", data.get("redPackAmount"));
                a.put("url", "http://service.example:8881/redpack");
            }
            return a;
        } else if (path.equals("/edition/v1/upgrade")) {
            String version = req.getString("appVersion");
            version = version.substring(version.indexOf('@') + 1);
            JSONObject newest = null;
            for (Object o : data.getJSONArray("editions")) {
                if (newest == null || compare(((JSONObject) o).getString("editionId"), newest.getString("editionId")) > 0) {
                    newest = (JSONObject) o;
                }
            }
            JSONObject a = new JSONObject();
            a.put("isUpdate", compare(version, newest.getString("editionId")) >= 0 ? "0"
                    : compare(version, data.getString("lowestVersion")) < 0 ? "1" : "2");
            a.put("editionInfo", newest);
            return a;
        }
        throw err("未知接口");
    }

    // The details answer: the movie with generated defaults, its subsets, the current counts and comments.
    private static JSONObject details(JSONObject m) {
        JSONObject c = categories.get(m.getLong("parentTypeId")), i = new JSONObject(), a = new JSONObject();
        Long id = m.getLong("movieId");
        int parts = m.containsKey("parts") ? m.getIntValue("parts") : 1;
        for (String k : new String[]{"name", "parentTypeId", "areaId", "score", "tag", "year", "latest", "director", "actors"}) {
            i.put(k, m.get(k));
        }
        List<Long> typeIds = m.getJSONArray("contentTypeIds").toJavaList(Long.class);
        StringBuilder names = new StringBuilder();
        for (Object o : c.getJSONArray("contents")) {
            if (typeIds.contains(((JSONObject) o).getLong("id"))) {
                names.append(names.length() == 0 ? "" : ",").append(((JSONObject) o).getString("name"));
            }
        }
        List<JSONObject> subsets = new ArrayList<JSONObject>();
        for (int k = 1; k <= parts; k++) {
            JSONObject s = new JSONObject();
            s.put("id", id * 100 + k);
            s.put("movieId", id);
            s.put("classify", c.get("kind"));
            s.put("term", "Movie".equals(c.get("kind")) ? "正片" : "第" + k + "集");
            s.put("playId", String.valueOf(900000 + id * 100 + k));
            subsets.add(s);
        }
        List<JSONObject> remarks = remarks(id, "time");
        i.put("id", id);
        i.put("contentTypeIds", m.getJSONArray("contentTypeIds").toString().replaceAll("[\\[\\]]", ""));
        i.put("contentTypeNames", names.toString());
        i.put("screen", "高清,1080P");
        i.put("language", m.containsKey("language") ? m.get("language") : "国语");
        i.put("subtitles", "中文");
        i.put("times", parts > 1 ? 45 : 110);
        i.put("totalPart", parts);
        i.put("profile", m.containsKey("profile") ? m.get("profile") : m.get("recommendReason"));
        i.put("coverImageHorizontal", data.getString("img") + "mh" + id + ".jpg");
        i.put("coverImageVertical", data.getString("img") + "m" + id + ".jpg");
        i.put("status", "Y");
        i.put("likeNum", m.getIntValue("likeNum"));
        i.put("hateNum", m.getIntValue("hateNum"));
        i.put("playTimes", m.getIntValue("playTimes"));
        i.put("remarkNum", remarks.size());
        i.put("movieSubsets", subsets);
        List<JSONObject> likes = new ArrayList<JSONObject>();
        for (Object o : c.getJSONArray("movies")) {
            if (o != m && likes.size() < 6) {
                likes.add(movie((JSONObject) o));
            }
        }
        a.put("movieInfo", i);
        a.put("playAdv", data.get("playAdv"));
        a.put("movieNewRemarks", page(remarks, 1, 3));
        a.put("movieHotRemarks", page(remarks(id, "hot"), 1, 3));
        a.put("maybeLikes", likes);
        a.put("movieCategory", c.get("kind"));
        return a;
    }

    // A list entry: a series shows its latest part instead of its score.
    private static JSONObject movie(JSONObject m) {
        JSONObject a = new JSONObject();
        for (String k : new String[]{"movieId", "name", "latest", "tag", "recommendReason"}) {
            a.put(k, m.get(k));
        }
        a.put("score", m.containsKey("latest") ? null : m.get("score"));
        a.put("coverImage", data.getString("img") + "m" + m.get("movieId") + ".jpg");
        return a;
    }

    private static JSONObject movie(Long id) {
        return get(movies, id, "影片不存在");
    }

    private static JSONObject get(Map<Long, JSONObject> map, Long id, String missing) {
        if (map.get(id) == null) {
            throw err(missing);
        }
        return map.get(id);
    }

    private static List<JSONObject> subjectMovies(JSONObject s) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (Long id : s.getJSONArray("movies").toJavaList(Long.class)) {
            l.add(movie(movie(id)));
        }
        return l;
    }

    private static List<JSONObject> remarks(Long movieID, String sortType) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (Object o : comments) {
            if (((JSONObject) o).getLong("movieID").equals(movieID)) {
                l.add((JSONObject) o);
            }
        }
        final boolean hot = "hot".equals(sortType);
        Collections.sort(l, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                int r = hot ? b.getIntValue("admireNum") - a.getIntValue("admireNum") : b.getString("commentTime").compareTo(a.getString("commentTime"));
                return r != 0 ? r : b.getIntValue("id") - a.getIntValue("id");
            }
        });
        return l;
    }

    // Page 1 is the first; size defaults to 10.
    private static List<Object> page(List<?> l, Integer page, Integer size) {
        int n = size == null ? 10 : size, from = Math.max(0, ((page == null ? 1 : page) - 1) * n);
        return new ArrayList<Object>(from >= l.size() ? l.subList(0, 0) : l.subList(from, Math.min(l.size(), from + n)));
    }

    private static boolean same(JSONObject p, JSONObject m, String key) {
        return p.get(key) == null || p.getLong(key).equals(m.getLong(key));
    }

    private static void add(JSONObject o, String key) {
        o.put(key, o.getIntValue(key) + 1);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static String hex(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) {
            b.append(Integer.toHexString(random.nextInt(16)));
        }
        return b.toString();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    private static RuntimeException err(String msg) {
        return new IllegalStateException(msg);
    }
}
