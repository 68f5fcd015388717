/*
 * Static helpers used across screens: dp conversion and logging wrappers, null-like string checks,
 * number formatting, permission and connectivity checks, prompt dialogs, timestamp formatting and
 * relative-time text, request parameter strings, device IP, window alpha and cache cleanup. Most
 * time helpers take Unix timestamps in seconds, as strings, and parse them through ToolUtil. All
 * dialog helpers lead either into one AlertDialog builder or into one custom button dialog
 * builder.
 */
package com.car.cjj.android.component.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.transport.model.request.ARequest;
import com.car.cjj.android.refactor.maintenance.view.HorizontalWheelViewForDate;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 常用工具：尺寸、日志、时间、网络、权限与提示框
 */
public class HelperFromZhl {
    private static final String TAG = "HelperFromZhl";
    /**
     * One day in seconds (86400), matching the second-based timestamps these helpers compare.
     */
    private static final long DAY = 24 * 60 * 60;

    public static int dip2px(Context context, float dpValue) {
        return DisplayUtil.dip2px(context, dpValue);
    }

    public static void logi(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void jsonLogi(String json) {
        Log.i(TAG + "-json", String.valueOf(json));
    }

    /**null、空串或"null"*/
    public static boolean isNull(String str) {
        // Whitespace-only text and the word "null" in any letter case also count; " null " matches
        // too, because it is trimmed first.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static String getTwoDouble(double value) {
        // Locale.CHINA fixes the decimal point whatever the device locale is: 3.14159 gives
        // "3.14".
        return String.format(Locale.CHINA, "%.2f", value);
    }

    public static String getTwoDouble(String value) {
        return getTwoDouble(ToolUtil.parseDouble(value));
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**是否联网*/
    public static boolean IsNeiWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**提示无网络并可打开网络设置(带to_setting，不经过页面的跳转检查)*/
    public static void toOpenNetSetting(final Context context) {
        showSimpleDialog(context, "网络提示", "网络不可用，是否打开网络设置？", "设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                intent.putExtra("to_setting", true);
                context.startActivity(intent);
            }
        }, "取消", null);
    }

