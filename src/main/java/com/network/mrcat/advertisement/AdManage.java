/*
 * Routes ad display requests from placement names to singleton ad managers, and drives how those
 * managers are initialised and loaded. For native (nav) and banner slots, a placement first tries
 * its own manager. When that manager can't show and its switch is on, the ready managers are
 * gathered into NavBean entries, sorted with NavComparator, and the first entry's adName picks the
 * manager that shows under the caller's placement. Interstitial requests always go through that
 * pooled pick, which is limited to the start_int and INT1 managers; when nothing is shown, a
 * MrCatEvent carrying showNum is posted instead. All mutable state sits in the getInstance()
 * singletons and DataManage, which every static method here reads or drives.
 */
package com.network.mrcat.advertisement;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.ads.AdView;
import com.network.mrcat.advertisement.load.AdEXTRA1Manage;
import com.network.mrcat.advertisement.load.AdEXTRA2Manage;
import com.network.mrcat.advertisement.load.AdGamelinkactManage;
import com.network.mrcat.advertisement.load.AdGamelinkbackManage;
import com.network.mrcat.advertisement.load.AdGamelinkintoManage;
import com.network.mrcat.advertisement.load.AdInt1NewManage;
import com.network.mrcat.advertisement.load.AdInt2NewManage;
import com.network.mrcat.advertisement.load.AdListbackManage;
import com.network.mrcat.advertisement.load.AdListdisconManage;
import com.network.mrcat.advertisement.load.AdLocationbackManage;
import com.network.mrcat.advertisement.load.AdMenubackManage;
import com.network.mrcat.advertisement.load.AdNav_report_con;
import com.network.mrcat.advertisement.load.AdNav_report_discon;
import com.network.mrcat.advertisement.load.AdNav_report_fail;
import com.network.mrcat.advertisement.load.AdNav_report_gamelink;
import com.network.mrcat.advertisement.load.AdNav_report_home;
import com.network.mrcat.advertisement.load.AdNav_report_network;
import com.network.mrcat.advertisement.load.AdNav_report_secure;
import com.network.mrcat.advertisement.load.AdNetworkactManage;
import com.network.mrcat.advertisement.load.AdNetworkbackManage;
import com.network.mrcat.advertisement.load.AdNetworkintoManage;
import com.network.mrcat.advertisement.load.AdSecureactManage;
import com.network.mrcat.advertisement.load.AdSecurebackManage;
import com.network.mrcat.advertisement.load.AdSecureintoManage;
import com.network.mrcat.advertisement.load.AdStartIntManage;
import com.network.mrcat.advertisement.load.Banner_report_con;
import com.network.mrcat.advertisement.load.Banner_report_discon;
import com.network.mrcat.advertisement.load.Banner_report_fail;
import com.network.mrcat.advertisement.load.Banner_report_gamelink;
import com.network.mrcat.advertisement.load.Banner_report_network;
import com.network.mrcat.advertisement.load.Banner_report_secure;
import com.network.mrcat.advertisement.load.NavBean;
import com.network.mrcat.data.DataManage;
import com.network.mrcat.data.MrCatEvent;
import com.network.mrcat.data.NavComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no instance state; every method is static, so callers from any screen see the same ready,
 * switch and adId flags on the shared manager singletons.
 */
public class AdManage {

    /**
     * Keys for the EXTRA and INT interstitial placements. showIntAd switches on the same literal
     * strings, so these values must stay equal to its case labels.
     */
    public static String EXTRA1 = "EXTRA1";
    public static String EXTRA2 = "EXTRA2";

    public static String INT1 = "INT1";
    public static String INT2 = "INT2";

    public static long navShowMainTime = 0;
    public static long navShowReportTime = 0;

    public static String adShow = "cqknqr";
    public static String adClick = "4azycv";

    public static String adApply = "2906ms";


    /**
     * Placement names passed around as adv_type. Each value equals its field name. showNavAd,
     * showBannerAd and showIntAd compare against the same literals directly rather than through
     * these fields, so changing a value here does not retarget those branches.
     */
    public static String start_open = "start_open";
    public static String start_int = "start_int";
    public static String home = "home";
    public static String report_con = "report_con";
    public static String report_discon = "report_discon";
    public static String report_fail = "report_fail";
    public static String locationback = "locationback";
    public static String menuback = "menuback";
    public static String listback = "listback";
    public static String listdiscon = "listdiscon";
    public static String secureinto = "secureinto";
    public static String secureact = "secureact";
    public static String secureback = "secureback";
    public static String gamelinkinto = "gamelinkinto";
    public static String gamelinkact = "gamelinkact";
    public static String gamelinkback = "gamelinkback";
    public static String networkinto = "networkinto";
    public static String networkact = "networkact";
    public static String networkback = "networkback";
    public static String report_secure = "report_secure";
    public static String report_gamelink = "report_gamelink";
    public static String report_network = "report_network";


