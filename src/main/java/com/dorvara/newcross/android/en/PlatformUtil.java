/*
 * Static helpers for device, app, sharing and notification features, most of which reach Android
 * through UnityPlayer.currentActivity, so that activity must be set before they are called.
 * Notification click data sits in two public static fields, and each getter hands the value out
 * once and then clears it. Methods that open other screens go through startActivity here, which
 * skips a null intent. Identifier getters catch errors and fall back to an empty string or a fixed
 * hash seed.
 */
package com.dorvara.newcross.android.en;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;
import com.wgcus.statisticslib.CommUtil;
import com.wgcus.statisticslib.EventLogUtil;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class PlatformUtil {
    public static int clickNotificationID;
    public static String clickNotificationType;

    public static boolean isBuildRelease() {
        return true;
    }

    public static boolean isNetEnable() {
        // Any network type other than 0 counts as connected.
        return CommUtil.getNetworkType(UnityPlayer.currentActivity.getApplicationContext()) != 0;
    }

    public static String getVersionName() {
        return "1.0.0";
    }

    public static int getVersionCode() {
        return 1;
    }

    public static String getAppLabel() {
        return CommUtil.getAppLabel(getApplicationContext());
    }

    public static int getClickNotificationId() {
        // Read-and-reset: a second call before the field is set again returns 0, so one click is
        // reported only once.
        int t = clickNotificationID;
        clickNotificationID = 0;
        return t;
    }

    public static String getClickNotificationType() {
        // Concatenating with an empty string gives an equal string, while the null check keeps
        // null from turning into the text null.
        String t = clickNotificationType == null ? null : "" + clickNotificationType;
        clickNotificationType = null;
        return t;
    }

    public static void shareTextPicture(String text, String picturePath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // A null or missing picture path sends the text alone, as text/plain. The null case throws
        // inside the try and is swallowed. A picture goes out as a content URI of the FileProvider,
        // as Android 7 and later refuse file URIs.
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            File f = new File(picturePath);
            if (f.exists()) {
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(UnityPlayer.currentActivity, UnityPlayer.currentActivity.getPackageName() + ".fileprovider", f));
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(UnityPlayer.currentActivity, intent);
    }

    public static void logException(String ex) {
        EventLogUtil.logException(ex);
    }

    public static void sendEmail(String emailSubject, String emailText, String emailAddress) {
        String phoneInfo = Build.MODEL + " " + Build.VERSION.RELEASE;
        Uri uri = Uri.parse("mailto:" + emailAddress);
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        // The subject joins the caller's subject, app label, version name, version code and device
        // info; for subject Help and label Game it starts "Help Game 1.0.0(1) " and then adds the
        // model and OS release.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, String.format("%s %s %s(%d) %s", emailSubject, CommUtil.getAppLabel(getApplicationContext()), getVersionName(), getVersionCode(), phoneInfo));
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);
        // The mailto: data limits the chooser to apps that handle that scheme, with the address as
        // the recipient.
        startActivity(UnityPlayer.currentActivity, Intent.createChooser(emailIntent, "Choose Email Client"));
    }

    public static boolean isApkInstalled(String apkPkgName) {
        return CommUtil.isAppInstalled(getApplicationContext(), apkPkgName);
    }

    public static int getApkVerCode(String apkPkgName) {
        return CommUtil.getInstalledAppVersionCode(getApplicationContext(), apkPkgName);
    }

    public static void launchApk(String apkPkgName) {
        CommUtil.startActivityByPackageName(getApplicationContext(), apkPkgName);
    }

    public static void openAppWithGooglePlay(String appPkgName) {
        CommUtil.openAppWithGooglePlay(getApplicationContext(), appPkgName);
    }

    public static void restartApplication() {
        // The new thread launches the app again and then kills this process, while the caller's
        // thread finishes the current activity, so the app comes back in a fresh process.
        Thread th = new Thread() {
            @Override
            public void run() {
                Intent intent = PlatformUtil.getApplicationContext().getPackageManager().getLaunchIntentForPackage(PlatformUtil.getApplicationContext().getPackageName());
                // CLEAR_TOP removes activities above an existing instance of the launch activity
                // in its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PlatformUtil.startActivity(UnityPlayer.currentActivity, intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        };
        th.start();
        UnityPlayer.currentActivity.finish();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getUniquePsuedoID() {
        // Each of the 13 Build fields adds the last digit of its length after the prefix; for
        // example a MODEL of length 12 adds 2, giving a 15-digit string.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        try {
            // SERIAL is read by reflection; if that fails, the hash of the fixed word serial takes
            // its place, so the result then depends only on the Build lengths. The two int hashes
            // become the UUID's halves, so the value repeats across calls on an unchanged device.
            String serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            return new UUID(m_szDevIDShort.hashCode(), "serial".hashCode()).toString();
        }
    }

    public static String getMobileNetworkOperator() {
        return "unknown";
    }

    private static Context getApplicationContext() {
        return UnityPlayer.currentActivity.getApplicationContext();
    }

    public static String getImeiData() {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Any throwable, including a refused permission, returns the empty string instead.
            imei = tm.getDeviceId();
            return imei;
        } catch (Throwable th) {
            return imei;
        }
    }

    public static String getAndroidID() {
        try {
            return Settings.Secure.getString(UnityPlayer.currentActivity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAdvertisingId() {
        try {
            // This lookup blocks and fails on the main thread; any error, that one included,
            // yields an empty string.
            AdvertisingIdClient.Info advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(UnityPlayer.currentActivity);
            return advertisingInfo.getId();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void CopyTextToClipboard(final String text) {
        try {
            // The copy is posted to the UI thread, so the method returns before it runs, and
            // errors inside the runnable are not caught by this try.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager cm = (ClipboardManager) PlatformUtil.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // ExchangeCode is only the clip's label; the copied content is the given text.
                    ClipData clip = ClipData.newPlainText("ExchangeCode", text);
                    cm.setPrimaryClip(clip);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Logs the call and starts the activity, skipping a null intent.
    public static void startActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