    /**提示到应用设置中开启权限*/
    public static void showPermissionDialog(final Context context, String permissionName) {
        showSimpleDialog(context, "权限提示", "请在设置中开启" + permissionName, "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A package: Uri opens this app's own details page in the system settings.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName()));
                intent.putExtra("to_setting", true);
                context.startActivity(intent);
            }
        }, "取消", null);
    }

    public static AlertDialog showSimpleDialog(Context context, String title, String msg, String positive,
                                               DialogInterface.OnClickListener positiveListener) {
        return showSimpleDialog(context, title, msg, positive, positiveListener, null, null);
    }

    /**无标题，带取消按钮*/
    public static AlertDialog showSimpleDialog(Context context, String msg, String positive,
                                               DialogInterface.OnClickListener positiveListener, String negative,
                                               DialogInterface.OnClickListener negativeListener) {
        return showSimpleDialog(context, null, msg, positive, positiveListener, negative, negativeListener);
    }

    public static AlertDialog showSimpleDialog(Context context, String title, String msg, String positive,
                                               DialogInterface.OnClickListener positiveListener, String negative,
                                               DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(positive, positiveListener);
        // Without negative text no second button is added; with text but a null listener, that
        // button only closes the dialog.
        if (negative != null) {
            builder.setNegativeButton(negative, negativeListener);
        }
        // show() builds and displays the dialog, so callers receive a dialog that is already on
        // screen.
        return builder.show();
    }

    /**保养费用提示框：文字与"查看订单"、"去支付"、"取消"三个按钮*/
    public static Dialog showHomeDialogType1(String text, Context context, DialogOnClickListener order,
                                             DialogOnClickListener pay, DialogOnClickListener cancel) {
        // Labels and listeners are matched by position, so each array needs one entry per button.
        return buildHomeDialog(context, text, new String[]{"查看订单", "去支付", "取消"},
                new DialogOnClickListener[]{order, pay, cancel});
    }

    /**送车提示框："去支付"、"取消"两个按钮*/
    public static Dialog showHomeDialogType2(Context context, DialogOnClickListener pay, DialogOnClickListener cancel) {
        return buildHomeDialog(context, "您的爱车已保养完成，请支付费用", new String[]{"去支付", "取消"},
                new DialogOnClickListener[]{pay, cancel});
    }

    private static Dialog buildHomeDialog(Context context, String text, String[] buttons, DialogOnClickListener[] listeners) {
        Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = dip2px(context, 16);
        layout.setPadding(pad, pad, pad, pad);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        layout.addView(tv);
        for (int i = 0; i < buttons.length; i++) {
            Button btn = new Button(context);
            btn.setText(buttons[i]);
            // Each listener is handed the dialog before it is attached to its button; a null
            // listener fails here, so every entry must be non-null.
            listeners[i].setDialog(dialog);
            btn.setOnClickListener(listeners[i]);
            layout.addView(btn);
        }
        dialog.setContentView(layout);
        // Unlike showSimpleDialog, the dialog is returned without being shown; the caller calls
        // show().
        return dialog;
    }

    /**秒级时间戳按格式输出*/
    public static String timeStamp2Date(String format, String seconds) {
        if (isNull(seconds) || !ToolUtil.isValidLong(seconds)) {
            return "";
        }
        // Seconds are multiplied by 1000 because Date takes milliseconds.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**车智汇平台请求的记录*/
    public static void requestCXZHData(String url, String response) {
        logi("CXZH", url + " -> " + response);
    }

    /**请求参数拼成?k=v&k=v*/
    public static String getParams(ARequest request) {
        StringBuilder sb = new StringBuilder();
        try {
            HashMap<String, String> params = request.getParams();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The first pair gets "?" and later pairs get "&": {a=1, b=2} becomes "?a=1&b=2"
                // in the map's iteration order, with keys and values appended as they are.
                sb.append(sb.length() == 0 ? "?" : "&").append(e.getKey()).append("=").append(e.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static boolean IsMobelPhone(String phone) {
        return StringUtils.isPhoneNumber(phone);
    }

    public static boolean IsEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Any lookup failure reports version 0.
            return 0;
        }
    }

    public static String getDateByTimeInMillisString(String millis) {
        if (!ToolUtil.isValidLong(millis)) {
            return "";
        }
        // Invalid input yields empty text; otherwise the millisecond value is formatted down to
        // the second.
        return getDateByTimeInMillisString(Long.parseLong(millis));
    }

    public static String getDateByTimeInMillisString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**从now到end(秒级时间戳)剩余的天数，不足一天按一天*/
    public static long daysBeforeNow(String now, String end) {
        long diff = (long) ToolUtil.parseDouble(end) - (long) ToolUtil.parseDouble(now);
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division: a gap of 1 second or of exactly 86400 seconds gives 1 day, and 86401
        // seconds gives 2.
        return (diff + DAY - 1) / DAY;
    }

    /**秒级时间戳是否已过去*/
    public static boolean daysBeforeNow(String time) {
        // True when the timestamp lies before the current time in whole seconds.
        return (long) ToolUtil.parseDouble(time) < System.currentTimeMillis() / 1000;
    }

    /**end与start(秒级时间戳)相差不足24小时*/
    public static boolean isStartEndLess24(String end, String start) {
        // Strictly less: a gap of exactly 86400 seconds returns false, and a negative gap returns
        // true.
        return (long) ToolUtil.parseDouble(end) - (long) ToolUtil.parseDouble(start) < DAY;
    }

    public static boolean isStartEndLess72(String end, String start) {
        // The same check with a 72-hour limit of 259200 seconds.
        return (long) ToolUtil.parseDouble(end) - (long) ToolUtil.parseDouble(start) < 3 * DAY;
    }

    /**本机IPv4地址*/
    public static String getIp(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address in interface order; IPv6
                    // addresses are skipped.
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loopback text is returned when no address is found or enumeration fails.
        return "127.0.0.1";
    }

    public static String getChineseWeek(Calendar calendar) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK is 1 for Sunday, so index 0 holds "周日".
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**秒级时间戳相对现在：刚刚、x分钟前、x小时前、x天前，更早为日期*/
    public static String getRelativeTime(String seconds) {
        if (!ToolUtil.isValidLong(seconds)) {
            return "";
        }
        // Difference in seconds; a time in the future gives a negative difference and shows "刚刚".
        long diff = System.currentTimeMillis() / 1000 - Long.parseLong(seconds);
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            // Each branch truncates: 150 seconds shows "2分钟前", and 7200 seconds shows "2小时前".
            return diff / 60 + "分钟前";
        } else if (diff < DAY) {
            return diff / 3600 + "小时前";
        } else if (diff < 30 * DAY) {
            // Up to 29 days show a day count; from 30 days on, the date is shown instead.
            return diff / DAY + "天前";
        }
        return timeStamp2Date("yyyy-MM-dd", seconds);
    }

    /**预告时间：开始时间未到时为"MM月dd日HH:mm"，已开始或无效时为null*/
    public static String getYgTime(String startSeconds) {
        if (!ToolUtil.isValidLong(startSeconds) || daysBeforeNow(startSeconds)) {
            return null;
        }
        return timeStamp2Date("MM月dd日HH:mm", startSeconds);
    }

    /**当前秒级时间戳*/
    public static String getUnixTimeString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**窗口背景透明度*/
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha runs from 0 (fully transparent) to 1 (opaque) and applies to the whole window.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static boolean isChinese(char c) {
        // Covers the basic CJK ideograph range U+4E00 to U+9FA5; extension characters and
        // punctuation return false.
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    /**是否安装了该包名的应用*/
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // The lookup throws when the package is absent, and that maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**白色，alpha为0-1*/
    public static int getAlphaColor(float alpha) {
        // The clamped alpha goes into the top byte over white: 0.5 gives a = 127 and the colour
        // 0x7FFFFFFF.
        int a = (int) (Math.max(0f, Math.min(1f, alpha)) * 255);
        return (a << 24) | 0xFFFFFF;
    }

    /**清除缓存目录下的临时文件；ACache的各目录(登录、订单等)保留*/
    public static void clearCache(Context context) {
        java.io.File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (java.io.File f : files) {
                // Only plain files at the top level are removed; subdirectories and their contents
                // stay.
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
    }

    /**今天起30天, 供门店预约选日期*/
    public static List<HorizontalWheelViewForDate.ChooseDate> getMonthDays() {
        List<HorizontalWheelViewForDate.ChooseDate> days = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            Calendar day = Calendar.getInstance();
            // Each entry starts from now and adds i days, so month and year ends roll over
            // correctly; index 0 is today.
            day.add(Calendar.DATE, i);
            days.add(new HorizontalWheelViewForDate.ChooseDate(day));
        }
        return days;
    }
}