    /**
     * Shows the native ad for one placement and returns the name of what was shown, or an empty
     * string when nothing was. A placement whose own manager is ready shows itself and returns
     * adv_type. Otherwise the choice goes to showOtherNav, but only when that manager's switchAdv
     * is on, and its result is returned. Types with no branch, including null, reach the final
     * return and get an empty string.
     */
    public static String showNavAd(FrameLayout container, int gravity, String adv_type) {

        if ("report_secure".equals(adv_type)) {

            if (AdNav_report_secure.getInstance().isAdAvailable()) {
                // The caller's container and gravity pass through unchanged, and returning
                // adv_type tells the caller that its own slot's ad was used.
                AdNav_report_secure.getInstance().showAd(container, gravity, adv_type);

                return adv_type;
            } else {
                // switchAdv gates only the fallback: with it off, an unready placement shows
                // nothing even when other navs are ready.
                if (AdNav_report_secure.getInstance().switchAdv) {
                    return showOtherNav(container, gravity, adv_type);
                }
                return "";
            }
        }
        if ("report_gamelink".equals(adv_type)) {
            if (AdNav_report_gamelink.getInstance().isAdAvailable()) {
                AdNav_report_gamelink.getInstance().showAd(container, gravity, adv_type);

                return adv_type;
            } else {
                if (AdNav_report_gamelink.getInstance().switchAdv) {
                    return showOtherNav(container, gravity, adv_type);
                }
                return "";
            }
        }
        if ("report_network".equals(adv_type)) {
            if (AdNav_report_network.getInstance().isAdAvailable()) {
                AdNav_report_network.getInstance().showAd(container, gravity, adv_type);

                return adv_type;
            } else {
                if (AdNav_report_network.getInstance().switchAdv) {
                    return showOtherNav(container, gravity, adv_type);
                }
                return "";
            }
        }
        // report_con has no direct path. It is shown only through showOtherNav, where its ad
        // competes with the other ready navs.
        if ("report_con".equals(adv_type)) {
            if (AdNav_report_con.getInstance().switchAdv) {
                return showOtherNav(container, gravity, adv_type);
            }
            return "";
        }
        if ("report_discon".equals(adv_type)) {
            if (AdNav_report_discon.getInstance().isAdAvailable()) {
                AdNav_report_discon.getInstance().showAd(container, gravity, adv_type);

                return adv_type;
            } else {
                if (AdNav_report_discon.getInstance().switchAdv) {
                    return showOtherNav(container, gravity, adv_type);
                }
                return "";
            }
        }
        if ("report_fail".equals(adv_type)) {
            if (AdNav_report_fail.getInstance().isAdAvailable()) {
                AdNav_report_fail.getInstance().showAd(container, gravity, adv_type);

                return adv_type;
            } else {
                if (AdNav_report_fail.getInstance().switchAdv) {
                    return showOtherNav(container, gravity, adv_type);
                }
                return "";
            }
        }
        // Like report_con, home never shows its own ad directly. With AdNav_report_home's switch
        // on it goes to the pooled pick, where the home ad is one of the candidates.
        if ("home".equals(adv_type)) {
            if (AdNav_report_home.getInstance().switchAdv) {
                return showOtherNav(container, gravity, adv_type);
            }
            return "";
        }

        // Any other adv_type, such as an interstitial name or start_open, shows nothing here.
        return "";
    }

