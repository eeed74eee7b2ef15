/*
 * Keeps a single user record in the UserInfoTable table and converts it to and from the in-memory
 * UserInfo. queryUserInfoTable treats the first row as the user's row and returns an unsaved empty
 * object when there is none. update, updateConf and queryUserInfo therefore choose between insert
 * and update by whether getID() is null. Numeric and boolean UserInfo fields are stored as strings
 * and parsed back in getUserInfo. The static userID and header values are shared by all instances
 * and get empty defaults on first read.
 */
package com.torvidex.model.database.dao;

import android.content.Context;

import com.torvidex.app.TorviDexApp;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.database.entity.UserInfoTable;
import com.torvidex.model.util.MyStringBuffer;

import java.util.List;

public class UserInfoDao extends BaseDao<UserInfoTable> {

    /**
     * The field is static, so calling setUserID on any instance changes what every caller of
     * getUserID sees.
     */
    private static String userID = null;
    public void setUserID(String id) {

        userID = id;
    }
    public static String getUserID() {
        // Replaced on first read with a new empty string, so callers never get null.
        if(userID == null) {
            userID = new String();
        }
        return userID;
    }

    private static MyStringBuffer header = null;
    public static void setHeader(MyStringBuffer myStringBuffer) {
        header = myStringBuffer;
    }
    public static MyStringBuffer getHeader() {
        // Created on first read when none was set, so getHeader never returns null.
        if(header == null) {
            header = new MyStringBuffer();
        }
        return header;
    }

    public UserInfoDao(Context context) {
        super(context);
    }

    /**
     * @decribe:更新操作编号
     */
    public void updateConf(String conf) {
        UserInfoTable userInfoTable = queryUserInfoTable();
        // Only the conf column of an existing row changes here. If there is neither a stored row
        // nor a current app user, nothing is stored.
        if (userInfoTable != null&& userInfoTable.getID()!=null) {
            userInfoTable.setOPERATING_CONF(conf);
            updateObject(userInfoTable);
        } else if (TorviDexApp.getUserInfo() != null) {//表中尚无记录，以当前登录司机的信息新建一条
            UserInfo userInfo = TorviDexApp.getUserInfo();
            // This changes the conf on the app's shared UserInfo object itself, not only on the
            // row written next.
            userInfo.setConf(conf);
            update(userInfo);
        }
    }

    /**
     * @decribe:更新用户信息表
     */
    public void update(UserInfo userInfo) {
        UserInfoTable userInfoTableData;
        if(userInfo != null) {
            userInfoTableData = queryUserInfoTable();
            // Reusing the stored id makes updateObject overwrite the one existing row; a null id
            // lets insertObject create it.
            if(userInfoTableData != null && userInfoTableData.getID() != null) {
                userInfoTableData = getUserInfoTable(userInfo, userInfoTableData.getID());
                updateObject(userInfoTableData);
            } else {
                userInfoTableData = getUserInfoTable(userInfo, null);
                insertObject(userInfoTableData);
            }
        }
    }

    private UserInfoTable getUserInfoTable(UserInfo userInfo, Long id) {
        // Numbers become strings by concatenation, so a save value of 1 gives "1", and isShowPage
        // maps true to "1" and false to "0". The argument order must match the column order of the
        // UserInfoTable constructor.
        UserInfoTable userInfoTable = new UserInfoTable(id,
                userInfo.getUserName(),
                userInfo.getUserID(),
                userInfo.getPassWord(),
                userInfo.getSave() + "",
                userInfo.getCityVersion() + "",
                userInfo.getConf(),
                userInfo.getLastMileage() + "",
                userInfo.getStartMileage() + "",
                userInfo.getEndMileage() + "",
                userInfo.getCarNo(),
                (userInfo.isShowPage() == true ? 1 : 0) + "");
        return userInfoTable;
    }

