/*
 * Holds app-wide constants and a few mutable static values that other classes share: client type
 * codes sent to the server, response codes, request-source ids for pages, folders for pictures and
 * crash logs, and network state. The mutable statics such as mContext, mPreManager, appVersion, ip
 * and upLon/upLat are assigned elsewhere and read by utilities; CrashUtils reads mContext,
 * CARSH_DIR and CLIENT_TYPE. PRO_PATH is evaluated once when the class loads, so the folders
 * derived from it are fixed at that moment.
 */
package com.pridevex.gasstation.common.util;

import android.content.Context;
import android.os.Environment;

public class Constant {
    /**
     * 当前渠道号
     */
    public static final String CLIENT_TYPE = "17";
    public static final String CLIENT_TYPE_temp = "13";
    /**
     * 客户端的升级类型
     */
    public static final String CLIENT_UPDATE_TYPE = "8";
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
    public static String appVersion;
    public static final String EncodeParam = "ENCODEPARAM";

    public static final int TOKEN_CODE_10010 = 10010;
    public static final int TOKEN_CODE_99 = -99;
    public static final int TOKEN_CODE_201 = 201;
    public static final int TOKEN_CODE_202 = 202;
    public static final int TOKEN_CODE_500 = 500;
    public static final int TOKEN_CODE_550 = 650;
    public static final int TOKEN_CODE_650 = 650;
    public static final int TOKEN_CODE_711 = 711;
    public static final int TOKEN_CODE_730 = 730;
    public static final int TOKEN_CODE_800 = 800;
    public static final int TOKEN_CODE_900 = 900;
    public static final int TOKEN_CODE_996 = -996;
    public static final int TOKEN_CODE_998 = -998;
    public static final int TOKEN_CODE_999 = -999;
    public static final int TOKEN_User_Power_Success = 731;
    public static final int TOKEN_REMOVE_ORDERITEM = 6000;
    public static final int TOKEN_REMOVE_GytORDERITEM = 6001;


    /**
     * Must be assigned before CrashUtils.upload(Throwable, ...) runs: those overloads pass it to
     * getMobileInfo, where a null context throws inside the try, so the report is only printed and
     * never written or sent.
     */
    public static Context mContext;
    public static PreManager mPreManager;

    //各个页面识别code
    //车辆订单(待装车===3,待卸车===4,待签收===5)、账单费用、Query历史订单(3,4,5)
    public static final int FROMID_Order_Load = 3050511;
    public static final int FROMID_Order_unLoad = 3050611;
    public static final int FROMID_Order_Sign = 3050711;
    public static final int FROMID_Order_All = 3052311;
    public static final int SCAN_QR = 2223;
    public static final int SCAN_QR_add_oil = 2224;
    public static final int FROMID_phone_qrcode_charge = 2030121;//获取充值订单生成二维码
    public static final int FROMID_account_details = 1290911;//获取- 获取账户详情
    public static final int FROMID_station_account = 2060211;//获取- 加油站的账户详情
    public static final int FROMID_station_vote_tip = 2110121;//获取- 获取大戶設置的提醒
    public static final int FROMID_station_charge_bill_account = 2010411;//加油站_充值账单
    public static final int FROMID_station_cost_bill_account = 2030213;//加油站_消费账单
    public static final int FROMID_station_goods = 2000611;

    public static final int FROMID_user_add = 2000832;
    public static final int FROMID_user_details = 2000833;
    public static final int FROMID_user_forbid_details = 2000855;
    public static final int FROMID_user_list = 2000811;
    public static final int FROMID_user_delete = 2000155;
    /**
     * Shares the value 2030213 with FROMID_station_cost_bill_account, so code comparing ids cannot
     * tell these two requests apart.
     */
    public static final int FROMID_user_charge_bill = 2030213;
    /**
     * Shares the value 2000855 with FROMID_user_forbid_details, so a switch over request ids can
     * hold only one of them as a case label.
     */
    public static final int FROMID_delete_account = 2000855;
    public static final int FROMID_waybill_charge = 2030331;
    public static final int FROMID_change_price_record = 3020911;
    public static String APP_DOWN_URL = "";
    //    价格相关的
    public static final int FROMID_Plan_List = 3020212;
    public static final int FROMID_Plan_Details = 3020252;
    public static final int FROMID_Plan_edit_price = 3020731;
    /**
     * Shares the value 3020252 with FROMID_Plan_Details, so a comparison against either name
     * matches both.
     */
    public static final int FROMID_Plan_edit_Details = 3020252;

    //    用户列表里用
    public static final int REFRESH_USER_INFO = 0X7D8;
    public static final int FROMID_Address_List = 1560311;
    public static final int PUSH_Driver_PAY_OVER = 0X01;//司机已经还款，请立即联系司机
    public static final int PUSH_LNG_SHOP = 0X00;


    /*文件相关*/

    public static String PRO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/OilGroup";
    /**
     * Built from PRO_PATH during class initialisation; assigning PRO_PATH later does not change
     * this or CARSH_DIR.
     */
    public static final String PICTURE_DIR = PRO_PATH + "/pictures/";
    /**
     * CrashUtils appends to crash.log in this folder, renames it to "1" while uploading and reads
     * it back on start.
     */
    public static final String CARSH_DIR = PRO_PATH + "/crash/";
    public static final int PHOTO_ALBUM = 100;
    public static final int PHOTO_CAMERA = 1000;

    /*网络配置相关*/
    public static String ip;
    public static double upLon, upLat;
    public static String APP_SERVER_VSESION = "";//用来存储服务端返回的版本
    public static String VERSION_NAME = "";
    public static final int OTHER_ID_CODE_333 = 333;
    public static int webSocketConnectNumber = 0;

    public static int RECONNECT_DELAYED_TIME = 5000;
}