    /**
     * Builds a pool of every nav manager whose ad is ready, ignoring the requested placement and
     * each member's own switchAdv, then shows the one that sorts first under NavComparator. The
     * winner is shown with the caller's adv_type rather than its own name, and the winner's adName
     * is returned. With no ready nav the list stays empty, showAdvNav stays empty, no branch below
     * matches, and an empty string comes back with nothing shown.
     */
    public static String showOtherNav(FrameLayout container, int gravity, String adv_type) {
        List<NavBean> mList = new ArrayList<>();
        String showAdvNav = "";

        // Candidates are added in a fixed order: secure, con, home, fail, discon, gamelink,
        // network. Collections.sort is stable, so entries the comparator ranks equal keep this
        // order and the earliest one wins a tie.
        if (AdNav_report_secure.getInstance().isAdAvailable()) {
            NavBean bean = new NavBean();
            bean.adName = AdNav_report_secure.getInstance().adName;
            bean.adv_scale = AdNav_report_secure.getInstance().adv_scale;
            mList.add(bean);
        }
        if (AdNav_report_con.getInstance().isAdAvailable()) {
            NavBean bean = new NavBean();
            bean.adName = AdNav_report_con.getInstance().adName;
            bean.adv_scale = AdNav_report_con.getInstance().adv_scale;
            mList.add(bean);
        }
        if (AdNav_report_home.getInstance().isAdAvailable()) {
            NavBean bean = new NavBean();
            bean.adName = AdNav_report_home.getInstance().adName;
            bean.adv_scale = AdNav_report_home.getInstance().adv_scale;
            mList.add(bean);
        }
        if (AdNav_report_fail.getInstance().isAdAvailable()) {
            NavBean bean = new NavBean();
            bean.adName = AdNav_report_fail.getInstance().adName;
            bean.adv_scale = AdNav_report_fail.getInstance().adv_scale;
            mList.add(bean);
        }
        if (AdNav_report_discon.getInstance().isAdAvailable()) {
            NavBean bean = new NavBean();
            bean.adName = AdNav_report_discon.getInstance().adName;
            bean.adv_scale = AdNav_report_discon.getInstance().adv_scale;
            mList.add(bean);
        }
        if (AdNav_report_gamelink.getInstance().isAdAvailable()) {
            NavBean bean = new NavBean();
            bean.adName = AdNav_report_gamelink.getInstance().adName;
            bean.adv_scale = AdNav_report_gamelink.getInstance().adv_scale;
            mList.add(bean);
        }
        if (AdNav_report_network.getInstance().isAdAvailable()) {
            NavBean bean = new NavBean();
            bean.adName = AdNav_report_network.getInstance().adName;
            bean.adv_scale = AdNav_report_network.getInstance().adv_scale;
            mList.add(bean);
        }
        // Sorting and get(0) run only with at least one candidate, because get(0) on an empty list
        // would throw.
        if (mList.size() > 0) {
            Collections.sort(mList, new NavComparator());
            // Example: report_fail is not ready, its switch is on, and only the secure and network
            // navs are ready. The list holds their two beans and is sorted. If the first bean's
            // adName is report_network, that manager shows in the caller's container with adv_type
            // report_fail, and report_network is returned to showNavAd.
            showAdvNav = mList.get(0).adName;
        }
        // Dispatch is by adName string, so each manager's adName must equal one of these literals.
        // A winner whose adName matches none of them shows nothing, yet its name is still
        // returned.
        if ("report_secure".equals(showAdvNav)) {
            AdNav_report_secure.getInstance().showAd(container, gravity, adv_type);
        } else if ("report_gamelink".equals(showAdvNav)) {
            AdNav_report_gamelink.getInstance().showAd(container, gravity, adv_type);
        } else if ("report_network".equals(showAdvNav)) {
            AdNav_report_network.getInstance().showAd(container, gravity, adv_type);
        } else if ("report_con".equals(showAdvNav)) {
            AdNav_report_con.getInstance().showAd(container, gravity, adv_type);
        } else if ("report_discon".equals(showAdvNav)) {
            AdNav_report_discon.getInstance().showAd(container, gravity, adv_type);
        } else if ("report_fail".equals(showAdvNav)) {
            AdNav_report_fail.getInstance().showAd(container, gravity, adv_type);
        } else if ("home".equals(showAdvNav)) {
            AdNav_report_home.getInstance().showAd(container, gravity, adv_type);
        }

        return showAdvNav;
    }

