/*
 * Turns in-app link strings into Intents for the app's screens. A link's host picks a section, and
 * its "action" query parameter picks a screen within that section. Other parameters such as
 * goods_id, store_id or id choose a detail screen over a list screen and are passed on as extras.
 * The two public getIntent overloads handle the four home-tab links themselves and pass every
 * other link to the private getNormalIntent, which returns null for any link it cannot map.
 * doSmsOpenApp handles a link the app was opened with and uses the HomeActivity-aware overload.
 */
package com.car.cjj.android.refactor.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.car.cjj.android.application.CheJJApp;
import com.car.cjj.android.application.Session;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.refactor.car.privilege.RePrivilegeCarActivity;
import com.car.cjj.android.refactor.maintenance.EditCarInfoActivity;
import com.car.cjj.android.refactor.maintenance.OrderListForPackageActivity;
import com.car.cjj.android.refactor.maintenance.orderdetail.OrderDetailForPackageActivity;
import com.car.cjj.android.ui.base.CheJJWebViewActivity;
import com.car.cjj.android.ui.carlife.BrandActivity;
import com.car.cjj.android.ui.carlife.ClassifyActivity;
import com.car.cjj.android.ui.carlife.FlashSaleActivity;
import com.car.cjj.android.ui.carlife.TourActivity;
import com.car.cjj.android.ui.carmall.CarMallActivity;
import com.car.cjj.android.ui.carmall.CarMallDetailActivity;
import com.car.cjj.android.ui.carservice.CarMaintenanceActivity;
import com.car.cjj.android.ui.carservice.ShopDetailActivity;
import com.car.cjj.android.ui.groupbuy.GroupBuyActivity;
import com.car.cjj.android.ui.home.BindCarActivity;
import com.car.cjj.android.ui.home.HomeActivity;
import com.car.cjj.android.ui.home.ShopsActivity;
import com.car.cjj.android.ui.integralmall.IntegralProductDetail2Activity;
import com.car.cjj.android.ui.login.LoginBySmsActivity;
import com.car.cjj.android.ui.login.helper.LoginThemeHelper;
import com.car.cjj.android.ui.query.CarQueryHomeActivity;
import com.car.cjj.android.ui.query.FindCarActivity;
import com.car.cjj.android.ui.specialcar.detail.NewParameterCarActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static methods and no state of its own, but it reads login state from Session and
 * writes Session.TO_SUB.
 */
public class ParseActivity{

