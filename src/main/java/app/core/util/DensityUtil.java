/*
 * Static helpers for an Android app. They convert between dp and px from the display density, and
 * format text: removing markup with regular expressions, sizing the digits before each decimal
 * point in a span, and turning second-based timestamps into relative or absolute date text. They
 * also query the device for free external storage, image bounds, foreground state and overlay
 * permission, compute an MD5 hex digest, and run a network probe through the system ping binary.
 * The probe shares static state: pingStatistics resets pingDetail, pingTimes and packetLossRates
 * and then calls ping thirty times, and ping appends loss figures to packetLossRates, so that list
 * must exist before ping runs. formatWithPattern likewise hands out one shared DecimalFormat, and
 * most one-line methods at the end forward to these helpers under other names.
 */
package app.core.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.StatFs;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;

import common.app.R;

import app.core.AppState;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具方法
 */
public class DensityUtil {

    /**
     * Window alpha is the opacity of the whole window, from 0 (transparent) to 1 (opaque).
     * Changing the LayoutParams object alone has no effect until it is passed back through
     * setAttributes.
     */
    public static void setWindowAlpha(float level, Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = level;
        window.setAttributes(lp);
    }

    /**
     * Null or empty input gives an empty string. Script and style blocks are removed together with
     * their bodies before the generic tag pass, because that pass would delete only the tags and
     * leave the script or style text behind; for example "<p>Hi <b>there</b></p>" ends as
     * "Hithere".
     */
    public static String stripHtml(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
        String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式
        // The first alternative, \s*, already matches any run of whitespace, so every space, tab
        // and line break is removed, not only line breaks; the empty matches it also produces
        // replace nothing.
        String regEx_space = "\\s*|\t|\r|\n";
        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(content);
        content = m_script.replaceAll(""); // 过滤script标签

        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(content);
        content = m_style.replaceAll(""); // 过滤style标签

        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(content);
        content = m_html.replaceAll(""); // 过滤html标签

        Pattern p_space = Pattern.compile(regEx_space, Pattern.CASE_INSENSITIVE);
        Matcher m_space = p_space.matcher(content);
        content = m_space.replaceAll("").trim(); // 过滤空格回车标签
        return content;//返回文本字符串
    }