    /**
     * Returns an AdView for a report placement, or null. The placement's own banner is used when
     * its id is available, its switch is on and its adId is not the literal none. The fallback to
     * showOtherBanner happens only when the switch is on and adId is none. A switched-on banner
     * whose adId is set but not yet available gets null rather than a substitute. No home branch
     * exists, so home and unknown types return null.
     */
    public static AdView showBannerAd(String adv_type, Context context) {

        if ("report_secure".equals(adv_type)) {
            // Example: with isAdIdAvailable true, switchAdv true and adId none, the first test
            // fails on adId and the second passes, so another placement's banner is returned.
            if (Banner_report_secure.getInstance().isAdIdAvailable && Banner_report_secure.getInstance().switchAdv && !"none".equals(Banner_report_secure.getInstance().adId)) {
                return Banner_report_secure.getInstance().showBanner(context);
            }
            // The second test repeats switchAdv, so a switched-off banner returns null whether
            // adId is none or not.
            if (Banner_report_secure.getInstance().switchAdv && "none".equals(Banner_report_secure.getInstance().adId)) {
                return showOtherBanner(context);
            }
            return null;
        }
        if ("report_gamelink".equals(adv_type)) {
            if (Banner_report_gamelink.getInstance().isAdIdAvailable && Banner_report_gamelink.getInstance().switchAdv && !"none".equals(Banner_report_gamelink.getInstance().adId)) {
                return Banner_report_gamelink.getInstance().showBanner(context);
            }
            if (Banner_report_gamelink.getInstance().switchAdv && "none".equals(Banner_report_gamelink.getInstance().adId)) {
                return showOtherBanner(context);
            }
            return null;
        }
        if ("report_network".equals(adv_type)) {
            // Logs the network banner's switch and adId at error level under the MrCat tag before
            // the same two tests run.
            Log.e("MrCat", "Banner_report_network.getInstance().switchAdv" + Banner_report_network.getInstance().switchAdv + "+++" + Banner_report_network.getInstance().adId);

            if (Banner_report_network.getInstance().isAdIdAvailable && Banner_report_network.getInstance().switchAdv && !"none".equals(Banner_report_network.getInstance().adId)) {
                return Banner_report_network.getInstance().showBanner(context);
            }
            if (Banner_report_network.getInstance().switchAdv && "none".equals(Banner_report_network.getInstance().adId)) {
                return showOtherBanner(context);
            }
            return null;
        }
        // Unlike in showNavAd, report_con has a direct banner path of its own here.
        if ("report_con".equals(adv_type)) {
            if (Banner_report_con.getInstance().isAdIdAvailable && Banner_report_con.getInstance().switchAdv && !"none".equals(Banner_report_con.getInstance().adId)) {
                return Banner_report_con.getInstance().showBanner(context);
            }
            if (Banner_report_con.getInstance().switchAdv && "none".equals(Banner_report_con.getInstance().adId)) {
                return showOtherBanner(context);
            }
            return null;
        }
        if ("report_discon".equals(adv_type)) {
            if (Banner_report_discon.getInstance().isAdIdAvailable && Banner_report_discon.getInstance().switchAdv && !"none".equals(Banner_report_discon.getInstance().adId)) {
                return Banner_report_discon.getInstance().showBanner(context);
            }
            if (Banner_report_discon.getInstance().switchAdv && "none".equals(Banner_report_discon.getInstance().adId)) {
                return showOtherBanner(context);
            }
            return null;
        }
        if ("report_fail".equals(adv_type)) {
            if (Banner_report_fail.getInstance().isAdIdAvailable && Banner_report_fail.getInstance().switchAdv && !"none".equals(Banner_report_fail.getInstance().adId)) {
                return Banner_report_fail.getInstance().showBanner(context);
            }
            if (Banner_report_fail.getInstance().switchAdv && "none".equals(Banner_report_fail.getInstance().adId)) {
                return showOtherBanner(context);
            }
            return null;
        }

        return null;
    }

    /**
     * Pools every banner that passes the same three checks used for a direct show, and returns the
     * banner that sorts first under NavComparator. The calling placement has adId none, so it
     * never qualifies for this pool. An empty pool, or a winner whose adName is not one of the
     * names below, returns null.
     */
    public static AdView showOtherBanner(Context context) {
        List<NavBean> mList = new ArrayList<>();
        String showAdvNav = "";

        // The insertion order is secure, gamelink, network, con, discon, fail, and it decides ties
        // because Collections.sort keeps equal elements in place.
        if (Banner_report_secure.getInstance().isAdIdAvailable && Banner_report_secure.getInstance().switchAdv && !"none".equals(Banner_report_secure.getInstance().adId)) {
            NavBean bean = new NavBean();
            bean.adName = Banner_report_secure.getInstance().adName;
            bean.adv_scale = Banner_report_secure.getInstance().adv_scale;
            mList.add(bean);
        }
        if (Banner_report_gamelink.getInstance().isAdIdAvailable && Banner_report_gamelink.getInstance().switchAdv && !"none".equals(Banner_report_gamelink.getInstance().adId)) {
            NavBean bean = new NavBean();
            bean.adName = Banner_report_gamelink.getInstance().adName;
            bean.adv_scale = Banner_report_gamelink.getInstance().adv_scale;
            mList.add(bean);
        }
        if (Banner_report_network.getInstance().isAdIdAvailable && Banner_report_network.getInstance().switchAdv && !"none".equals(Banner_report_network.getInstance().adId)) {
            NavBean bean = new NavBean();
            bean.adName = Banner_report_network.getInstance().adName;
            bean.adv_scale = Banner_report_network.getInstance().adv_scale;
            mList.add(bean);
        }
        if (Banner_report_con.getInstance().isAdIdAvailable && Banner_report_con.getInstance().switchAdv && !"none".equals(Banner_report_con.getInstance().adId)) {
            NavBean bean = new NavBean();
            bean.adName = Banner_report_con.getInstance().adName;
            bean.adv_scale = Banner_report_con.getInstance().adv_scale;
            mList.add(bean);
        }
        if (Banner_report_discon.getInstance().isAdIdAvailable && Banner_report_discon.getInstance().switchAdv && !"none".equals(Banner_report_discon.getInstance().adId)) {
            NavBean bean = new NavBean();
            bean.adName = Banner_report_discon.getInstance().adName;
            bean.adv_scale = Banner_report_discon.getInstance().adv_scale;
            mList.add(bean);
        }
        if (Banner_report_fail.getInstance().isAdIdAvailable && Banner_report_fail.getInstance().switchAdv && !"none".equals(Banner_report_fail.getInstance().adId)) {
            NavBean bean = new NavBean();
            bean.adName = Banner_report_fail.getInstance().adName;
            bean.adv_scale = Banner_report_fail.getInstance().adv_scale;
            mList.add(bean);
        }

        if (mList.size() > 0) {
            Collections.sort(mList, new NavComparator());
            showAdvNav = mList.get(0).adName;
        }
        // Banner adNames are matched with a _banner suffix, unlike the nav names in showOtherNav,
        // so these literals must equal the banner managers' adName values.
        if ("report_secure_banner".equals(showAdvNav)) {
            return Banner_report_secure.getInstance().showBanner(context);

        } else if ("report_gamelink_banner".equals(showAdvNav)) {
            return Banner_report_gamelink.getInstance().showBanner(context);

        } else if ("report_network_banner".equals(showAdvNav)) {
            return Banner_report_network.getInstance().showBanner(context);

        } else if ("report_con_banner".equals(showAdvNav)) {
            return Banner_report_con.getInstance().showBanner(context);

        } else if ("report_discon_banner".equals(showAdvNav)) {
            return Banner_report_discon.getInstance().showBanner(context);

        } else if ("report_fail_banner".equals(showAdvNav)) {
            return Banner_report_fail.getInstance().showBanner(context);
        }
        return null;
    }


