/*
 * Stub shop server: stands in for the shop's HTTP backend in tests and the start command.
 *
 * Store: the in-memory data of the shop (loaded from shop-seed.json) and the rules that compute
 * every answer from it. Methods throw Fail(300, 中文消息) to refuse and Fail(201, "没有更多数据了")
 * for an empty page. All public methods are synchronized; tests may read and change the public
 * lists and records directly.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Store {

    /** The host the app's beans put before relative paths (the app maps it to the local server). */
    public static final String HOST = "http://203.0.113.10:8080/";
    public static final int PAGE_SIZE = 10;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A refusal: the server answers with this status and message. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---------------------------------------------------------------- records (seed field names)

    public static final class User {
        public int userId;
        public String userName;          // the phone number
        public String userPwd;           // MD5, upper-case hex
        public String payPwd;            // MD5, upper-case hex, or null when not set
        public String userAvatar;        // relative path
        public double userBalance;
        public double userIntegral;
        public String signLoginMark;
        String password;                 // seed only: plain password, hashed on load
        String payPassword;              // seed only: plain pay password, hashed on load
    }

    public static final class CloudShop {
        public int cshopId;
        public String name;
        public String icon;
        public String desc;
        public List<String> images = new ArrayList<String>();
    }

    /** One period of a cloud-shopping activity. status 0 = selling, 1 = announced. */
    public static final class Activity {
        public int cactivityId;
        public int cshopId;
        public int periodNo;
        public int total;
        public int sold;                 // computed from the participations
        public int status;
        public String beginTime;
        public String luckyCode;
        public int winnerUserId;
        public String announceTime;
    }

    /** One purchase of shares. status 0 selling, 1 announced (not won), 2 won: to submit receipt, 3 receipt submitted. */
    public static final class PartIn {
        public int id;
        public int userId;
        public int cactivityId;
        public int inNum;
        public String time;
        public int isWinner;
        public int status;
        public List<String> numbers = new ArrayList<String>();
    }

    /** Receipt of a won prize. status 0 = waiting for shipment, 1 = shipped. */
    public static final class Receipt {
        public int partInId;
        public int userId;
        public int cactivityId;
        public int dsptId;
        public String dsptName;
        public String dsptPhone;
        public String dsptAddress;
        public String message;
        public String expressName;
        public String expressNo;
        public String expressTime;
        public int status;
    }

    public static final class Address {
        public int dsptId;
        public int userId;
        public String dsptName;
        public String dsptPhone;
        public String dsptArea;
        public String dsptAddress;
        public int isDefault;
    }

    public static final class BillPack {
        public String packId;
        public String showNum;
        public String payNum;
    }

    /** Phone-bill order. status 0 = unpaid, 1 = paid. */
    public static final class BillOrder {
        public String billId;
        public String billNo;
        public int userId;
        public String phoneNo;
        public String packId;
        public String showNum;
        public double needPayNum;
        public String payType;
        public int status;
    }

    /** Cloud-shopping order. status 0 = unpaid, 1 = paid. One share costs 1 yuan. */
    public static final class CloudOrder {
        public int corderId;
        public String corderNo;
        public int userId;
        public String payType;
        public int payNum;
        public String create_time;
        public int status;
        public List<Integer> cactivityIds = new ArrayList<Integer>();
        public List<Integer> shopNums = new ArrayList<Integer>();
    }

    /** Balance or points record. recordType 0 = income, 1 = expense. */
    public static final class Record {
        public int userId;
        public String recordWhy;
        public int recordType;
        public double amount;
        public String createTime;
    }

    public static final class Account {
        public int accountId;
        public int userId;
        public String accountOrg;
        public String accountCard;
        public String accountUser;
    }

    /** Balance recharge order. status 0 = unpaid, 1 = paid. */
    public static final class MoneyIn {
        public int moneyinId;
        public String moneyinNo;
        public int userId;
        public double moneyIn;
        public int payType;
        public String pay_from;
        public int status;
    }

    public static final class Withdrawal {
        public int userId;
        public int accountId;
        public double money;
        public String createTime;
    }

    public static final class Commodity {
        public int shopId;
        public String shopName;
        public String shopImg;
        public double price;
        public double diKouPrice;
        public int shopStock;
        public int isGuige;              // -1 = no spec
        public int specId;
        public String specName;
        public String shopDesc;
    }

    public static final class Comment {
        public int commentId;
        public int shopId;
        public String userName;
        public String content;
        public int commentLevel;         // 1 good, 2 medium, 3 bad
        public String createTime;
    }

    public static final class ServiceItem {
        public int shopId;
        public String shopName;
        public String shopImg;
        public int shopNum;
        public double price;
        public String specName;
    }

    /** After-service record. serviceType 1 refund, 2 return, 3 exchange; status -2..4. */
    public static final class Service {
        public int serviceId;
        public int userId;
        public int serviceType;
        public int status;
        public String serviceNo;
        public String createTime;
        public String updateTime;
        public double orderNeedPay;
        public double serviceMoney;
        public String bohui_expressNo;
        public String bohui_expressName;
        public String user_tuihuanhuo_expressNo;
        public String user_tuihuanhuo_expressName;
        public String user_shenqing_desc;
        public String business_bohui_desc;
        public String business_huanhuo_expressNo;
        public String business_huanhuo_expressName;
        public String business_yanhuo_bohui_desc;
        public List<ServiceItem> orderServiceDetailList = new ArrayList<ServiceItem>();
    }

    public static final class IndexContent {
        public int shopId;
        public String showImg;
    }

    public static final class IndexModule {
        public int moudleId;
        public String moudleName;
        public Integer isShowName;
        public int moudleType;           // 0..6
        public List<IndexContent> indexMoudleContentList = new ArrayList<IndexContent>();
    }

    public static final class StartInfo {
        public String imgUrl;
    }

    public static final class VersionInfo {
        public int versionNo;
        public String versionName;
        public String apkUrl;
        public String content;
    }

    public static final class Province {
        public String provinceid;
        public String province;
    }

    public static final class City {
        public String cityId;
        public String city;
        public String provinceId;
    }

    public static final class Area {
        public String areaId;
        public String area;
        public String cityId;
    }

    public static final class UserCity {
        public int addressId;
        public String addressname;
    }

    /** Mall order. status 0 wait pay, 1 wait send, 2 wait take, 3 wait comment, 4 done. */
    public static final class ShopOrder {
        public int orderId;
        public String orderNo;
        public int userId;
        public int status;
        public double orderNeedPay;
        public String createTime;
    }

    // ---------------------------------------------------------------- the data

    public List<User> users = new ArrayList<User>();
    public List<CloudShop> cloudShops = new ArrayList<CloudShop>();
    public List<Activity> activities = new ArrayList<Activity>();
    public List<PartIn> partIns = new ArrayList<PartIn>();
    public List<Receipt> receipts = new ArrayList<Receipt>();
    public List<Address> addresses = new ArrayList<Address>();
    public List<BillPack> billPacks = new ArrayList<BillPack>();
    public List<BillOrder> billOrders = new ArrayList<BillOrder>();
    public List<CloudOrder> cloudOrders = new ArrayList<CloudOrder>();
    public List<Record> balanceRecords = new ArrayList<Record>();
    public List<Record> integralRecords = new ArrayList<Record>();
    public List<Account> accounts = new ArrayList<Account>();
    public List<MoneyIn> moneyIns = new ArrayList<MoneyIn>();
    public List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
    public List<Commodity> commodities = new ArrayList<Commodity>();
    public List<Comment> comments = new ArrayList<Comment>();
    public List<Service> services = new ArrayList<Service>();
    public List<IndexModule> indexModules = new ArrayList<IndexModule>();
    public StartInfo startInfo = new StartInfo();
    public VersionInfo versionInfo = new VersionInfo();
    public List<Province> provinces = new ArrayList<Province>();
    public List<City> cities = new ArrayList<City>();
    public List<Area> areas = new ArrayList<Area>();
    public List<UserCity> userCities = new ArrayList<UserCity>();
    public List<ShopOrder> shopOrders = new ArrayList<ShopOrder>();
    public String internalPwd;

    // transient: not part of the seed
    /** SMS codes per phone (never sent anywhere; logged to stdout). */
    public final transient Map<String, String> smsCodes = new HashMap<String, String>();
    /** Uploaded files by relative path ("upload/avatar/..."). */
    public final transient Map<String, byte[]> files = new HashMap<String, byte[]>();

    private final transient Random random = new SecureRandom();
    private transient int seq;

    private Store() {
    }

    /** A fresh store from /shop-seed.json on the class path (or stubs/server/data/shop-seed.json). */
    public static Store fromSeed() {
        try {
            InputStream in = Store.class.getResourceAsStream("/shop-seed.json");
            if (in == null) {
                in = new FileInputStream(new File("stubs/server/data/shop-seed.json"));
            }
            try {
                Store store = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Store.class);
                store.init();
                return store;
            } finally {
                in.close();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("shop-seed.json not readable", e);
        }
    }

    /** Hashes the seed passwords, numbers the seed participations and settles full periods. */
    private void init() {
        for (User u : users) {
            if (u.userPwd == null && u.password != null) u.userPwd = md5(u.password);
            if (u.payPwd == null && u.payPassword != null) u.payPwd = md5(u.payPassword);
            u.password = null;
            u.payPassword = null;
        }
        for (Activity a : new ArrayList<Activity>(activities)) {
            a.sold = 0;
            for (PartIn p : partIns) {
                if (p.cactivityId != a.cactivityId) continue;
                p.numbers = new ArrayList<String>();
                for (int i = 0; i < p.inNum; i++) p.numbers.add(String.valueOf(10000001 + a.sold++));
                if (p.time == null) p.time = now();
            }
            if (a.beginTime == null) a.beginTime = now();
            if (a.luckyCode != null) {
                announce(a, a.luckyCode, false);
            } else if (a.sold >= a.total) {
                draw(a);
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    /** MD5 as the app's MD5Utils makes it: upper-case hex of the UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02X", b & 0xff));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String newNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq);
    }

    private static Fail fail(String message) {
        return new Fail(300, message);
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The record as JSON with its internal fields dropped. */
    static JsonObject tree(Object record, String... drop) {
        JsonObject o = GSON.toJsonTree(record).getAsJsonObject();
        for (String d : drop) o.remove(d);
        return o;
    }

    /** One page (1-based, size per page); an empty page is answered with 201. */
    static <T> List<T> page(List<T> all, int pageNum, int size) {
        if (pageNum < 1) pageNum = 1;
        if (size < 1) size = PAGE_SIZE;
        int from = (int) Math.min((long) (pageNum - 1) * size, all.size());
        List<T> list = new ArrayList<T>(all.subList(from, Math.min(from + size, all.size())));
        if (list.isEmpty()) throw new Fail(201, "没有更多数据了");
        return list;
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static String mask(String phone) {
        return isPhone(phone) ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    // ---------------------------------------------------------------- look-ups (also for tests)

    public synchronized User user(int userId) {
        for (User u : users) if (u.userId == userId) return u;
        throw fail("用户不存在，请重新登录");
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users) if (u.userName.equals(phone)) return u;
        return null;
    }

    public synchronized Activity activity(int cactivityId) {
        for (Activity a : activities) if (a.cactivityId == cactivityId) return a;
        throw fail("云购活动不存在");
    }

    public synchronized CloudShop cloudShop(int cshopId) {
        for (CloudShop s : cloudShops) if (s.cshopId == cshopId) return s;
        throw fail("商品不存在");
    }

    public synchronized PartIn partIn(int id) {
        for (PartIn p : partIns) if (p.id == id) return p;
        throw fail("参与记录不存在");
    }

    /** The selling period of a cloud shop (null when there is none). */
    public synchronized Activity currentActivity(int cshopId) {
        for (Activity a : activities) if (a.cshopId == cshopId && a.status == 0) return a;
        return null;
    }

    public synchronized List<PartIn> partInsOf(int userId) {
        List<PartIn> list = new ArrayList<PartIn>();
        for (PartIn p : partIns) if (p.userId == userId) list.add(p);
        return list;
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized void setBalance(int userId, double balance) {
        user(userId).userBalance = balance;
    }

    /** Sets the version the server offers. */
    public synchronized void setVersion(int versionNo, String versionName) {
        versionInfo.versionNo = versionNo;
        versionInfo.versionName = versionName;
    }

    private Receipt receipt(int partInId) {
        for (Receipt r : receipts) if (r.partInId == partInId) return r;
        throw fail("还没有提交收货信息");
    }

    private void addRecord(List<Record> list, int userId, String why, int type, double amount) {
        Record r = new Record();
        r.userId = userId;
        r.recordWhy = why;
        r.recordType = type;
        r.amount = amount;
        r.createTime = now();
        list.add(r);
    }

    private int nextId(int current) {
        return current + 1;
    }

    // ---------------------------------------------------------------- users and codes

    /** purpose "reg": the phone must be new; any other purpose: it must be registered. */
    public synchronized String sendSmsCode(String phone, String purpose) {
        if (!isPhone(phone)) throw fail("请输入正确的手机号");
        boolean exists = userByPhone(phone) != null;
        if ("reg".equals(purpose) && exists) throw fail("该手机号已注册");
        if (!"reg".equals(purpose) && !exists) throw fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stub sms] " + phone + " 验证码 " + code);
        return "验证码已发送";
    }

    private void useCode(String phone, String code) {
        String kept = smsCodes.get(phone);
        if (kept == null || code == null || !kept.equals(code.trim())) throw fail("验证码错误");
        smsCodes.remove(phone);
    }

    public synchronized Map<String, Object> login(String userName, String userPwd) {
        User u = userName == null ? null : userByPhone(userName.trim());
        if (u == null || userPwd == null || !u.userPwd.equalsIgnoreCase(userPwd)) throw fail("用户名或密码错误");
        return userJson(u);
    }

    Map<String, Object> userJson(User u) {
        return obj("userId", u.userId, "userName", u.userName, "userPwd", u.userPwd,
                "userAvatar", u.userAvatar == null ? null : HOST + u.userAvatar,
                "userBalance", u.userBalance, "userIntegral", u.userIntegral, "signLoginMark", u.signLoginMark);
    }

    public synchronized String register(String userName, String userPwd, String yzm, String recommendPhone) {
        if (!isPhone(userName)) throw fail("请输入正确的手机号");
        if (userByPhone(userName) != null) throw fail("该手机号已注册");
        if (userPwd == null || userPwd.isEmpty()) throw fail("请输入密码");
        useCode(userName, yzm);
        User u = new User();
        int max = 0;
        for (User o : users) max = Math.max(max, o.userId);
        u.userId = nextId(max);
        u.userName = userName;
        u.userPwd = userPwd.toUpperCase();
        u.userAvatar = "upload/img/avatar/default.png";
        users.add(u);
        return "注册成功";
    }

    /** Reset (forgotten) or change the login password with an SMS code. */
    public synchronized String changePwd(String userName, String userPwd, String yzm, boolean reset) {
        User u = userByPhone(userName == null ? "" : userName.trim());
        if (u == null) throw fail("该手机号未注册");
        if (userPwd == null || userPwd.isEmpty()) throw fail("请输入新密码");
        useCode(u.userName, yzm);
        u.userPwd = userPwd.toUpperCase();
        return reset ? "密码重置成功" : "密码修改成功";
    }

    public synchronized String setLoginMark(int userId, String mark) {
        user(userId).signLoginMark = mark;
        return "登录成功";
    }

    public synchronized String clearLoginMark(int userId) {
        user(userId).signLoginMark = null;
        return "已退出登录";
    }

    /** Stores the avatar file and answers the URL-encoded full address of it. */
    public synchronized String updateAvatar(int userId, String fileName, byte[] data) {
        User u = user(userId);
        if (data == null || data.length == 0) throw fail("请选择头像图片");
        String ext = fileName != null && fileName.lastIndexOf('.') > 0
                ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : ".png";
        String path = "upload/avatar/" + userId + "_" + System.currentTimeMillis() + "_" + (++seq) + ext;
        files.put(path, data);
        u.userAvatar = path;
        try {
            return URLEncoder.encode(HOST + path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String checkInternalPwd(String rootPwd) {
        if (rootPwd == null || !rootPwd.equals(internalPwd)) throw fail("密码不正确，请重试！");
        return "验证通过";
    }

    public synchronized Map<String, Object> orderCount(int userId) {
        user(userId);
        int[] n = new int[4];
        for (ShopOrder o : shopOrders) if (o.userId == userId && o.status >= 0 && o.status < 4) n[o.status]++;
        return obj("waitPayNum", n[0], "waitSendNum", n[1], "waitTakeNum", n[2], "waitCommentNum", n[3]);
    }

    // ---------------------------------------------------------------- cloud shopping

    Map<String, Object> activityJson(Activity a, int userId) {
        CloudShop s = cloudShop(a.cshopId);
        List<Object> imgs = new ArrayList<Object>();
        for (String img : s.images) imgs.add(obj("imgUrl", img));
        Map<String, Object> m = obj("cactivityId", a.cactivityId, "cactivityNo", String.valueOf(a.periodNo),
                "cactivityName", s.name, "cactivityShopName", s.name, "cactivityShopId", s.cshopId,
                "cshopIcon", s.icon, "cactivityTotal", a.total, "cactivitySaled", a.sold,
                "begin_time", a.beginTime, "Status", a.status, "ListImg", imgs);
        if (userId > 0) m.put("dicPartInList", myNumbers(a.cactivityId, userId));
        return m;
    }

    /** Selling periods sorted by "new" (latest start), "hot" (most sold), "fast" (fewest left) or "total" (fewest shares). */
    public synchronized List<Map<String, Object>> cloudList(String index, int pageNum) {
        List<Activity> list = new ArrayList<Activity>();
        for (Activity a : activities) if (a.status == 0) list.add(a);
        Comparator<Activity> c;
        if ("hot".equals(index)) {
            c = new Comparator<Activity>() {
                public int compare(Activity x, Activity y) { return y.sold - x.sold; }
            };
        } else if ("fast".equals(index)) {
            c = new Comparator<Activity>() {
                public int compare(Activity x, Activity y) { return (x.total - x.sold) - (y.total - y.sold); }
            };
        } else if ("total".equals(index)) {
            c = new Comparator<Activity>() {
                public int compare(Activity x, Activity y) { return x.total - y.total; }
            };
        } else {
            c = new Comparator<Activity>() {
                public int compare(Activity x, Activity y) {
                    int r = y.beginTime.compareTo(x.beginTime);
                    return r != 0 ? r : y.cactivityId - x.cactivityId;
                }
            };
        }
        Collections.sort(list, c);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Activity a : page(list, pageNum, PAGE_SIZE)) out.add(activityJson(a, 0));
        return out;
    }

    public synchronized Map<String, Object> cloudDetail(int cactivityId, int userId) {
        return activityJson(activity(cactivityId), userId);
    }

    private List<String> myNumbers(int cactivityId, int userId) {
        List<String> nums = new ArrayList<String>();
        for (PartIn p : partIns) if (p.cactivityId == cactivityId && p.userId == userId) nums.addAll(p.numbers);
        return nums;
    }

    public synchronized List<String> myNumbers(int cactivityId, int userId, int pageNum, int numPerPage) {
        activity(cactivityId);
        return page(myNumbers(cactivityId, userId), pageNum, numPerPage);
    }

    /** Participations of a period, newest first. */
    public synchronized List<Map<String, Object>> currentRecords(int cactivityId, int pageNum) {
        activity(cactivityId);
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (int i = partIns.size() - 1; i >= 0; i--) {
            PartIn p = partIns.get(i);
            if (p.cactivityId != cactivityId) continue;
            User u = user(p.userId);
            all.add(obj("userName", mask(u.userName), "userId", u.userId, "userAvatar", u.userAvatar,
                    "inNum", p.inNum, "isWinner", p.isWinner, "mondify_time", p.time));
        }
        return page(all, pageNum, PAGE_SIZE);
    }

    /** Announced periods of a cloud shop with their winners, latest first. */
    public synchronized List<Map<String, Object>> pastWinners(int cshopId, int pageNum) {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            if (a.cshopId != cshopId || a.status != 1) continue;
            User u = user(a.winnerUserId);
            all.add(obj("cactivityId", a.cactivityId, "cactivityNo", a.periodNo,
                    "inNum", myNumbers(a.cactivityId, u.userId).size(), "mondify_time", a.announceTime,
                    "userName", mask(u.userName), "dicValue", Integer.parseInt(a.luckyCode), "userAvatar", u.userAvatar));
        }
        return page(all, pageNum, PAGE_SIZE);
    }

    /** The user's participations, newest first (CloudShopPartInVo). */
    public synchronized List<Map<String, Object>> myPartIns(int userId, int pageNum) {
        user(userId);
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (int i = partIns.size() - 1; i >= 0; i--) {
            PartIn p = partIns.get(i);
            if (p.userId != userId) continue;
            Activity a = activity(p.cactivityId);
            CloudShop s = cloudShop(a.cshopId);
            all.add(obj("id", p.id, "userId", p.userId, "cactivityId", a.cactivityId, "cactivityShopId", s.cshopId,
                    "cactivityName", s.name, "cactivityNo", String.valueOf(a.periodNo), "cactivityIcon", s.icon,
                    "inNum", p.inNum, "isWinner", p.isWinner, "status", p.status,
                    "luckyCode", a.luckyCode == null ? "" : a.luckyCode,
                    "mondify_time", a.announceTime == null ? "" : a.announceTime));
        }
        return page(all, pageNum, PAGE_SIZE);
    }

    public synchronized JsonObject createCloudOrder(int userId, String payType, String cactivityIds, String shopNums) {
        user(userId);
        String[] ids = cactivityIds == null ? new String[0] : cactivityIds.split(",");
        String[] nums = shopNums == null ? new String[0] : shopNums.split(",");
        if (ids.length == 0 || cactivityIds.trim().isEmpty() || ids.length != nums.length) throw fail("请选择要云购的商品");
        CloudOrder o = new CloudOrder();
        for (int i = 0; i < ids.length; i++) {
            int id;
            int n;
            try {
                id = Integer.parseInt(ids[i].trim());
                n = Integer.parseInt(nums[i].trim());
            } catch (NumberFormatException e) {
                throw fail("请选择要云购的商品");
            }
            Activity a = activity(id);
            if (n < 1) throw fail("参与人次至少为1");
            if (a.status != 0 || a.total - a.sold < n) throw fail("剩余人次不足");
            o.cactivityIds.add(id);
            o.shopNums.add(n);
            o.payNum += n;
        }
        int max = 0;
        for (CloudOrder c : cloudOrders) max = Math.max(max, c.corderId);
        o.corderId = nextId(max);
        o.corderNo = newNo("CA");
        o.userId = userId;
        o.payType = payType;
        o.create_time = now();
        cloudOrders.add(o);
        return tree(o, "cactivityIds", "shopNums");
    }

    /**
     * Pays a cloud order or a phone-bill order from the balance. payPwd is the password as typed;
     * MD5(payPwd) must equal the stored pay password.
     */
    public synchronized String payByBalance(int userId, String payPwd, String orderNo) {
        User u = user(userId);
        CloudOrder co = null;
        BillOrder bo = null;
        for (CloudOrder o : cloudOrders) if (o.corderNo.equals(orderNo) && o.userId == userId) co = o;
        for (BillOrder o : billOrders) if (o.billNo.equals(orderNo) && o.userId == userId) bo = o;
        if (co == null && bo == null) throw fail("订单不存在");
        if (u.payPwd == null) throw fail("请先设置支付密码");
        if (payPwd == null || !md5(payPwd).equalsIgnoreCase(u.payPwd)) throw fail("支付密码错误");
        if ((co != null ? co.status : bo.status) != 0) throw fail("订单已支付");
        double amount = co != null ? co.payNum : bo.needPayNum;
        if (u.userBalance < amount) throw fail("余额不足");
        if (co != null) {
            for (int i = 0; i < co.cactivityIds.size(); i++) {
                Activity a = activity(co.cactivityIds.get(i));
                if (a.status != 0 || a.total - a.sold < co.shopNums.get(i)) throw fail("剩余人次不足");
            }
        }
        u.userBalance = money(u.userBalance - amount);
        if (co != null) {
            co.status = 1;
            co.payType = "balance";
            addRecord(balanceRecords, userId, "云购消费（订单" + co.corderNo + "）", 1, amount);
            for (int i = 0; i < co.cactivityIds.size(); i++) buyShares(userId, activity(co.cactivityIds.get(i)), co.shopNums.get(i));
        } else {
            bo.status = 1;
            bo.payType = "balance";
            addRecord(balanceRecords, userId, "话费充值 " + bo.phoneNo + " " + bo.showNum + "元", 1, amount);
        }
        double points = Math.floor(amount);
        if (points > 0) {
            u.userIntegral += points;
            addRecord(integralRecords, userId, "消费赠送积分", 0, points);
        }
        return "支付成功";
    }

    /** Records a participation with the next numbers; the last share sold draws the winner. */
    private PartIn buyShares(int userId, Activity a, int n) {
        PartIn p = new PartIn();
        int max = 0;
        for (PartIn o : partIns) max = Math.max(max, o.id);
        p.id = nextId(max);
        p.userId = userId;
        p.cactivityId = a.cactivityId;
        p.inNum = n;
        p.time = now();
        for (int i = 0; i < n; i++) p.numbers.add(String.valueOf(10000001 + a.sold++));
        partIns.add(p);
        if (a.sold >= a.total) draw(a);
        return p;
    }

    /** Draws a random sold number as the winner and opens the next period of the same shop. */
    private void draw(Activity a) {
        List<String> sold = new ArrayList<String>();
        for (PartIn p : partIns) if (p.cactivityId == a.cactivityId) sold.addAll(p.numbers);
        if (sold.isEmpty()) return;
        announce(a, sold.get(random.nextInt(sold.size())), true);
        if (currentActivity(a.cshopId) == null) {
            Activity next = new Activity();
            int max = 0;
            for (Activity o : activities) max = Math.max(max, o.cactivityId);
            next.cactivityId = nextId(max);
            next.cshopId = a.cshopId;
            next.periodNo = a.periodNo + 1;
            next.total = a.total;
            next.beginTime = now();
            activities.add(next);
        }
    }

    private void announce(Activity a, String luckyCode, boolean fresh) {
        a.status = 1;
        a.luckyCode = luckyCode;
        if (a.announceTime == null || fresh) a.announceTime = now();
        for (PartIn p : partIns) {
            if (p.cactivityId != a.cactivityId) continue;
            boolean won = p.numbers.contains(luckyCode);
            p.isWinner = won ? 1 : 0;
            if (won) {
                a.winnerUserId = p.userId;
                boolean submitted = false;
                for (Receipt r : receipts) if (r.partInId == p.id) submitted = true;
                p.status = submitted ? 3 : 2;
            } else {
                p.status = 1;
            }
        }
        if (fresh) System.out.println("[stub draw] 第" + a.periodNo + "期 " + a.cactivityId + " 幸运号码 " + luckyCode);
    }

    public synchronized String submitReceipt(int userId, int cactivityId, int partInId, int dsptId, String message) {
        PartIn p = partIn(partInId);
        if (p.userId != userId || p.cactivityId != cactivityId || p.isWinner != 1) throw fail("该记录没有中奖");
        if (p.status != 2) throw fail("已经提交过收货信息");
        Address ad = null;
        for (Address o : addresses) if (o.dsptId == dsptId && o.userId == userId) ad = o;
        if (ad == null) throw fail("请选择收货地址");
        Receipt r = new Receipt();
        r.partInId = partInId;
        r.userId = userId;
        r.cactivityId = cactivityId;
        r.dsptId = dsptId;
        r.dsptName = ad.dsptName;
        r.dsptPhone = ad.dsptPhone;
        r.dsptAddress = ad.dsptArea + ad.dsptAddress;
        r.message = message == null ? "" : message;
        receipts.add(r);
        p.status = 3;
        return "提交成功";
    }

    public synchronized JsonObject receiptDetail(int partInId) {
        return tree(receipt(partInId), "userId", "cactivityId", "dsptId");
    }

    /** Small HTML page with the graphic details of a cloud shop. */
    public synchronized String graphicDetails(int cshopId) {
        CloudShop s = cloudShop(cshopId);
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(s.name)).append("</title></head><body><h3>").append(esc(s.name)).append("</h3><p>")
                .append(esc(s.desc == null ? "" : s.desc)).append("</p>");
        for (String img : s.images) sb.append("<img style=\"width:100%\" src=\"/").append(esc(img)).append("\"/>");
        return sb.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- money

    public synchronized Map<String, Object> balanceRecords(int userId, int pageNum) {
        User u = user(userId);
        List<Object> list = new ArrayList<Object>();
        for (Record r : recordsPage(balanceRecords, userId, pageNum)) {
            list.add(obj("recordWhy", r.recordWhy, "recordType", r.recordType, "recordMoney", r.amount, "createTime", r.createTime));
        }
        return obj("userMoney", u.userBalance, "userMoneyRecordList", list);
    }

    public synchronized Map<String, Object> integralRecords(int userId, int pageNum) {
        User u = user(userId);
        List<Object> list = new ArrayList<Object>();
        for (Record r : recordsPage(integralRecords, userId, pageNum)) {
            list.add(obj("recordWhy", r.recordWhy, "recordType", r.recordType, "recordIntegral", r.amount, "createTime", r.createTime));
        }
        return obj("userIntegral", u.userIntegral, "userIntegralRecordList", list);
    }

    /** The user's records newest first; page 1 may be empty (the header still shows), later empty pages answer 201. */
    private List<Record> recordsPage(List<Record> records, int userId, int pageNum) {
        List<Record> mine = new ArrayList<Record>();
        for (int i = records.size() - 1; i >= 0; i--) if (records.get(i).userId == userId) mine.add(records.get(i));
        if (mine.isEmpty() && pageNum <= 1) return mine;
        return page(mine, pageNum, PAGE_SIZE);
    }

    public synchronized List<BillPack> billPacks() {
        return new ArrayList<BillPack>(billPacks);
    }

    public synchronized JsonObject createBillOrder(int userId, String phoneNo, String rechargeId, String payType) {
        user(userId);
        BillPack pack = null;
        for (BillPack b : billPacks) if (b.packId.equals(rechargeId)) pack = b;
        if (pack == null) throw fail("请选择充值套餐");
        if (!isPhone(phoneNo == null ? null : phoneNo.trim())) throw fail("请输入正确的手机号");
        BillOrder o = new BillOrder();
        o.billId = String.valueOf(billOrders.size() + 1);
        o.billNo = newNo("BR");
        o.userId = userId;
        o.phoneNo = phoneNo.trim();
        o.packId = pack.packId;
        o.showNum = pack.showNum;
        o.needPayNum = Double.parseDouble(pack.payNum);
        o.payType = payType;
        billOrders.add(o);
        return tree(o, "userId", "packId", "status");
    }

    public synchronized String isPayPwdSet(int userId) {
        return user(userId).payPwd != null ? "YES" : "NO";
    }

    /** Sets (first time) or changes the pay password; payPwd arrives already MD5-hashed. */
    public synchronized String setPayPwd(int userId, String userName, String payPwd, String yzm, boolean change) {
        User u = user(userId);
        if (userName != null && !userName.equals(u.userName)) throw fail("手机号与当前用户不符");
        if (!change && u.payPwd != null) throw fail("已设置过支付密码");
        if (payPwd == null || payPwd.isEmpty()) throw fail("请输入支付密码");
        useCode(u.userName, yzm);
        u.payPwd = payPwd.toUpperCase();
        return change ? "支付密码修改成功" : "支付密码设置成功";
    }

    public synchronized JsonObject confirmMoneyIn(int userId, double moneyIn, int payType) {
        user(userId);
        if (!(moneyIn > 0)) throw fail("请输入正确的充值金额");
        MoneyIn m = new MoneyIn();
        m.moneyinId = moneyIns.size() + 1;
        m.moneyinNo = newNo("CZ");
        m.userId = userId;
        m.moneyIn = money(moneyIn);
        m.payType = payType;
        m.pay_from = "czPay";
        moneyIns.add(m);
        return tree(m, "status");
    }

    /** Prepay parameters for the WeChat stand-in, computed from an unpaid order of the store. */
    public synchronized Map<String, Object> weixinPay(String orderId, String totalFee, String remark) {
        if (orderId == null || orderId.isEmpty()) throw fail("订单号不能为空");
        boolean known = false;
        for (BillOrder o : billOrders) known |= orderId.equals(o.billNo);
        for (CloudOrder o : cloudOrders) known |= orderId.equals(o.corderNo);
        for (MoneyIn m : moneyIns) known |= orderId.equals(m.moneyinNo);
        if (!known) throw fail("订单不存在");
        String nonce = Long.toHexString(random.nextLong());
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // In WeChat Pay the prepay id is returned by WeChat's unified-order call, and the app
        // payment sign is an MD5 over the sorted parameters with the merchant's API key appended.
        // This stub instead takes the prepay id from an MD5 of its own arguments and signs with no
        // key.
        String prepay = "wx" + md5(orderId + totalFee + remark).substring(0, 20).toLowerCase();
        String sign = md5("appid=wxstub&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1000000001&prepayid="
                + prepay + "&timestamp=" + ts);
        return obj("appid", "wxstub", "partnerid", "1000000001", "prepayid", prepay, "noncestr", nonce,
                "timestamp", ts, "sign", sign, "packageValue", "Sign=WXPay");
    }

    public synchronized List<JsonObject> accounts(int userId) {
        user(userId);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (Account a : accounts) if (a.userId == userId) list.add(tree(a, "userId"));
        return list;
    }

    public synchronized String insertAccount(int userId, String org, String card, String name) {
        user(userId);
        if (org == null || org.trim().isEmpty() || card == null || card.trim().isEmpty()
                || name == null || name.trim().isEmpty()) throw fail("请填写完整的账户信息");
        Account a = new Account();
        int max = 0;
        for (Account o : accounts) max = Math.max(max, o.accountId);
        a.accountId = nextId(max);
        a.userId = userId;
        a.accountOrg = org.trim();
        a.accountCard = card.trim();
        a.accountUser = name.trim();
        accounts.add(a);
        return "添加成功";
    }

    public synchronized String deleteAccount(int userId, int accountId) {
        for (Account a : accounts) {
            if (a.accountId == accountId && a.userId == userId) {
                accounts.remove(a);
                return "删除成功";
            }
        }
        throw fail("账户不存在");
    }

    public synchronized String withdraw(int userId, int accountId, double money) {
        User u = user(userId);
        Account acc = null;
        for (Account a : accounts) if (a.accountId == accountId && a.userId == userId) acc = a;
        if (acc == null) throw fail("请选择提现账户");
        if (!(money > 0)) throw fail("请输入正确的提现金额");
        if (u.userBalance < money) throw fail("余额不足");
        u.userBalance = money(u.userBalance - money);
        Withdrawal w = new Withdrawal();
        w.userId = userId;
        w.accountId = accountId;
        w.money = money;
        w.createTime = now();
        withdrawals.add(w);
        addRecord(balanceRecords, userId, "提现到" + acc.accountOrg, 1, money);
        return "提现申请已提交";
    }

    // ---------------------------------------------------------------- mall

    public synchronized List<IndexModule> indexModules() {
        return new ArrayList<IndexModule>(indexModules);
    }

    public synchronized Commodity commodity(int shopId) {
        for (Commodity c : commodities) if (c.shopId == shopId) return c;
        throw fail("商品不存在");
    }

    public synchronized List<Comment> comments(int shopId, int level, int pageNum) {
        commodity(shopId);
        List<Comment> all = new ArrayList<Comment>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.shopId == shopId && c.commentLevel == level) all.add(c);
        }
        return page(all, pageNum, PAGE_SIZE);
    }

    public synchronized List<Address> addresses(int userId) {
        user(userId);
        List<Address> list = new ArrayList<Address>();
        for (Address a : addresses) if (a.userId == userId) list.add(a);
        return list;
    }

    /** The user's after-service records of one type (3 = exchange), newest first. */
    public synchronized List<JsonObject> services(int userId, int serviceType, int pageNum) {
        user(userId);
        List<Service> all = new ArrayList<Service>();
        for (int i = services.size() - 1; i >= 0; i--) {
            Service s = services.get(i);
            if (s.userId == userId && s.serviceType == serviceType) all.add(s);
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Service s : page(all, pageNum, PAGE_SIZE)) {
            out.add(tree(s, "userId", "serviceType", "serviceMoney", "bohui_expressNo", "bohui_expressName",
                    "user_tuihuanhuo_expressNo", "user_tuihuanhuo_expressName", "user_shenqing_desc",
                    "business_bohui_desc", "business_huanhuo_expressNo", "business_huanhuo_expressName",
                    "business_yanhuo_bohui_desc"));
        }
        return out;
    }

    /** Details of one after-service record (serviceType is not needed to find it). */
    public synchronized JsonObject serviceDetails(int serviceId) {
        for (Service s : services) if (s.serviceId == serviceId) return tree(s, "userId", "serviceType");
        throw fail("服务单不存在");
    }

    public synchronized List<Province> provinces() {
        return new ArrayList<Province>(provinces);
    }

    public synchronized List<JsonObject> cities(String provinceId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (City c : cities) if (c.provinceId.equals(provinceId)) list.add(tree(c, "provinceId"));
        if (list.isEmpty()) throw fail("没有城市数据");
        return list;
    }

    public synchronized List<JsonObject> areas(String cityId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (Area a : areas) if (a.cityId.equals(cityId)) list.add(tree(a, "cityId"));
        if (list.isEmpty()) throw fail("没有区县数据");
        return list;
    }

    public synchronized List<UserCity> userCities() {
        return new ArrayList<UserCity>(userCities);
    }

    public synchronized VersionInfo versionInfo() {
        return versionInfo;
    }

    public synchronized StartInfo startInfo() {
        return startInfo;
    }

    /** Carrier of a phone number by its prefix. */
    public static String carrier(String tel) {
        if (!isPhone(tel)) return null;
        String p3 = tel.substring(0, 3);
        String mobile = ",134,135,136,137,138,139,147,150,151,152,157,158,159,172,178,182,183,184,187,188,195,197,198,";
        String unicom = ",130,131,132,145,155,156,166,171,175,176,185,186,196,";
        String telecom = ",133,149,153,173,174,177,180,181,189,190,191,193,199,";
        if (mobile.contains("," + p3 + ",")) return "中国移动";
        if (unicom.contains("," + p3 + ",")) return "中国联通";
        if (telecom.contains("," + p3 + ",")) return "中国电信";
        return "未知运营商";
    }
}
