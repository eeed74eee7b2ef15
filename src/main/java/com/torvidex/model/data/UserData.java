/*
 * Holds static fields for a UserInfo record, a header buffer, a user ID, and a table name taken
 * from the simple name of DataBase.UserInfoTable.
 */
package com.torvidex.model.data;

import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.util.MyStringBuffer;

public final class UserData {

    private static UserInfo info;

    private static MyStringBuffer header = null;

    private static String userID = null;

    private static String tableName = DataBase.UserInfoTable.class
            .getSimpleName();

}