    /**
     * Routes an interstitial request. For each named placement, a switched-on manager sends the
     * request to showOtherInt, while a switched-off one posts MrCatEvent(showNum) at once and no
     * ad is shown. An unknown adv_type goes to showOtherInt without any switch check. A null
     * adv_type throws NullPointerException, because a switch on a String dereferences it.
     */
    public static void showIntAd(Activity activity, int showNum, String adv_type) {

        switch (adv_type) {
            case "start_int":
                // Here the placement's own manager is consulted only for its switch; which ad
                // actually shows is decided in showOtherInt.
                if (AdStartIntManage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));

                }
                break;

            // INT1, INT2, EXTRA1 and EXTRA2 match the values of the constants at the top of the
            // class.
            case "INT1":
                if (AdInt1NewManage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));
                }
                break;
            // Even with INT2's switch on, INT2's own ad is not a candidate in showOtherInt; only
            // the start_int or INT1 ad can appear. The same holds for every placement below.
            case "INT2":
                if (AdInt2NewManage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));
                }
                break;

            case "EXTRA1":
                if (AdEXTRA1Manage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));
                }
                break;
            case "EXTRA2":
                if (AdEXTRA2Manage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));
                }
                break;
            case "locationback":
                if (AdLocationbackManage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));
                }
                break;
            case "menuback":
                if (AdMenubackManage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));
                }
                break;
            case "listback":
                if (AdListbackManage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));
                }
                break;
            case "listdiscon":
                if (AdListdisconManage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));
                }
                break;

            case "secureinto":
                if (AdSecureintoManage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));
                }
                break;
            case "secureact":
                if (AdSecureactManage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));

                }
                break;
            case "secureback":
                if (AdSecurebackManage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));

                }
                break;

            case "gamelinkinto":
                if (AdGamelinkintoManage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));

                }
                break;
            case "gamelinkact":
                if (AdGamelinkactManage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));

                }
                break;
            case "gamelinkback":
                if (AdGamelinkbackManage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));

                }
                break;
            case "networkinto":
                if (AdNetworkintoManage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));
                }
                break;
            case "networkact":
                if (AdNetworkactManage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));
                }
                break;
            case "networkback":
                if (AdNetworkbackManage.getInstance().switchAdv) {
                    showOtherInt(activity, showNum, adv_type);
                } else {
                    EventBus.getDefault().post(new MrCatEvent(showNum));
                }
                break;

            // Names such as start_open, or any nav type, land here and still compete in
            // showOtherInt.
            default:
                showOtherInt(activity, showNum, adv_type);
                break;
        }

    }

    /**
     * 调用其他int，显示失败或者不开当前int开关时，调用其他int显示
     */
    public static void showOtherInt(Activity activity, int showNum, String adv_type) {
        // Only the start_int and INT1 managers are ever candidates, whatever adv_type asked. Their
        // ready ads form the pool, NavComparator sorts it, and the first entry's adName decides
        // which one shows.
        List<NavBean> mList = new ArrayList<>();
        String showAdvNav = "";

        // start_int is added before INT1, so on a comparator tie start_int wins, because the sort
        // is stable.
        if (AdStartIntManage.getInstance().isAdAvailable()) {
            NavBean bean = new NavBean();
            bean.adName = AdStartIntManage.getInstance().adName;
            bean.adv_scale = AdStartIntManage.getInstance().adv_scale;
            mList.add(bean);
        }
        if (AdInt1NewManage.getInstance().isAdAvailable()) {
            NavBean bean = new NavBean();
            bean.adName = AdInt1NewManage.getInstance().adName;
            bean.adv_scale = AdInt1NewManage.getInstance().adv_scale;
            mList.add(bean);
        }

        if (mList.size() > 0) {
            Collections.sort(mList, new NavComparator());
            showAdvNav = mList.get(0).adName;
        }

        // Example: only INT1 is ready, so the list has one bean, showAdvNav becomes INT1, and
        // AdInt1NewManage shows with the caller's showNum and adv_type. If neither is ready, or
        // the winner's adName is neither literal, the else branch posts the same
        // MrCatEvent(showNum) used when a placement's switch is off.
        if ("INT1".equals(showAdvNav)) {
            AdInt1NewManage.getInstance().showAd(activity, showNum, adv_type);
        } else if ("start_int".equals(showAdvNav)) {
            AdStartIntManage.getInstance().showAd(activity, showNum, adv_type);
        } else {
            EventBus.getDefault().post(new MrCatEvent(showNum));
        }
    }

    /**
     * Initialises every manager and starts the first loads. The open ad, the start interstitial
     * and the home nav are initialised and then loaded. INT1 and the con nav are initialised
     * unconditionally but loaded only under the request gate below. The remaining interstitials,
     * the other navs and all banners are initialised with no load call in this method.
     */
    public static void initAllAd(Context context) {
        AdStartManage.getInstance().initOpenAd(context);

        AdStartIntManage.getInstance().initIntAd(context);

        AdNav_report_home.getInstance().initNavReport(context, false, false);

        //load广告
        AdStartManage.getInstance().loadAd();
        AdStartIntManage.getInstance().loadAd();
        // loadAd is skipped while the home ad is available, so calling initAllAd again does not
        // start a second home request from this line.
        if (!AdNav_report_home.getInstance().isAdAvailable()) {
            AdNav_report_home.getInstance().loadAd(false);
        }

        AdInt1NewManage.getInstance().initIntAd(context);
        AdNav_report_con.getInstance().initNavReport(context, false, false);

        //未限制请求或已连接VPN时才加载
        if (DataManage.getConfigBean().maxRequestime == 0 || DataManage.isConnetedVpn) {
            // Example: with maxRequestime 5 and no VPN connection, INT1 and con stay unloaded
            // here. loadAllIntAd and loadAllNav apply the same test later, while loadAllAdmob
            // loads INT1 and con with no such check.
            AdInt1NewManage.getInstance().loadAd();
            if (!AdNav_report_con.getInstance().isAdAvailable()) {

                AdNav_report_con.getInstance().loadAd(false);
            }
        }

        //初始化其余int广告
        AdInt2NewManage.getInstance().initIntAd(context);

        //extra 广告
        AdEXTRA1Manage.getInstance().initIntAd(context);
        AdEXTRA2Manage.getInstance().initIntAd(context);
        // 插屏广告
        AdLocationbackManage.getInstance().initIntAd(context);

        AdMenubackManage.getInstance().initIntAd(context);
        AdListbackManage.getInstance().initIntAd(context);
        AdListdisconManage.getInstance().initIntAd(context);

        AdSecureintoManage.getInstance().initIntAd(context);
        AdSecureactManage.getInstance().initIntAd(context);

        AdSecurebackManage.getInstance().initIntAd(context);

        AdGamelinkintoManage.getInstance().initIntAd(context);
        AdGamelinkactManage.getInstance().initIntAd(context);
        AdGamelinkbackManage.getInstance().initIntAd(context);

        AdNetworkintoManage.getInstance().initIntAd(context);

        AdNetworkactManage.getInstance().initIntAd(context);
        AdNetworkbackManage.getInstance().initIntAd(context);

        // initNavReport is skipped for a nav whose ad is already available. The home and con navs
        // above are initialised unconditionally.
        if (!AdNav_report_secure.getInstance().isAdAvailable()) {
            AdNav_report_secure.getInstance().initNavReport(context, false, false);
        }

        if (!AdNav_report_gamelink.getInstance().isAdAvailable()) {
            AdNav_report_gamelink.getInstance().initNavReport(context, false, false);
        }

        if (!AdNav_report_network.getInstance().isAdAvailable()) {
            AdNav_report_network.getInstance().initNavReport(context, false, false);
        }
        if (!AdNav_report_discon.getInstance().isAdAvailable()) {
            AdNav_report_discon.getInstance().initNavReport(context, false, false);
        }
        if (!AdNav_report_fail.getInstance().isAdAvailable()) {
            AdNav_report_fail.getInstance().initNavReport(context, false, false);
        }


        // Banners are initialised last and take no context. showBannerAd and showOtherBanner later
        // read their isAdIdAvailable, switchAdv and adId.
        Banner_report_fail.getInstance().initBannerAdmob();
        Banner_report_discon.getInstance().initBannerAdmob();
        Banner_report_con.getInstance().initBannerAdmob();
        Banner_report_network.getInstance().initBannerAdmob();
        Banner_report_gamelink.getInstance().initBannerAdmob();
        Banner_report_secure.getInstance().initBannerAdmob();

    }

    /**
     * Runs the same initialisation sequence as initAllAd, in the same order, with every load call
     * removed, so no request is started from this method.
     */
    public static void initAllAdConfig(Context context) {
        AdStartManage.getInstance().initOpenAd(context);

        AdStartIntManage.getInstance().initIntAd(context);

        AdNav_report_home.getInstance().initNavReport(context, false, false);

        AdInt1NewManage.getInstance().initIntAd(context);
        AdNav_report_con.getInstance().initNavReport(context, false, false);

        AdInt2NewManage.getInstance().initIntAd(context);

        //extra 广告
        AdEXTRA1Manage.getInstance().initIntAd(context);
        AdEXTRA2Manage.getInstance().initIntAd(context);
        // 插屏广告
        AdLocationbackManage.getInstance().initIntAd(context);

        AdMenubackManage.getInstance().initIntAd(context);
        AdListbackManage.getInstance().initIntAd(context);
        AdListdisconManage.getInstance().initIntAd(context);

        AdSecureintoManage.getInstance().initIntAd(context);
        AdSecureactManage.getInstance().initIntAd(context);

        AdSecurebackManage.getInstance().initIntAd(context);

        AdGamelinkintoManage.getInstance().initIntAd(context);
        AdGamelinkactManage.getInstance().initIntAd(context);
        AdGamelinkbackManage.getInstance().initIntAd(context);

        AdNetworkintoManage.getInstance().initIntAd(context);

        AdNetworkactManage.getInstance().initIntAd(context);
        AdNetworkbackManage.getInstance().initIntAd(context);


        // As in initAllAd, a nav whose ad is already available is not passed to initNavReport
        // again.
        if (!AdNav_report_secure.getInstance().isAdAvailable()) {
            AdNav_report_secure.getInstance().initNavReport(context, false, false);
        }

        if (!AdNav_report_gamelink.getInstance().isAdAvailable()) {
            AdNav_report_gamelink.getInstance().initNavReport(context, false, false);
        }

        if (!AdNav_report_network.getInstance().isAdAvailable()) {
            AdNav_report_network.getInstance().initNavReport(context, false, false);
        }
        if (!AdNav_report_discon.getInstance().isAdAvailable()) {
            AdNav_report_discon.getInstance().initNavReport(context, false, false);
        }
        if (!AdNav_report_fail.getInstance().isAdAvailable()) {
            AdNav_report_fail.getInstance().initNavReport(context, false, false);
        }


        Banner_report_fail.getInstance().initBannerAdmob();
        Banner_report_discon.getInstance().initBannerAdmob();
        Banner_report_con.getInstance().initBannerAdmob();
        Banner_report_network.getInstance().initBannerAdmob();
        Banner_report_gamelink.getInstance().initBannerAdmob();
        Banner_report_secure.getInstance().initBannerAdmob();

    }

    /**
     * 请求Int广告
     */
    public static void loadAllIntAd() {
        // The start interstitial always loads here. INT1 loads only under the same request gate
        // used in initAllAd, and no other interstitial manager is loaded by this method.
        AdStartIntManage.getInstance().loadAd();

        //未限制请求或已连接VPN时才加载
        if (DataManage.getConfigBean().maxRequestime == 0 || DataManage.isConnetedVpn) {
            AdInt1NewManage.getInstance().loadAd();
        }

    }

    /**
     * 请求Nav广告
     */
    public static void loadAllNav() {
        // home loads with no isAdAvailable check, unlike the nav reloads in loadAllAdmob, so
        // loadAd is called even when a home ad is already ready.
        AdNav_report_home.getInstance().loadAd(false);

        //未限制请求或已连接VPN时才加载
        if (DataManage.getConfigBean().maxRequestime == 0 || DataManage.isConnetedVpn) {
            // con alone is gated, matching initAllAd; the other report navs are not loaded here.
            AdNav_report_con.getInstance().loadAd(false);
        }
    }


    /**
     * Loads the open ad and every interstitial with no request gate, then reloads only the navs
     * that are not ready. This method touches neither the home nav nor the banners.
     */
    public static void loadAllAdmob() {
        AdStartManage.getInstance().loadAd();
        AdStartIntManage.getInstance().loadAd();

        // INT1 loads here regardless of maxRequestime or VPN state.
        AdInt1NewManage.getInstance().loadAd();

        AdInt2NewManage.getInstance().loadAd();

        AdEXTRA1Manage.getInstance().loadAd();
        AdEXTRA2Manage.getInstance().loadAd();
        // 插屏广告
        AdLocationbackManage.getInstance().loadAd();

        AdMenubackManage.getInstance().loadAd();
        AdListbackManage.getInstance().loadAd();
        AdListdisconManage.getInstance().loadAd();

        AdSecureintoManage.getInstance().loadAd();
        AdSecureactManage.getInstance().loadAd();
        AdSecurebackManage.getInstance().loadAd();
        AdGamelinkintoManage.getInstance().loadAd();
        AdGamelinkactManage.getInstance().loadAd();
        AdGamelinkbackManage.getInstance().loadAd();
        AdNetworkintoManage.getInstance().loadAd();
        AdNetworkactManage.getInstance().loadAd();
        AdNetworkbackManage.getInstance().loadAd();

        //未就绪的Nav重新请求

        if (!AdNav_report_secure.getInstance().isAdAvailable()) {
            AdNav_report_secure.getInstance().loadAd(false);
        }

        if (!AdNav_report_gamelink.getInstance().isAdAvailable()) {
            AdNav_report_gamelink.getInstance().loadAd(false);
        }

        if (!AdNav_report_network.getInstance().isAdAvailable()) {
            AdNav_report_network.getInstance().loadAd(false);
        }

        // con is reloaded here without the maxRequestime or VPN check that initAllAd and
        // loadAllNav apply.
        if (!AdNav_report_con.getInstance().isAdAvailable()) {
            AdNav_report_con.getInstance().loadAd(false);
        }
        if (!AdNav_report_discon.getInstance().isAdAvailable()) {
            AdNav_report_discon.getInstance().loadAd(false);
        }
        if (!AdNav_report_fail.getInstance().isAdAvailable()) {
            AdNav_report_fail.getInstance().loadAd(false);
        }
    }


    /**
     * 广告上报
     *
     * @param eventTokenADIMPRESSION 事件id
     * @param revenue                值
     * @param placement              placement
     * @param adv_type               unit
     * @param adId                   adidname
     */
    public static void addAdjustEvent(String eventTokenADIMPRESSION, String revenue, String placement, String adv_type, String adId) {
        // The event token and the four values go into one Adjust event as callback parameters and
        // are tracked at once. revenue is sent as the caller's string, unchanged.
        AdjustEvent adjustEvent = new AdjustEvent(eventTokenADIMPRESSION);
        adjustEvent.addCallbackParameter("ad_c415_revenue", revenue);
        adjustEvent.addCallbackParameter("ad_c415_placement", placement);
        adjustEvent.addCallbackParameter("ad_c415_unit", adv_type);
        adjustEvent.addCallbackParameter("ad_c415_adidname", adId);
        // Each call tracks exactly one event, so a caller reporting one impression must call this
        // method exactly once.
        Adjust.trackEvent(adjustEvent);

    }

    /**
     * 根据适配器类名识别广告中介
     */
    public static String getAdParams(String platform) {
        // Matching is a case-sensitive substring search tried in this order, and the first hit
        // wins: a name containing both unity and vungle yields unity, and x.mtg.Adapter yields
        // mintegral. AdMobAdapter is tested with its capitals and the others in lower case, so a
        // class name spelled only as VungleAdapter matches nothing and falls through. A null
        // platform throws NullPointerException on the first contains.
        if (platform.contains("AdMobAdapter")) {
            return "admob";
        } else if (platform.contains("adcolony")) {
            return "adcolony";
        } else if (platform.contains("chartboost")) {
            return "chartboost";
        } else if (platform.contains("inmobi")) {
            return "inmobi";
        } else if (platform.contains("ironsource")) {
            return "ironsource";
        } else if (platform.contains("pangle")) {
            return "pangle";
        } else if (platform.contains("unity")) {
            return "unity";
        } else if (platform.contains("vungle")) {
            return "vungle";
        } else if (platform.contains(".mtg")) {
            return "mintegral";
        } else {
            // Any unrecognised adapter name is reported as admob, the same value a real AdMob
            // match returns.
            return "admob";
        }
    }

}
