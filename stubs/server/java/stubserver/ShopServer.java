/*
 * Stub shop server: stands in for the shop's HTTP backend in tests and the start command.
 *
 * ShopServer: binds 127.0.0.1 only and routes the app's requests to the Store.
 *  - POST /ExampleShopSite/exampleShop/<action path> (form or multipart) -> {"statusCode","message","resultContent"}
 *  - GET  /ExampleShopSite/exampleShop/site/cactivity/selectCaShopInfoDesc.action?caShop.cshopId=N -> HTML
 *  - GET  /apistore/mobilephoneservice/mobilephone?tel=N -> {"errNum":0,"retData":{"carrier":..}}
 *  - GET  /upload/... and other image paths -> the uploaded bytes or a generated PNG; *.apk -> some bytes
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

public final class ShopServer {

    static final String BASE = "/ExampleShopSite/exampleShop/";

    /** One request: its form fields and, for a multipart upload, the "file" part. */
    static final class Req {
        final Map<String, String> params = new HashMap<String, String>();
        String fileName;
        byte[] file;

        String s(String key) {
            return params.get(key);
        }

        int i(String key) {
            String v = params.get(key);
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (RuntimeException e) {
                throw new Store.Fail(300, "参数错误：" + key);
            }
        }

        int i(String key, int def) {
            String v = params.get(key);
            return v == null || v.trim().isEmpty() ? def : i(key);
        }

        double d(String key) {
            try {
                return Double.parseDouble(params.get(key).trim());
            } catch (RuntimeException e) {
                throw new Store.Fail(300, "参数错误：" + key);
            }
        }
    }

    interface Route {
        Object answer(Req r);
    }

    /** An answer whose message is not the content itself. */
    static final class Reply {
        final String message;
        final Object content;

        Reply(String message, Object content) {
            this.message = message;
            this.content = content;
        }
    }

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
    private final Map<String, byte[]> pngCache = new HashMap<String, byte[]>();

    private ShopServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        store = Store.fromSeed();
        addRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-shop-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(ex, 500, "application/json;charset=utf-8", json(500, "服务器错误：" + e, null));
                } finally {
                    ex.close();
                }
            }
        });
        http.start();
    }

    /** Starts the server on 127.0.0.1:port with a fresh store loaded from the seed. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub shop server cannot bind 127.0.0.1:" + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    // ---------------------------------------------------------------- routes

    private void addRoutes() {
        final Store s = store;
        // users and codes
        routes.put("site/user/userLogin.action", r -> s.login(r.s("userInfo.userName"), r.s("userInfo.userPwd")));
        routes.put("site/user/isLogout.action", r -> s.setLoginMark(r.i("userInfo.userId"), r.s("userInfo.signLoginMark")));
        routes.put("site/user/clearUserLoginMark.action", r -> s.clearLoginMark(r.i("userInfo.userId")));
        routes.put("site/user/sendYzmForReg.action", r -> s.sendSmsCode(r.s("userInfo.userName"), "reg"));
        routes.put("site/user/sendYzmForFindPwd.action", r -> s.sendSmsCode(r.s("userInfo.userName"), "findPwd"));
        routes.put("site/user/sendYzmForUpdatePwd.action", r -> s.sendSmsCode(r.s("userInfo.userName"), "updatePwd"));
        routes.put("site/user/sendYzmForSetPayPwd.action", r -> s.sendSmsCode(r.s("userInfo.userName"), "setPayPwd"));
        routes.put("site/user/sendYzmForUpdatePayPwd.action", r -> s.sendSmsCode(r.s("userInfo.userName"), "updatePayPwd"));
        routes.put("site/user/userRegist.action", r -> s.register(r.s("userInfo.userName"), r.s("userInfo.userPwd"),
                r.s("userInfo.yzm"), r.s("userInfo.recommendPhone")));
        routes.put("site/user/findUserPwd.action", r -> s.changePwd(r.s("userInfo.userName"), r.s("userInfo.userPwd"), r.s("userInfo.yzm"), true));
        routes.put("site/user/updateUserPwd.action", r -> s.changePwd(r.s("userInfo.userName"), r.s("userInfo.userPwd"), r.s("userInfo.yzm"), false));
        routes.put("site/user/updateUserAvatar.action", r -> new Reply("上传成功", s.updateAvatar(r.i("userInfo.userId"), r.fileName, r.file)));
        routes.put("site/user/selectUserPayPwdIsExist.action", r -> s.isPayPwdSet(r.i("userInfo.userId")));
        routes.put("site/user/updateUserInfoForpayPwd.action", r -> s.setPayPwd(r.i("userInfo.userId"), r.s("userInfo.userName"),
                r.s("userInfo.payPwd"), r.s("userInfo.yzm"), false));
        routes.put("site/user/updateUserPayPwd.action", r -> s.setPayPwd(r.i("userInfo.userId"), r.s("userInfo.userName"),
                r.s("userInfo.payPwd"), r.s("userInfo.yzm"), true));
        routes.put("site/about/checkInternalPwd.action", r -> s.checkInternalPwd(r.s("rootPwd")));
        routes.put("site/order/selectOrderMarketNum.action", r -> s.orderCount(r.i("orderInfo.userId")));
        routes.put("site/start/selectStartInfo.action", r -> s.startInfo());
        routes.put("site/version/selectVersionInfo.action", r -> s.versionInfo());
        // cloud shopping
        routes.put("site/cactivity/queryCactivityBeans.action", r -> s.cloudList(r.s("caBean.index"), r.i("pageNum", 1)));
        routes.put("site/cactivity/selectCactivityInfo.action", r -> s.cloudDetail(r.i("caBean.cactivityId"), r.i("caBean.userId", 0)));
        routes.put("site/cactivity/selectMyPartInListByCactivityId.action", r -> s.myNumbers(r.i("caBean.cactivityId"),
                r.i("caBean.userId"), r.i("pageNum", 1), r.i("numPerPage", Store.PAGE_SIZE)));
        routes.put("site/cactivity/queryCactivityPartIns.action", r -> s.currentRecords(r.i("cactivityId"), r.i("pageNum", 1)));
        routes.put("site/cactivity/queryCactivityWinners.action", r -> s.pastWinners(r.i("cshopId"), r.i("pageNum", 1)));
        routes.put("site/cactivity/queryAllPartInOfMe.action", r -> s.myPartIns(r.i("userId"), r.i("pageNum", 1)));
        routes.put("site/cactivity/createCaOrder.action", r -> s.createCloudOrder(r.i("caOrder.userId"), r.s("caOrder.payType"),
                r.s("caOrder.cactivityIds"), r.s("caOrder.shopNums")));
        routes.put("site/cactivity/insertCaOrderPayInfoForMoney.action", r -> s.payByBalance(r.i("caOrder.userId"),
                r.s("caOrder.payPwd"), r.s("caOrder.corderNo")));
        routes.put("site/cactivity/subReceiptMsg.action", r -> s.submitReceipt(r.i("accept.userId"), r.i("accept.cactivityId"),
                r.i("accept.partInId"), r.i("accept.dsptId"), r.s("accept.message")));
        routes.put("site/cactivity/checkMyReceipt.action", r -> s.receiptDetail(r.i("accept.partInId")));
        // money
        routes.put("site/integral/selectUserMoneyRecord.action", r -> s.balanceRecords(r.i("userId"), r.i("pageNum", 1)));
        routes.put("site/integral/selectUserIntegralRecord.action", r -> s.integralRecords(r.i("userId"), r.i("pageNum", 1)));
        routes.put("site/billRecharge/selectBillRecharges.action", r -> s.billPacks());
        routes.put("site/billRecharge/createBillOrder.action", r -> s.createBillOrder(r.i("record.userId"), r.s("record.phoneNo"),
                r.s("record.rechargeId"), r.s("record.payType")));
        routes.put("site/user/insertUserMoneyInInfo.action", r -> s.confirmMoneyIn(r.i("userMoneyIn.userId"),
                r.d("userMoneyIn.moneyIn"), r.i("userMoneyIn.payType", 0)));
        routes.put("site/order/WXPayOrderInfo.action", r -> s.weixinPay(r.s("tpWxPay.orderId"), r.s("tpWxPay.totalFee"), r.s("tpWxPay.remark")));
        routes.put("site/useraccount/selectUserAccountList.action", r -> s.accounts(r.i("userAccount.userId")));
        routes.put("site/useraccount/insertUserAccount.action", r -> s.insertAccount(r.i("userAccount.userId"),
                r.s("userAccount.accountOrg"), r.s("userAccount.accountCard"), r.s("userAccount.accountUser")));
        routes.put("site/useraccount/delUserAccount.action", r -> s.deleteAccount(r.i("userAccount.userId"), r.i("userAccount.accountId")));
        routes.put("site/user/insertUserMoneyOut.action", r -> s.withdraw(r.i("userMoneyOut.userId"), r.i("userMoneyOut.accountId"),
                r.d("userMoneyOut.money")));
        // mall
        routes.put("site/index/selectIndexContent.action", r -> s.indexModules());
        routes.put("site/shop/shopinfo/selectShopInfo.action", r -> s.commodity(r.i("shopInfo.shopId")));
        routes.put("site/shopcomment/selectShopCommentList.action", r -> s.comments(r.i("shopComment.shopId"),
                r.i("shopComment.commentLevel"), r.i("pageNum", 1)));
        routes.put("site/userdspt/selectUserDsptList.action", r -> s.addresses(r.i("userDspt.userId")));
        routes.put("site/orderservice/selectUserHuanhuoList.action", r -> s.services(r.i("orderService.userId"), 3, r.i("pageNum", 1)));
        routes.put("site/orderservice/selectOrderServiceInfoForDetail.action", r -> s.serviceDetails(r.i("orderService.serviceId")));
        routes.put("system/selectProvinceList.action", r -> s.provinces());
        routes.put("system/selectCityList.action", r -> s.cities(r.s("provinceId")));
        routes.put("system/selectAreaList.action", r -> s.areas(r.s("cityId")));
        routes.put("system/selectaddressList.action", r -> s.userCities());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Req req = new Req();
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) readBody(ex, req);

        if (path.equals(BASE + "site/cactivity/selectCaShopInfoDesc.action")) {
            String html;
            int status = 200;
            try {
                html = store.graphicDetails(req.i("caShop.cshopId"));
            } catch (Store.Fail f) {
                html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + f.getMessage() + "</body></html>";
                status = 404;
            }
            send(ex, status, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith(BASE)) {
            String action = path.substring(BASE.length());
            Route route = routes.get(action);
            byte[] body;
            if (route == null) {
                body = json(404, "没有这个接口：" + action, null);
                System.out.println("[stub server] " + action + " -> 404");
            } else {
                int status = 200;
                String message;
                Object content = null;
                try {
                    content = route.answer(req);
                    message = content instanceof String ? (String) content : "操作成功";
                    if (content instanceof Reply) {
                        message = ((Reply) content).message;
                        content = ((Reply) content).content;
                    }
                } catch (Store.Fail f) {
                    status = f.status;
                    message = f.getMessage();
                }
                body = json(status, message, content);
                System.out.println("[stub server] " + action + " -> " + status + " " + message);
            }
            send(ex, 200, "application/json;charset=utf-8", body);
            return;
        }
        if (path.equals("/apistore/mobilephoneservice/mobilephone")) {
            String carrier = Store.carrier(req.s("tel"));
            Map<String, Object> m = carrier == null
                    ? Store.obj("errNum", -1, "errMsg", "手机号格式不正确", "retData", new LinkedHashMap<String, Object>())
                    : Store.obj("errNum", 0, "errMsg", "success", "retData", Store.obj("phone", req.s("tel"), "carrier", carrier));
            send(ex, 200, "application/json;charset=utf-8", Store.GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String rel = URLDecoder.decode(path, "UTF-8").replaceFirst("^/+", "");
        byte[] stored;
        synchronized (store) {
            stored = store.files.get(rel);
        }
        if (stored != null) {
            send(ex, 200, rel.endsWith(".png") ? "image/png" : "application/octet-stream", stored);
        } else if (rel.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive",
                    ("stub download of " + rel + ": not an installable package\n").getBytes(StandardCharsets.UTF_8));
        } else if (rel.startsWith("upload/") || rel.matches("(?i).+\\.(png|jpe?g|gif|webp)")) {
            send(ex, 200, "image/png", png(rel));
        } else {
            send(ex, 404, "text/plain;charset=utf-8", ("not found: " + rel).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] json(int status, String message, Object content) {
        Map<String, Object> m = Store.obj("statusCode", status, "message", message, "resultContent", content);
        return Store.GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A small PNG of one colour (taken from the path) with a darker frame. */
    private byte[] png(String rel) throws IOException {
        synchronized (pngCache) {
            byte[] cached = pngCache.get(rel);
            if (cached != null) return cached;
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            Color c = new Color(0x404040 | (rel.hashCode() & 0xBFBFBF));
            g.setColor(c.darker());
            g.fillRect(0, 0, 96, 96);
            g.setColor(c);
            g.fillRect(8, 8, 80, 80);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            pngCache.put(rel, out.toByteArray());
            return out.toByteArray();
        }
    }

    private static void readBody(HttpExchange ex, Req req) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type, req);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** application/x-www-form-urlencoded, UTF-8. */
    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** multipart/form-data: text parts become fields, the part with a filename is kept as the file. */
    static void parseMultipart(byte[] body, String contentType, Req req) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next boundary
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                req.fileName = fileName;
                req.file = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            } else if (name != null) {
                req.params.put(name, new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