    public UserInfo queryUserInfo(String userID) {
        UserInfo userInfo = new UserInfo();
        UserInfoTable userInfoTable = new UserInfoTable();
        // Returns null for an empty id. Otherwise the id must be numeric, because Long.valueOf
        // throws on anything else and that exception is not caught here.
        if (userID == null || "".equals(userID)) {
            userInfo = null;
        } else {
            userInfoTable = queryById(Long.valueOf(userID),UserInfoTable.class);
            // A missing row, or one with an empty conf, leaves the blank UserInfo created above,
            // so only this branch returns populated data.
            if (userInfoTable != null&& userInfoTable.getOPERATING_CONF()!=null&&!"".equals(userInfoTable.getOPERATING_CONF())) {
                userInfo = getUserInfo(userInfo, userInfoTable);
            }
        }
        return userInfo;
    }

    public UserInfo getUserInfo(UserInfo userInfo, UserInfoTable userInfoTable) {
        // Copies each column back, and a null or empty numeric column leaves its field untouched.
        // Any parse failure, for example a mileage column holding "abc", replaces the whole result
        // with a new blank UserInfo and drops the fields already copied.
        try {
            userInfo.setUserName(userInfoTable.getUSER_NAME());
            userInfo.setUserID(userInfoTable.getUSER_ID());
            userInfo.setPassWord(userInfoTable.getPASS_WORD());
            if (userInfoTable.getIS_SAVE() != null && !"".equals(userInfoTable.getIS_SAVE())) {
                userInfo.setSave(Integer.parseInt(userInfoTable.getIS_SAVE()));
            }
            if (userInfoTable.getCITY_VERSION() != null && !"".equals(userInfoTable.getCITY_VERSION())) {
                userInfo.setCityVersion(Integer.valueOf(userInfoTable.getCITY_VERSION()));
            }
            userInfo.setConf(userInfoTable.getOPERATING_CONF());
            if (userInfoTable.getCURR_MILES() != null && !"".equals(userInfoTable.getCURR_MILES())) {
                userInfo.setLastMileage(Integer.valueOf(userInfoTable.getCURR_MILES()));
            }
            if (userInfoTable.getSTART_MILES() != null && !"".equals(userInfoTable.getSTART_MILES())) {
                userInfo.setStartMileage(Integer.valueOf(userInfoTable.getSTART_MILES()));
            }
            if (userInfoTable.getEND_MILES() != null && !"".equals(userInfoTable.getEND_MILES())) {
                userInfo.setEndMileage(Integer.valueOf(userInfoTable.getEND_MILES()));
            }
            userInfo.setCarNo(userInfoTable.getCAR_NO());
            if (userInfoTable.getISSHOWPAGE() != null&& !"".equals(userInfoTable.getISSHOWPAGE())) {
                // Only a stored value that parses to 1 sets isShowPage true, matching the encoding
                // in getUserInfoTable.
                userInfo.setIsShowPage(Integer.valueOf(userInfoTable.getISSHOWPAGE()) == 1);
            }
        } catch (Exception e) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * @decribe:查询操作编号
     */
   public UserInfoTable queryUserInfoTable() {
        List<UserInfoTable> userInfoTableList = queryAll(UserInfoTable.class);
        UserInfoTable userInfoTable = null;
        if (userInfoTableList != null && userInfoTableList.size()>0) {
            // Only the first row is used. An empty or failed load gives a new unsaved object whose
            // id is null, so this method never returns null.
            userInfoTable = userInfoTableList.get(0);
        } else {
            userInfoTable = new UserInfoTable();
        }
        return userInfoTable;
    }

    /**
     * @decribe:查询用户信息：当前登录司机的信息，操作编号和里程取用户信息表中 updateConf/update 写入的值
     */
    public UserInfo queryUserInfo() {
        UserInfo userInfo = TorviDexApp.getUserInfo();
        UserInfoTable userInfoTable = queryUserInfoTable();
        // The stored values are written onto the app's own UserInfo object, so everyone holding
        // that object sees the change, and its other fields keep their values. With no logged-in
        // user, null is returned.
        if (userInfo != null && userInfoTable.getID() != null) {
            UserInfo stored = getUserInfo(new UserInfo(), userInfoTable);
            userInfo.setConf(stored.getConf());
            userInfo.setLastMileage(stored.getLastMileage());
            userInfo.setStartMileage(stored.getStartMileage());
            userInfo.setEndMileage(stored.getEndMileage());
        }
        return userInfo;
    }
}
