/*
 * Sends an image to other installed apps through ACTION_SEND intents. Two methods target a fixed
 * package and activity directly and turn any launch failure into a not-installed toast.
 * shareViaPackage instead asks the package manager for image/jpeg handlers and picks the first
 * whose names contain a keyword.
 */
package com.nordetix.tattoomaster.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

public class ShareHelper {
    public static void shareToWeChat(Context context, Uri uriToImage, String shareText) {
        try {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.SEND");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra(Intent.EXTRA_STREAM, uriToImage);
            intent.setType("image/*");
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "你没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareToWeChatTimeline(Context context, Uri uriToImage, String shareText) {
        try {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.SEND");
            intent.addCategory("android.intent.category.DEFAULT");
            // The two flags are distinct single bits, so adding them equals OR-ing them. The first
            // lets the receiver read the stream URI, and the second allows starting from a
            // non-activity context.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION + Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("image/*");
            intent.putExtra("kdescription", shareText);
            intent.putExtra(Intent.EXTRA_STREAM, uriToImage);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "你没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * focusKeyword is matched against lowercased names, so it must itself be lowercase to match,
     * e.g. "qq".
     */
    public static void shareViaPackage(Context context, String focusKeyword, Uri uriToImage, String shareText, int appType) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
        // With no image handler at all, the method returns without any toast.
        if (!resInfo.isEmpty()) {
            boolean isTarget = false;
            for (ResolveInfo info : resInfo) {
                String packageName = info.activityInfo.packageName.toLowerCase();
                String className = info.activityInfo.name.toLowerCase();
                if (packageName.contains(focusKeyword) || className.contains(focusKeyword)) {
                    isTarget = true;
                    // Extras are set only on a match, and setPackage limits the chooser to that
                    // one package.
                    share.putExtra(Intent.EXTRA_STREAM, uriToImage);
                    share.putExtra("kdescription", shareText);
                    share.setPackage(info.activityInfo.packageName);
                    // The first matching handler wins, in the order the package manager returned
                    // them.
                    break;
                }
            }
            if (isTarget) {
                context.startActivity(Intent.createChooser(share, "Select"));
            } else {
                // appType 0 and 1 pick the toast; any other value fails silently.
                if (appType == 0) {
                    Toast.makeText(context, "你没有安装QQ", Toast.LENGTH_SHORT).show();
                } else if (appType == 1) {
                    Toast.makeText(context, "你没有微博", Toast.LENGTH_SHORT).show();
                } else {
                    return;
                }
            }
        }
    }
}