    /**
     * Handles a "brisalor" link that opened the app. Any exception is caught and only printed, so a
     * bad link never crashes the caller.
     */
    public static void doSmsOpenApp(Intent intent, Context context) {
        try {
            // The intent carries no data when the app is opened without a link, so there is
            // nothing to resolve.
            Uri uri = intent.getData();
            if (null == uri) {
                return;
            }
            String scheme = uri.getScheme();
            // Links with any other scheme are ignored silently.
            if ("brisalor".equals(scheme)) {
                // The login screen is started, but execution does not return here, so the link is
                // still resolved and its target started afterwards.
                if (!Session.isLogin()) {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(context, LoginBySmsActivity.class);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(loginIntent);
                }
                HelperFromZhl.logi("uri", uri.toString());
                // authBfore is passed as "", so the login gate inside getNormalIntent never
                // applies here. Login is handled only by the check above. The four home-tab links
                // switch tabs on the HomeActivity the link opened, once its own first tab is shown
                // (a hide and a show run together would leave the tab's onHiddenChanged uncalled).
                ((HomeActivity) context).getFragmentManager().executePendingTransactions();
                // The cast assumes context is a HomeActivity. If it is not, the ClassCastException
                // lands in the catch below and nothing is started.
                Intent data = getIntent((HomeActivity) context, context, uri.toString(), "", "");
                if (null != data) {
                    context.startActivity(data);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Does not check linkWeb. The title is left empty and the link goes in as a full URL, unlike
     * the relative "web_url" extra used for group links.
     */
    public static Intent getWebViewIntent(Context context, String linkWeb) {
        Intent data = new Intent();
        data.setClass(context, CheJJWebViewActivity.class);
        data.putExtra("web_title", "");
        data.putExtra("full_web_url", linkWeb);
        return data;
    }


	/**
	 * Maps a non-tab link to its screen. A non-empty linkApp always takes precedence, so an
	 * unmatched linkApp returns null and linkWeb is not tried as a fallback. Both callers reach
	 * this method only after the same authBfore check has failed.
	 */
	private static Intent getNormalIntent(Context context, String linkApp, String linkWeb,
			String authBfore) {
		Intent data = new Intent();
		if (!Session.isLogin() && "1".equals(authBfore)) {// 需要登陆后跳转
			data.setClass(context, LoginBySmsActivity.class);
			data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		} else {
			// linkWeb is consulted only when there is no app link. If both are empty, no intent is
			// produced.
			if (StringUtils.isEmpty(linkApp)) {
				if (StringUtils.isEmpty(linkWeb)) {
					data = null;
					return data;
				} else {
					data = getWebViewIntent(context, linkWeb);
				}
			} else {
				Uri uri = Uri.parse(linkApp);
				String host = uri.getHost();
				String action = uri.getQueryParameter("action");
				if (StringUtils.isEmpty(host) || StringUtils.isEmpty(action)) {
					data = null;
					return data;
				} else {
					// Any action not listed under a host, and any unknown host, makes the method
					// return null.
					if ("carservice".equals(host)) {
						if ("store".equals(action)) {// 福利爆品
							String goods_id = uri.getQueryParameter("goods_id");
							if (StringUtils.isEmpty(goods_id)) {
								data.setClass(context, CarMallActivity.class);
							} else {
								data.setClass(context, CarMallDetailActivity.class);
								data.putExtra("goods_id", goods_id);
							}
						} else if ("storedetail".equals(action)) {// 维修店
							String storeid = uri.getQueryParameter("store_id");
							if (StringUtils.isEmpty(storeid)) {
								data.setClass(context, ShopsActivity.class);
							} else {
								data.setClass(context, ShopDetailActivity.class);
								data.putExtra("storeid", storeid);
							}
						} else if ("storelist".equals(action)) {
							data.setClass(context, ShopsActivity.class);
						} else if ("reservation".equals(action)) {
							// This action checks login itself, whatever authBfore says. A
							// logged-in member whose car id is empty is sent to bind a car first.
							if (Session.isLogin()) {
								if (TextUtils.isEmpty(Session.getsLoginBean().getMember_cars()
										.getId())) {
									data.setClass(context, BindCarActivity.class);
								} else {
									data.setClass(context, CarMaintenanceActivity.class);
								}
							} else {
								data.setClass(context, LoginBySmsActivity.class);
							}

						} else if ("maintence".equals(action)) {// 维保卡
							data.setClass(context, EditCarInfoActivity.class);
						} else if ("maintenceDetail".equals(action)) {// 维保卡
																		// 维保卡详情
							String id = uri.getQueryParameter("id");
							// Without an id the order list opens. With an id, the detail screen
							// opens with the value under "id".
							if (HelperFromZhl.isNull(id)) {
								data.setClass(context, OrderListForPackageActivity.class);
							} else {
								data.setClass(context, OrderDetailForPackageActivity.class);
								data.putExtra("id", id);
							}
						} else {
							data = null;
							return data;
						}
					} else if ("cartrade".equals(host)) {
						if ("tehui".equals(action)) {// 特惠车限时抢购
							// The goods_id parameter is read twice, once for the test and once for
							// the extra.
							if (StringUtils.isEmpty(uri.getQueryParameter("goods_id"))) {
								data.setClass(context, RePrivilegeCarActivity.class);
							} else {
								data.setClass(context, NewParameterCarActivity.class);
								data.putExtra("goods_id", uri.getQueryParameter("goods_id"));
							}
						} else if ("groupbuy".equals(action)) {// 车主团购
							data.setClass(context, GroupBuyActivity.class);
						} else if ("group".equals(action)) {// 车主团购 群
							if (StringUtils.isEmpty(uri.getQueryParameter("id"))) {
								data.setClass(context, GroupBuyActivity.class);
							} else {
								// Puts a relative path under "web_url", with the id appended,
								// rather than a full URL under "full_web_url".
								data.setClass(context, CheJJWebViewActivity.class);
								data.putExtra("web_title", "团购详情");
								data.putExtra("web_url",
										"index.php?act=wechat_mobile&m=groupon&op=show&id="
												+ uri.getQueryParameter("id"));
							}

						} else if ("eval".equals(action)) {// 评估计算器
							// Ignores authBfore. When logged out, it sets sJustCloseAfterLogin and
							// returns the task-clearing login intent at once.
							if (!Session.isLogin()) {
								LoginThemeHelper.sJustCloseAfterLogin = true;
								data.setClass(context, LoginBySmsActivity.class);
								data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
								return data;
							} else {
								// The shared intent is replaced by a new one, so nothing set on
								// data before this point carries over.
								data = new Intent(context, CheJJWebViewActivity.class);
								data.putExtra("no_filter", true);
								String eval_url = "http://www.carapp.example//index.php?act=car_eval&op=info";
								data.putExtra("full_web_url", eval_url);
							}

						} else if ("inquery".equals(action)) {// 车辆查询
							data.setClass(context, FindCarActivity.class);
						} else if ("memCars".equals(action)) {// 车辆信息查询
							// There is no list fallback here. A missing goods_id yields null, and
							// a present one is passed under "data" with empty store fields.
							if (!HelperFromZhl.isNull(uri.getQueryParameter("goods_id"))) {
								data.setClass(context, CarQueryHomeActivity.class);
								data.putExtra("data", uri.getQueryParameter("goods_id"));
								data.putExtra("store_id", "");
								data.putExtra("store_name", "");
							} else {
								data = null;
								return data;
							}
						} else {
							data = null;
							return data;
						}
					} else if ("carlife".equals(host)) {
						// Unlike the carservice "store" action, a missing goods_id here yields
						// null rather than a list screen.
						if ("store".equals(action)) {// 爆品抢购
							String goods_id = uri.getQueryParameter("goods_id");
							if (StringUtils.isEmpty(goods_id)) {
								data = null;
								return data;
							} else {
								data.setClass(context, IntegralProductDetail2Activity.class);
								data.putExtra("data", goods_id);
							}
						} else if ("tour".equals(action)) {// 车旅乐游
							data.setClass(context, TourActivity.class);
						} else if ("brand".equals(action)) {// 品牌专区
							data.setClass(context, BrandActivity.class);
						} else if ("flash".equals(action)) {// 限时闪购
							data.setClass(context, FlashSaleActivity.class);
						} else if ("classify".equals(action)) {// 品类专区
							data.setClass(context, ClassifyActivity.class);
						} else if ("signin".equals(action)) {// 签到
							// Posts the SIGN event instead of choosing a screen. The intent
							// returned for this action has no target class set.
							EventBus.getDefault().post(EventBusMessage.SIGN);
							HelperFromZhl.logi("signin", "signin");
						} else {
							data = null;
							return data;
						}
					} else {
						data = null;
						return data;
					}
				}
			}
		}
		return data;
	}


	public static Intent getIntent(HomeActivity homeA, Context context, String linkApp, String linkWeb,
    		String authBfore){
    	Intent data = null;
    	Intent loginIntent = new Intent();
		// Unlike the Context overload, this login intent gets no task flags.
		if (!Session.isLogin() && "1".equals(authBfore)) {// 需要登陆后跳转
			loginIntent.setClass(context, LoginBySmsActivity.class);
			data = loginIntent;
		} else {
			if (StringUtils.isEmpty(linkApp)) {
				if (StringUtils.isEmpty(linkWeb)) {
					return data;
				} else {
					data = getWebViewIntent(context, linkWeb);
				}
			} else {
				Uri uri = Uri.parse(linkApp);
				String host = uri.getHost();
				String action = uri.getQueryParameter("action");
				if (StringUtils.isEmpty(host) || StringUtils.isEmpty(action)) {
					return data;
				} else {
					// Each of the four tab links switches the tab on homeA and leaves data null,
					// so doSmsOpenApp starts nothing for them.
					if ("carservice".equals(host) && "carservicehome".equals(action)) {
						homeA.selectedServicesView();
					} else if ("cartrade".equals(host) && "cartradehome".equals(action)) {
						homeA.selectedBusinessView();
					} else if ("carlife".equals(host) && "carlifehome".equals(action)) {
						homeA.selectedLifeView();
					} else if ("carinternet".equals(host) && "carinternethome".equals(action)) {
						homeA.showCenterLayout();
					} else {
						data = getNormalIntent(context, linkApp, linkWeb, authBfore);
					}
				}
			}
		}
    	return data;
    }
	
    /**
     * Used without a HomeActivity at hand. For the tab links it records the wanted tab in the
     * shared Session.TO_SUB field and returns to HomeActivity; all other links go through
     * getNormalIntent.
     */
    public static Intent getIntent(Context context, String linkApp, String linkWeb,
    		String authBfore){
    	Intent data = null;
    	Intent loginIntent = new Intent();
		if (!Session.isLogin() && "1".equals(authBfore)) {// 需要登陆后跳转
			loginIntent.setClass(context, LoginBySmsActivity.class);
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			data = loginIntent;
		} else {
			if (StringUtils.isEmpty(linkApp)) {
				if (StringUtils.isEmpty(linkWeb)) {
					return data;
				} else {
					data = getWebViewIntent(context, linkWeb);
				}
			} else {
				Uri uri = Uri.parse(linkApp);
				String host = uri.getHost();
				String action = uri.getQueryParameter("action");
				if (StringUtils.isEmpty(host) || StringUtils.isEmpty(action)) {
					return data;
				} else {
					if ("carservice".equals(host) && "carservicehome".equals(action)) {
						// The tab name is stored before HomeActivity is started. CLEAR_TOP with
						// SINGLE_TOP reuses an existing HomeActivity in the task and removes the
						// activities above it.
						Session.TO_SUB = "car_service";
						Intent intent = new Intent(context,
								HomeActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
						try {
							// closeAllActivity runs only after the HomeActivity start request is
							// made. Any exception it throws is swallowed.
							CheJJApp.getInstance().closeAllActivity();
						} catch (Exception e) {
						}
					} else if ("cartrade".equals(host) && "cartradehome".equals(action)) {
						Session.TO_SUB = "car_business";
						Intent intent = new Intent(context,
								HomeActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
						try {
							CheJJApp.getInstance().closeAllActivity();
						} catch (Exception e) {
						}
					} else if ("carlife".equals(host) && "carlifehome".equals(action)) {
						Session.TO_SUB = "car_life";
						Intent intent = new Intent(context,
								HomeActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
						try {
							CheJJApp.getInstance().closeAllActivity();
						} catch (Exception e) {
						}
					} else if ("carinternet".equals(host) && "carinternethome".equals(action)) {
						Session.TO_SUB = "car_net";
						Intent intent = new Intent(context,
								HomeActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
						try {
							CheJJApp.getInstance().closeAllActivity();
						} catch (Exception e) {
						}
					} else {
						// Gets every link that is not one of the four host/action pairs above,
						// including known hosts with other actions.
						data = getNormalIntent(context, linkApp, linkWeb, authBfore);
					}
				}
			}
		}
    	// This is null after any tab link, since that case starts HomeActivity directly instead of
    	// returning an intent.
    	return data;
    }
}
