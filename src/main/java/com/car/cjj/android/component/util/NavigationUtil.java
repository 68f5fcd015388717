/*
 * Opens navigation or a map marker for a coordinate in the first suitable installed map app.
 * navigation first requires package com.autonavi.minimap. If it is missing, the user only gets a
 * dialog offering its website, even when other map apps exist. Otherwise a geo: intent is resolved
 * against the package manager, and containMap scans the matching activities for known packages in
 * a fixed priority order. The first package found gets a launch intent in its own URI format.
 * Coordinates and addressName are concatenated into each URI as given.
 */
package com.car.cjj.android.component.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.net.URISyntaxException;
import java.util.List;

/**
 * 地图导航
 */
public class NavigationUtil {
	public static void navigation(final Context context, String latitude,
			String longitude, String addressName) {
		Log.i("-----gd------", "-----11------");
		boolean isInstalled = HelperFromZhl.isAvilible(context,
				"com.autonavi.minimap");
		if (!isInstalled) {
			HelperFromZhl.showSimpleDialog(context, "导航提示", "您没有安装高德地图，是否安装高德地图开始导航？",
					"确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Confirm closes the dialog and opens the package's website through a
							// plain VIEW intent instead of navigating.
							dialog.dismiss();
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							Uri content_url = Uri
									.parse("http://www.autonavi.com/");
							intent.setData(content_url);
							intent.putExtra("no_filter", true);
							context.startActivity(intent);
						}
					}, "取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		} else {
			// Example: latitude "30.5", longitude "114.3", addressName "Home" gives
			// "geo:30.5,114.3?q=30.5,114.3(Home)". This intent is never started; it only feeds
			// queryIntentActivities so the branches below can see which map apps accept geo links.
			String uri = "geo:" + latitude + "," + longitude + "?q="
					+ latitude + "," + longitude + "(" + addressName + ")";
			Uri mUri = Uri.parse(uri);
			Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
			List<ResolveInfo> resolves = context.getPackageManager()
					.queryIntentActivities(mIntent, 0);
			ResolveInfo info;
			// Branches are tried top to bottom and only the first match launches, so reordering
			// them changes which app wins when several are installed.
			if (containMap("com.autonavi.xmgd.navigator", resolves) != null) {
				Log.i("-----gd------", "----33-------");
				Intent intent = new Intent("com.autonavi.xmgd.action.NAVIGATOR");
				// This NAVI URI puts longitude before latitude, unlike every other branch.
				intent.setData(Uri.parse("NAVI:" + longitude + ","
						+ latitude));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("no_filter", true);
				context.startActivity(intent);
			} else if (containMap("com.autonavi.xmgd.navigator.mipad", resolves) != null) {
				Log.i("-----gd------", "-----44------");
				Intent intent = new Intent("com.autonavi.xmgd.action.NAVIGATOR");
				intent.setData(Uri.parse("NAVI:" + longitude + ","
						+ latitude));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("no_filter", true);
				context.startActivity(intent);
			} else if ((info = containMap("com.autonavi.minimap", resolves)) != null) {
				Log.i("-----gd------", "-----55------");
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse("androidamap://navi?sourceApplication="
								+ "示例应用" + "&poiname=" + addressName
								+ "&lat=" + latitude + "&lon="
								+ longitude + "&dev=0"));
				intent.setPackage(info.activityInfo.packageName);
				intent.putExtra("no_filter", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if ((info = containMap("com.autonavi.minimap.custom", resolves)) != null) {
				Log.i("-----gd------", "------66-----");
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse("androidamap://navi?sourceApplication="
								+ "示例应用" + "&poiname=" + addressName
								+ "&lat=" + latitude + "&lon="
								+ longitude + "&dev=0"));
				intent.setPackage(info.activityInfo.packageName);
				intent.putExtra("no_filter", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (containMap("com.baidu.BaiduMap.pad", resolves) != null) {
				Log.i("-----gd------", "----77-------");
				try {
				String url = "intent://map/marker?location="
							+ latitude
							+ ","
							+ longitude
							+ "&coord_type=gcj02&title="
							+ addressName
							+ "&content=&src="+"示例应用"+"#Intent;scheme=bdapp;package=com.baidu.BaiduMap.pad;end";
				Intent intent = Intent.getIntent(url);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("no_filter", true);
				context.startActivity(intent);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			} else if (containMap("com.baidu.BaiduMap", resolves) != null) {
				Log.i("-----gd------", "-------88----");
				try {
					String url = "intent://map/marker?location="
							+ latitude
							+ ","
							+ longitude
							+ "&coord_type=gcj02&title="
							+ addressName
							+ "&content=&src="+"示例应用"+"#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
					Intent intent = Intent.getIntent(url);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("no_filter", true);
					context.startActivity(intent);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			} else if ((info = containMap("com.google.android.apps.maps", resolves)) != null) {
				// setClassName targets the exact resolved activity. The second addFlags with the
				// same flag has no further effect.
				Log.i("-----gd------", "-----99------");
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q="
								+ latitude + "," + longitude + "("
								+ addressName + ")"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClassName(info.activityInfo.packageName,
						info.activityInfo.name);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("no_filter", true);
				context.startActivity(intent);
			} else {
				Log.i("-----gd------", "-------1010----");
				// Used when no listed package handles geo links: a web marker URL opened with
				// BROWSABLE and DEFAULT categories.
				Intent it = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://api.map.baidu.com/marker?location="
								+ latitude + "," + longitude + "&title="
								+ addressName + "&content=&output=html&src="+"示例应用"));
				it.addCategory("android.intent.category.BROWSABLE");
				it.addCategory("android.intent.category.DEFAULT");
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.putExtra("no_filter", true);
				context.startActivity(it);
			}
			Log.i("-----gd------", "----1111111-------");
		}
	}

	/**
	 * Linear scan that returns the first ResolveInfo whose activity package equals pkgName
	 * exactly. It returns null for a null list or no match.
	 */
	private static ResolveInfo containMap(String pkgName,
			List<ResolveInfo> list) {
		if 
		(list != null) {
			for (ResolveInfo info : list) {
				if (pkgName.equals(info.activityInfo.packageName)) {
					return info;
				}
			}
		}

		return null;
	}
}
