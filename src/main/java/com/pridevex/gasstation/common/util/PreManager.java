/*
 * Keeps the app's session, user, identity, driver, shop and menu values in the app's default
 * shared preferences file, one string key per value. Each setter opens an editor, writes one key
 * and commits it synchronously, and each getter reads that same key with a fixed fallback for when
 * it is absent. JSON values are stored as raw text by their setters and parsed through Convert
 * when read, so callers pass a JSON string in and get a map or bean back. One lazily created
 * shared instance wraps the preferences. clearUserInfo resets the user keys one by one, and saving
 * the menu list also posts an EventBus event.
 */
package com.pridevex.gasstation.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.reflect.TypeToken;
import com.pridevex.gasstation.common.enpty.Identity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.enpty.WorkIconBean;
import com.pridevex.gasstation.common.enpty.eventbusBean.EventMsg;
import com.pridevex.gasstation.common.https.util.Convert;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @use 配置文件
 */

public class PreManager {
    /**
     * Backing store for every accessor here; it is public, so callers can also read or edit keys
     * directly, and then the fallback values below do not apply.
     */
    public SharedPreferences mShare;
    /**
     * Shared instance set by instance on its first call; it stays null until then.
     */
    public static PreManager preManager;

    /**
     * Opens the app's default preferences file, so every PreManager built from any context of the
     * same app reads and writes the same keys.
     */
    public PreManager(Context context) {
        mShare = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and build two wrappers;
     * only the context from the first call is used, and later contexts are ignored.
     */
    public static synchronized PreManager instance(Context context) {
        if (preManager == null) {
            preManager = new PreManager(context);
        }
        return preManager;
    }

    /**
     * 清除用户相关信息
     */
    public void clearUserInfo() {
        // Resets keys by writing blank values rather than removing them, so the getters then
        // return these written values instead of their fallbacks: getSignStatus gives 0 rather
        // than 10, and getIdSignStatus gives 0 rather than -3. Each setter commits on its own, so
        // this is a series of separate writes, not one atomic change. Login name, secret keys,
        // role, group and shop keys are left as they are.
        setAccess_token("");
        setIsVerifyIdentity(false);
        setIsVerifyDriving(false);
        setUserImage("");
        setUserName("");
        setUserPwd("");
        setNickName("");
        setGytPlatform(false);
        setUserId(0);
        setIdNumber("");
        setIdName("");
        setAccountId(0);
        setSignStatus(0);
        setSignStatus(0);
        setDriverSignStatus(0);
        setIdSignStatus(0);
        setIdEntity("");
        setLngAmount("0");
        setLocalUserInfo("");
    }

    /**
     * Returns true if any sub-menu in the saved menu list has the given id, after scanning every
     * group and every sub-menu. For example, groups with sub-menu ids {3, 5} and {7} give true for
     * 7 and false for 4. If the stored list parses to null, the result is false.
     */
    public boolean getHaveWorkingId(int id) {
        boolean tag = false;
        List<WorkIconBean> workIconBeanList = getWorkingData();
        if (null != workIconBeanList) {
            for (WorkIconBean workIconBean : workIconBeanList) {
                for (WorkIconBean.SubMenusBean subMenusBean : workIconBean.getSubMenus()) {
                    if (subMenusBean.getId() == id)
                        tag = true;
                }
            }
        }
        return tag;
    }

    /**
     * Defaults to false when never set, and clearUserInfo also writes false.
     */
    public boolean isGytPlatform() {
        return mShare.getBoolean("gytPlatform", false);
    }

    public void setGytPlatform(boolean isGytPlatform) {
        mShare.edit().putBoolean("gytPlatform", isGytPlatform).commit();
    }

    public String getAccess_token() {
        return mShare.getString("access_token", "");
    }

    /**
     * An empty string, as written by clearUserInfo, reads back the same as an absent token,
     * because the getter's fallback is also empty.
     */
    public void setAccess_token(String token) {
        mShare.edit().putString("access_token", token).commit();

    }

    public int getPayeeId() {
        return mShare.getInt("payeeId", 0);
    }

    public void setPayeeId(int payeeId) {
        mShare.edit().putInt("payeeId", payeeId).commit();
    }

    public boolean getLoginType() {
        return mShare.getBoolean("logintype", false);
    }

    public void setLoginType(boolean loginType) {
        mShare.edit().putBoolean("logintype", loginType).commit();
    }

    public String getLicense() {
        return mShare.getString("userlicense", "");
    }

    public void setLicense(String license) {
        mShare.edit().putString("userlicense", license).commit();
    }

    public boolean getIsVerifyIdentity() {
        return mShare.getBoolean("verifyidentity", false);
    }

    public void setIsVerifyIdentity(boolean isVerifyIdentity) {
        mShare.edit().putBoolean("verifyidentity", isVerifyIdentity).commit();
    }

    public boolean getIsVerifyDriving() {
        return mShare.getBoolean("verifyDriving", false);
    }

    public void setIsVerifyDriving(boolean isVerifyDriving) {
        mShare.edit().putBoolean("verifyDriving", isVerifyDriving).commit();
    }

    public String getLoginName() {
        return mShare.getString("loginname", "");
    }

    public void setLoginName(String loginName) {
        mShare.edit().putString("loginname", loginName).commit();
    }

    /**
     * Neither this nor the secret key below is reset by clearUserInfo.
     */
    public String getNextSecret() {
        return mShare.getString("nextsecret", "");
    }

    public void setnextSecret(String secret) {
        mShare.edit().putString("nextsecret", secret).commit();
    }

    public String getSecretKey() {
        return mShare.getString("secretkey", "");
    }

    public void setSecretKey(String secretkey) {
        mShare.edit().putString("secretkey", secretkey).commit();
    }

    /**
     * Fallback 10 applies only while the key has never been written, and clearUserInfo stores 0.
     */
    public int getSignStatus() {
        return mShare.getInt("accountsignStatus", 10);
    }

    public void setSignStatus(int status) {
        mShare.edit().putInt("accountsignStatus", status).commit();
    }

    /**
     * Fallback is 1, and clearUserInfo does not touch this key.
     */
    public int getDriverStatue() {
        return mShare.getInt("driverstatue", 1);
    }

    public void setDriverStatue(int status) {
        mShare.edit().putInt("driverstatue", status).commit();
    }

    public int getDriverSignStatus() {
        return mShare.getInt("driverSignStatus", 0);
    }

    public void setDriverSignStatus(int status) {
        mShare.edit().putInt("driverSignStatus", status).commit();
    }

    /**
     * Fallback -3 applies only before any write, because clearUserInfo stores 0 here.
     */
    public int getIdSignStatus() {
        return mShare.getInt("idSignStatus", -3);
    }

    public void setIdSignStatus(int status) {
        mShare.edit().putInt("idSignStatus", status).commit();
    }

    public int getDriverId() {
        return mShare.getInt("driverid", 0);
    }

    public void setDriverId(int id) {
        mShare.edit().putInt("driverid", id).commit();
    }

    public int getIdentityId() {
        return mShare.getInt("identityId", 0);
    }

    public void setIdentityId(int id) {
        mShare.edit().putInt("identityId", id).commit();
    }

    public String getServiceTel() {
        return mShare.getString("servicetel", "");
    }

    public void setServiceTel(String tel) {
        mShare.edit().putString("servicetel", tel).commit();
    }

    public String getUserTel() {
        return mShare.getString("usertel", "");
    }

    public void setUserTel(String tel) {
        mShare.edit().putString("usertel", tel).commit();
    }


    public int getAccountId() {
        return mShare.getInt("accountId", 0);
    }

    public void setAccountId(int id) {
        mShare.edit().putInt("accountId", id).commit();
    }

    /**
     * Vibration counts as on until it is explicitly turned off, because the fallback is true.
     */
    public boolean getIsOpenVibrator() {
        return mShare.getBoolean("is_open_vibrator", true);
    }

    public void setIsOpenVibrator(boolean isOpenVibrator) {
        mShare.edit().putBoolean("is_open_vibrator", isOpenVibrator).commit();
    }

    public String getUserName() {
        return mShare.getString("userName", "");
    }

    public void setUserName(String userName) {
        mShare.edit().putString("userName", userName).commit();
    }

    public String getAliasName() {
        return mShare.getString("aliasName", "");
    }

    public void setAliasName(String aliasName) {
        mShare.edit().putString("aliasName", aliasName).commit();
    }

    /**
     * The text is stored exactly as given, with no transformation, and clearUserInfo blanks it.
     */
    public String getUserPwd() {
        return mShare.getString("userPwd", "");
    }

    public void setUserPwd(String userPwd) {
        mShare.edit().putString("userPwd", userPwd).commit();
    }

    public String getUserImage() {
        return mShare.getString("userImage", "");
    }

    public void setUserImage(String imageUrl) {
        mShare.edit().putString("userImage", imageUrl).commit();
    }

    public int getUserId() {
        return mShare.getInt("userId", 0);
    }

    public void setUserId(int id) {
        mShare.edit().putInt("userId", id).commit();
    }

    public String getGoodsLicense() {
        return mShare.getString("goodsLicense", "");
    }

    public void setGoodsLicense(String goodsLicense) {
        mShare.edit().putString("goodsLicense", goodsLicense).commit();
    }

    public int getGroupId() {
        return mShare.getInt("groupId", 0);
    }

    public void setGroupId(int groupId) {
        mShare.edit().putInt("groupId", groupId).commit();
    }

    public String getGroupName() {
        return mShare.getString("groupName", "");
    }

    public void setGroupName(String groupName) {
        mShare.edit().putString("groupName", groupName).commit();
    }

    public String getNickName() {
        return mShare.getString("nickName", "");
    }

    public void setNickName(String nickName) {
        mShare.edit().putString("nickName", nickName).commit();
    }

    /**
     * The fallback -1 lets callers tell a role that was never stored apart from a stored role id
     * of 0.
     */
    public int getRoleId() {
        return mShare.getInt("roleId", -1);
    }

    public void setRoleId(int roleId) {
        mShare.edit().putInt("roleId", roleId).commit();
    }

    public String getRoleName() {
        return mShare.getString("roleName", "");
    }

    public void setRoleName(String roleName) {
        mShare.edit().putString("roleName", roleName).commit();
    }

    public String getDriverName() {
        return mShare.getString("driverName", "");
    }

    public void setDriverName(String driverName) {
        mShare.edit().putString("driverName", driverName).commit();
    }

    public int getVAccountId() {
        return mShare.getInt("vAccountId", 0);
    }

    public void setVAccountId(int vaccountId) {
        mShare.edit().putInt("vAccountId", vaccountId).commit();
    }

    /**
     * Parses the JSON text saved by setVaccount. The empty map created first only supplies its
     * runtime class, so generic type arguments are lost and it is replaced by whatever Convert
     * returns.
     */
    public SelfHashMap<String, Object> getVaccount() {
        String json = mShare.getString("vAccount", "");
        SelfHashMap<String, Object> bean = new SelfHashMap<>();
        bean = Convert.fromJson(json, bean.getClass());
        return bean;
    }

    public void setVaccount(String vaccount) {
        mShare.edit().putString("vAccount", vaccount).commit();
    }

    /**
     * Uses the same parse pattern as getVaccount. After clearUserInfo the stored text is empty,
     * and that empty text is what goes to Convert.
     */
    public SelfHashMap<String, Object> getLocalUserInfo() {
        String json = mShare.getString("localUserInfo", "");
        SelfHashMap<String, Object> bean = new SelfHashMap<>();
        bean = Convert.fromJson(json, bean.getClass());
        return bean;
    }

    public void setLocalUserInfo(String localUserInfo) {
        mShare.edit().putString("localUserInfo", localUserInfo).commit();
    }

    public String getIdName() {
        return mShare.getString("idname", "");
    }

    public void setIdName(String idname) {
        mShare.edit().putString("idname", idname).commit();
    }

    public String getIdNumber() {
        return mShare.getString("idnumber", "");
    }

    public void setIdNumber(String number) {
        mShare.edit().putString("idnumber", number).commit();
    }

    /**
     * Parses the stored text straight into an Identity; setIdEntity takes JSON text rather than an
     * Identity, so the caller must serialise it first.
     */
    public Identity getIdEntity() {
        String idEntity = mShare.getString("identitybean", "");
        return Convert.fromJson(idEntity, Identity.class);
    }

    public void setIdEntity(String identitybean) {
        mShare.edit().putString("identitybean", identitybean).commit();
    }

    /**
     * Stored as text with the fallback "0", which matches the "0" written by clearUserInfo, so a
     * cleared amount and a never-set amount read the same.
     */
    public String getLngAmount() {
        return mShare.getString("lngAmount", "0");
    }

    public void setLngAmount(String lngAmount) {
        mShare.edit().putString("lngAmount", lngAmount).commit();
    }

    public boolean getLoginFirst() {
        return mShare.getBoolean("LoginFirst", false);
    }

    public void setLoginFirst(boolean LoginFirst) {
        mShare.edit().putBoolean("LoginFirst", LoginFirst).commit();
    }

    /**
     * Uses the same untyped map parse as getVaccount, reading the text from setShopGoods.
     */
    public SelfHashMap<String, Object> getShopGoods() {
        String json = mShare.getString("shopGoods", "");
        SelfHashMap<String, Object> bean = new SelfHashMap<>();
        bean = Convert.fromJson(json, bean.getClass());
        return bean;
    }

    public void setShopGoods(String shopGoods) {
        mShare.edit().putString("shopGoods", shopGoods).commit();
    }

    /**
     * Uses the same untyped map parse, reading the text from setShopGoodsDiscount.
     */
    public SelfHashMap<String, Object> getShopGoodsDiscount() {
        String json = mShare.getString("shopGoodsDiscount", "");
        SelfHashMap<String, Object> bean = new SelfHashMap<>();
        bean = Convert.fromJson(json, bean.getClass());
        return bean;
    }

    public void setShopGoodsDiscount(String shopGoodsDiscount) {
        mShare.edit().putString("shopGoodsDiscount", shopGoodsDiscount).commit();
    }

    public String getShopAddress() {
        return mShare.getString("shopAddress", "");
    }

    public void setShopAddress(String shopAddress) {
        mShare.edit().putString("shopAddress", shopAddress).commit();
    }

    /**
     * Coordinates are kept as strings with an empty fallback, so callers must handle "" before
     * turning them into numbers.
     */
    public String getShopLat() {
        return mShare.getString("shopLat", "");
    }

    public void setShopLat(String shopLat) {
        mShare.edit().putString("shopLat", shopLat).commit();
    }

    public String getShopLong() {
        return mShare.getString("shopLong", "");
    }

    public void setShopLong(String shopLong) {
        mShare.edit().putString("shopLong", shopLong).commit();
    }

    /**
     * Uses the same untyped map parse, reading the text from setUserChargeInfo.
     */
    public SelfHashMap<String, Object> getUserChargeInfo() {
        String json = mShare.getString("userChargeInfo", "");
        SelfHashMap<String, Object> bean = new SelfHashMap<>();
        bean = Convert.fromJson(json, bean.getClass());
        return bean;
    }

    public void setUserChargeInfo(String json) {
        mShare.edit().putString("userChargeInfo", json).commit();
    }

    /**
     * Unlike the map getters, this builds a full generic Type through an anonymous TypeToken
     * subclass, so the JSON array is parsed into WorkIconBean objects rather than untyped maps.
     */
    public List<WorkIconBean> getWorkingData() {
        Type type = new TypeToken<List<WorkIconBean>>() {
        }.getType();
        String json = mShare.getString("workIconBeans", "");
        List<WorkIconBean> list = Convert.fromJson(json, type);
        return list;
    }

    public void setWorkingData(List<WorkIconBean> list) {
        // Unlike the other JSON setters, which take ready-made text, this serialises the list
        // itself, and it writes before posting so a subscriber that calls getWorkingData on the
        // event reads the new list.
        mShare.edit().putString("workIconBeans", Convert.toJson(list)).commit();
        // The event on the default EventBus carries Constant.TOKEN_CODE_800 to tell subscribers
        // that the saved menu list has changed.
        EventBus.getDefault().post(new EventMsg(Constant.TOKEN_CODE_800));

    }
}