    /**
     * Each '.' is paired with the i-th match of \d*\. and, because \d* may match nothing, every
     * dot ends exactly one match, so both lists have the same length and order. For "$12.50" the
     * dot is at 3 and the group is "12.", so the span gets 12dp on [0,1) for "$" and 21dp on [1,3)
     * for "12", while ".50" keeps the view's own size. With several dots, the 12dp range of each
     * later dot starts at the previous dot.
     */
    public static SpannableString buildDecimalSpan(String content) {
        List<Integer> indexs = new ArrayList<>();
        //得到当前字符内所有小数点出现的位置
        char[] chars = content.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '.') {
                indexs.add(i);
            }
        }
        //创建一个 正则表达式，这个正则表达式是  任意数字 + 小数点
        String rule = "\\d*\\.";
        Pattern pattern = Pattern.compile(rule);
        Matcher matcher = pattern.matcher(content);
        //拿到 所有数字 + 小数点的字符串
        List<String> groups = new ArrayList<>();
        while (matcher.find()) {
            String group = matcher.group();
            groups.add(group);
        }
        SpannableString spannableString = new SpannableString(content);
        //如果有多个小数点的情况下，应该循环设置放大字体的效果
        int finalIndex = 0;
        for (int i = 0; i < indexs.size(); i++) {
            //当前小数点的index
            int currentIndex = indexs.get(i);
            //当前匹配到的字符串group
            String group = groups.get(i);
            // The group length minus one is the digit count before the dot, so "12." ending at
            // index 3 starts at 3 - 2 = 1.
            int integerIndex = currentIndex - (group.length() - 1);
            spannableString = setTwoSizeSpans(spannableString,
                    finalIndex,//开始的
                    integerIndex,
                    currentIndex);
            //上一次的终点
            finalIndex = currentIndex;
        }

        return spannableString;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dpToPx(Context context, float dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10dp at
        // density 2.75 is 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * dp值转换为对应px值
     */
    public static int dimenToPx(Context context, int dp) {
        // The float from applyDimension is truncated, not rounded, so 10dp at density 2.75 gives
        // 27 here but 28 from dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    /**
     * Created on the first formatWithPattern call and reused by every later one.
     */
    public static DecimalFormat decimalFormat;

    /**
     * 获取 DecimalFormat 对象，无需多次 new ，调用一次就好了
     */
    public static DecimalFormat formatWithPattern(String pattern) {

        // Every call reconfigures and returns the same instance, so a DecimalFormat obtained
        // earlier picks up the pattern of the latest call. FLOOR rounds toward negative infinity:
        // with pattern "0.00", 1.999 formats as "1.99" and -1.001 as "-1.01".
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat();
        }

        /**
         * 设置向下取整的舍入模式
         */
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);

        /**
         * 应用传入的格式
         * */
        decimalFormat.applyPattern(pattern);
        return decimalFormat;
    }

    //将秒级时间戳格式化为相对时间
    public static String formatRelativeTime(String timeString) {
        // A null timestamp gives an empty string, and so does any parse failure, through the catch
        // at the end.
        if (timeString == null) {
            return "";
        }
        try {
            // The input must be whole seconds within int range; anything else throws and ends in
            // the empty result. Multiplying by 1000L makes the product a long, so large second
            // counts do not overflow.
            long time = Integer.parseInt(timeString) * 1000L;
            long minutis = 1 * 60 * 1000;
            long hour = minutis * 60;
            long day = hour * 24;
            Date d = new Date(time);
            Date now = new Date();
            SimpleDateFormat yearf = new SimpleDateFormat("yyyy");
            SimpleDateFormat dayf = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting now with a coarse pattern and parsing it back drops the smaller fields,
            // which gives local midnight of the first day of this year and of today in the default
            // time zone.
            Date yearStart = new Date(yearf.parse(yearf.format(now)).getTime());
            Date todayStart = new Date(dayf.parse(dayf.format(now)).getTime());
            Date yestodayStart = new Date(todayStart.getTime() - 1000 * 60 * 60 * 24);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
            long offset = now.getTime() - d.getTime();
            // The checks run in this order, so a time before this year always shows its full date.
            // A time in the future has a negative offset and takes the under-a-minute text.
            if (d.before(yearStart)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                return format.format(d);
            }
            if (offset < minutis) {
                return AppState.getInstance().getApplicationContext().getString(R.string.common_string_73);
            }
            if (offset < hour) {
                // offset / minutis is long division, so Math.ceil receives an already-truncated
                // value: 150000 ms gives 2, followed by the unit text.
                return (int) Math.ceil(offset / minutis) + AppState.getInstance().getApplicationContext().getString(R.string.common_string_74);
            }
            // Hours are shown only for times since local midnight today; at 03:00, a time five
            // hours back falls through to the yesterday check.
            if (offset < day && d.after(todayStart)) {
                return (int) Math.ceil(offset / hour) + AppState.getInstance().getApplicationContext().getString(R.string.common_string_75);
            }
            // Times between yesterday's and today's midnight show a resource prefix and the clock
            // time; anything older within this year shows month and day.
            if (d.after(yestodayStart) && d.before(todayStart)) {
                return AppState.getInstance().getApplicationContext().getString(R.string.common_string_76) + new SimpleDateFormat("HH:mm").format(d);
            }
            return simpleDateFormat.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    //得到屏幕的宽度.
    public static int getScreenWidth(WindowManager windowManager) {
        // Width in pixels of the default display in its current rotation.
        return windowManager.getDefaultDisplay().getWidth();
    }


    //得到外部存储可用空间大小
    public static long getAvailableStorageSize() {
        // StatFs reports on the filesystem that holds the app's external files directory, and the
        // result is in bytes: 4096-byte blocks times 1000000 free blocks gives 4096000000.
        File path = AppState.getContext().getExternalFilesDir(null);
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;
        long totalBlocks;
        // The long getters exist from API level 18; below that the int getters are used, and their
        // product is still taken as a long.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
            availableBlocks = stat.getAvailableBlocks();
        }

        return blockSize * availableBlocks;
    }

    public static BitmapFactory.Options decodeImageBounds(String imageFileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // With inJustDecodeBounds set, decodeFile reads only the header and fills outWidth,
            // outHeight and outMimeType without allocating pixels; the returned options carry
            // those values.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFileName, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return options;
    }

    // converts string to md5 with standard md5hashing
    public static final String md5(final String s) {
        // Returns 32 lowercase hex characters, or null when hashing fails. A null argument also
        // ends in null, because the NullPointerException from getBytes is caught below. The bytes
        // hashed come from the platform default charset.
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                char[] d = {
                        '0', '1', '2', '3',
                        '4', '5', '6', '7',
                        '8', '9', 'a',
                        'b',
                        'c', 'd', 'e', 'f'
                };
                char[] c = new char[2];
                // The byte is sign-extended to int before >>>, and & 0xF keeps only the wanted
                // nibble. Byte 0xF0 (-16) gives 'f' here and '0' below, so each byte becomes two
                // characters, high nibble first.
                c[0] = d[Integer.valueOf(aMessageDigest >>> 4 & 0xF)];
                c[1] = d[Integer.valueOf(aMessageDigest & 0xF)];
                hexString.append(new String(c));
            }
            return hexString.toString();
        } catch (Exception e) {
        }
        return null;
    }

    // gets the current timestamp in seconds
    public static final String currentTimestamp() {
        // Whole seconds since the epoch; the millisecond remainder is dropped.
        return String.valueOf((System.currentTimeMillis() / 1000));
    }

    public static String formatTimeAgo(String timeString) {
        // Unlike formatRelativeTime, a missing or non-numeric timestamp is not caught here and
        // throws NumberFormatException to the caller.
        long time = Integer.parseInt(timeString) * 1000L;
        Date d = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date now = new Date();
        long offset = now.getTime() - d.getTime();

        long month = 24 * 60 * 60 * 31 * 1000L;
        long day = 24 * 60 * 60 * 1000L;
        long hour = 60 * 60 * 1000L;
        long minute = 60 * 1000L;

        // Thresholds are strict and a month is fixed at 31 days. 90 minutes ago (5400000 ms)
        // passes the hour test and gives "1" plus the hour text, while exactly 60000 ms, or any
        // future time, gives the just-now text.
        if (offset > month * 1) {
            return dateFormat.format(d);
        }

        if (offset > day) {
            return new StringBuilder().append(offset / day).append
                    (AppState.getContext().getString(R.string.days_ago)).toString();
        }

        if (offset > hour) {
            return new StringBuilder().append(offset / hour).append(AppState.getContext().
                    getString(R.string.hour_ago)).toString();
        }

        if (offset > minute) {
            return new StringBuilder().append(offset / minute).append(AppState.getContext().
                    getString(R.string.minutes_ago)).toString();
        }
        return AppState.getContext().getString(R.string.just_a_moment_ago);
    }


    // gets todays date as a String: year/month/day
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(System
                .currentTimeMillis()));
    }

    /**
     * 判断应用是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        // Only a process named exactly like the package counts, and only at IMPORTANCE_FOREGROUND;
        // a null process list counts as not in the foreground.
        final ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        final String packageName = context.getApplicationContext().getPackageName();

        final List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        for (final ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.processName.equals(packageName) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isActivityListed(Context context, List<String> list) {
        // The context must be an Activity, or the cast throws. Matching uses the simple class name
        // without its package, so list entries must be simple names; anonymous classes have an
        // empty simple name and never match.
        String className = ((Activity) context).getClass().getSimpleName();
        return !TextUtils.isEmpty(className) && list.contains(className);
    }

    /**
     * Blocks for thirty sequential pings, each allowed up to its 5-second deadline, so it belongs
     * off the main thread. Failed pings count as 5000 ms in the mean: 29 replies of 40 ms plus one
     * failure average (1160 + 5000) / 30 = 205.33. The result is a TreeMap with keys
     * averageresponsetime, data and packetlossrate, where data is a JSON string holding total and
     * the comma-joined times, which end with a trailing comma.
     */
    public static Map<String, Object> pingStatistics(String hostAddress) {
        pingDetail = "";
        pingTimes = new ArrayList<Integer>();
        packetLossRates = new ArrayList<String>();
        for (int i = 0; i < 30; i++) {
            int pingInfo = ping(hostAddress);
            pingDetail += pingInfo + ",";
            pingTimes.add(pingInfo);
        }
        double totalResponseTime = 0;
        for (int j = 0; j < pingTimes.size(); j++) {
            totalResponseTime += pingTimes.get(j);
        }
        BigDecimal bResponseTime = new BigDecimal(totalResponseTime);
        BigDecimal bSize = new BigDecimal(pingTimes.size());
        String averateResponseTime = bResponseTime.divide(bSize, 2, BigDecimal.ROUND_HALF_UP).toPlainString();//计算得到平均响应时间
        int totalPacketLossRate = 0;
        for (int m = 0; m < packetLossRates.size(); m++) {
            // intValue drops any fraction, so a loss figure of "33.3" counts as 33.
            totalPacketLossRate += new BigDecimal(packetLossRates.get(m)).intValue();
        }
        BigDecimal bTotalPacketLossRate = new BigDecimal(totalPacketLossRate);
        BigDecimal bPacketLossSize = new BigDecimal(packetLossRates.size());
        String averagePacketLossRate = bTotalPacketLossRate.divide(bPacketLossSize, 2, BigDecimal.ROUND_HALF_UP).toPlainString();//计算得到平均丢包率
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("packetlossrate", averagePacketLossRate + "%");
        map.put("averageresponsetime", averateResponseTime + "ms");

        Map<String, String> detail = new TreeMap<String, String>();
        detail.put("total", "" + pingTimes.size());
        detail.put("detail", pingDetail);
        map.put("data", new Gson().toJson(detail));
        return map;
    }

    /**
     * These hold the state of the latest pingStatistics run: reset at its start, filled by ping,
     * and left in place afterwards.
     */
    public static String pingDetail;
    public static List<Integer> pingTimes;
    public static List<String> packetLossRates;

    /**
     * 获取平均延时，失败时返回5000
     **/
    public static int ping(String hostAddress) {
        // Returns the whole milliseconds of the average round trip, or 5000 when the network is
        // down, no average is found, or the command fails. The paths that end without a parsed
        // loss line record "100" as the loss.
        try {
            if (!NetworkState.isNetworkConnected()) {
                packetLossRates.add("100");
                return 5000;
            }
            String ip = hostAddress;
            // One echo request (-c 1) with a 5-second overall deadline (-w 5); the output is read
            // only after the process has exited.
            String pingCommand = "/system/bin/ping -c " + 1 + " -w " + 5 + " " + ip;
            Runtime r = Runtime.getRuntime();
            Process p = r.exec(pingCommand);
            p.waitFor();
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = null;
            String minTimeStr = "";
            boolean lossParsed = false;
            while ((line = br.readLine()) != null) {
                int indexStart = 0;
                int indexEnd = 0;
                int packetLossRateStart = 0;
                int packetLossRateEnd = 0;
                if (line.contains("avg")) {//截取平均延时的整数部分
                    minTimeStr = "";
                    // For a summary line such as "rtt min/avg/max/mdev =
                    // 12.345/23.456/34.567/1.000 ms", searching from index 20 skips the slashes in
                    // the label. The first slash found follows the min value, so the text up to
                    // the next '.' is "23", the whole part of avg.
                    indexStart = line.indexOf("/", 20) + 1;
                    indexEnd = line.indexOf(".", indexStart);
                    System.out.println("延迟:" + line.substring(indexStart, indexEnd));
                    minTimeStr = line.substring(indexStart, indexEnd);
                }
                if (line.contains("packet loss")) {
                    // "received" plus 10 skips the word and the ", " after it, so "1 packets
                    // transmitted, 0 received, 100% packet loss" yields "100" without the percent
                    // sign.
                    packetLossRateStart = line.indexOf("received") + 10;
                    packetLossRateEnd = line.indexOf("%");
                    System.out.println("丢包率:" + line.substring(packetLossRateStart, packetLossRateEnd + 1));
                    String loss = line.substring(packetLossRateStart, packetLossRateEnd);
                    packetLossRates.add(loss);
                    lossParsed = true;
                }
            }
            br.close();
            p.destroy();
            // Adds a 100% loss entry when no average was parsed and no loss line was read.
            if ("".equals(minTimeStr)) {//没有拿到
                if (!lossParsed) {
                    packetLossRates.add("100");
                }
                return 5000;
            }
            // The average's whole part in milliseconds; its fraction was cut off at the dot.
            return Integer.parseInt(minTimeStr);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        packetLossRates.add("100");   // a ping that could not run lost its packet, so the loss mean has a count
        return 5000;
    }


    public static String timestampToDate(String timeString) {
        // When the input is not an int second count, including null, the input itself is returned
        // unchanged.
        String date = timeString;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            int seconds = Integer.parseInt(timeString);
            date = format.format(new Date(seconds * 1000L));
        } catch (Exception e) {
        }
        return date;
    }

    public static String timestampToDateMinute(String timeString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // No catch here: a non-numeric value throws NumberFormatException to the caller, as in
        // formatDateTime.
        int seconds = Integer.parseInt(timeString);
        return format.format(new Date(seconds * 1000L));
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest dp: 28 px at density 2.75 is 10.18 + 0.5, giving 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static SpannableString setTwoSizeSpans(SpannableString spannableString,
                                                  int start1, int end1,
                                                  int start2) {
        // AbsoluteSizeSpan with true takes its size in dip: 12 on [start1, end1) and 21 on [end1,
        // start2). The span object passed in is changed and then returned.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), start1, end1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(21, true), end1, start2,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 精确时间到秒  yyyy-MM-dd HH:mm:ss
     */

    public static String formatDateTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int seconds = Integer.parseInt(time);
        return format.format(new Date(seconds * 1000L));
    }

    // Names the callers use for the helpers above.
    public static int dp2px(Context context, float dp) { return dpToPx(context, dp); }

    public static int dip2px(Context context, float dp) { return dpToPx(context, dp); }

    public static int dpToPxInt(Context context, float dp) { return dpToPx(context, dp); }

    /**
     * Uses the application context from AppState instead of a caller's context.
     */
    public static int dp(float dp) { return dpToPx(AppState.getContext(), dp); }

    public static int dp(Context context, float dp) { return dpToPx(context, dp); }

    public static String formatContent(String content) { return stripHtml(content); }

    public static void setBackgroundAlpha(float level, Window window) { setWindowAlpha(level, window); }

    public static String sign(String s) { return md5(s); }

    public static boolean isAppOnForeground(Context context) { return isAppInForeground(context); }

    /**
     * Returns the same foreground check as isAppOnForeground; no list is consulted.
     */
    public static boolean isActivityIgnored(Context context) { return isAppInForeground(context); }

    public static boolean isTopActivityIn(Context context, List<String> list) { return isActivityListed(context, list); }

    /**
     * Same membership test as isTopActivityIn: true when the activity's simple name is in the
     * list.
     */
    public static boolean isTopActivityExcluded(Context context, List<String> list) { return isActivityListed(context, list); }

    /**
     * Settings.canDrawOverlays exists from API level 23.
     */
    public static boolean hasOverlayPermission(Context context) { return android.provider.Settings.canDrawOverlays(context); }

    public static boolean hasFloatPermission(Context context) { return hasOverlayPermission(context); }

    public static String getDayString() { return getTodayDate(); }

    /**
     * formatTime and formatDate give the date alone, while formatTimestamp adds the time to the
     * second.
     */
    public static String formatTime(String timeString) { return timestampToDate(timeString); }

    public static String formatTimestamp(String timeString) { return formatDateTime(timeString); }

    public static String formatDate(String timeString) { return timestampToDate(timeString); }

    public static SpannableString formatPrice(String price) { return buildDecimalSpan(price); }

    public static long getAvailableSize() { return getAvailableStorageSize(); }

    public static long getAvailableSpace() { return getAvailableStorageSize(); }

    public static BitmapFactory.Options getImageOptions(String imageFileName) { return decodeImageBounds(imageFileName); }

    /**
     * Runs the full thirty-ping probe, so it blocks just as pingStatistics does.
     */
    public static Map<String, Object> buildLogParams(String hostAddress) { return pingStatistics(hostAddress); }

    /** The current time in milliseconds as text, used to name new files. */
    public static String currentTimeMillisString() { return String.valueOf(System.currentTimeMillis()); }

    /**
     * These all return the same millisecond text, so calls made within one millisecond return
     * equal values.
     */
    public static String getFileName() { return currentTimeMillisString(); }

    public static String getFileNamePrefix() { return currentTimeMillisString(); }

    public static String getTempName() { return currentTimeMillisString(); }

    public static String getTempPrefix() { return currentTimeMillisString(); }

    public static String getUniqueName() { return currentTimeMillisString(); }
}
