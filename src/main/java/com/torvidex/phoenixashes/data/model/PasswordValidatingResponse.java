/*
 * Holds the driver and vehicle profile returned after a password check and turns it into two local
 * entities. responseConvertUserInfo builds a UserInfo from identity, vendor flag, plate, mileage
 * and duty state, and responseConvertCarInfo builds a MyCarInfo from plate, car type name and
 * year. The remaining fields, such as city, grade, vendor id or the locked flag, are reachable
 * only through the getters. Getter names are uneven: isIsVendor and isIsLocked keep the field
 * prefix, while isOnDuty and isShowPage drop it.
 */
package com.torvidex.phoenixashes.data.model;

import android.text.TextUtils;

import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.MyCarInfo;

public class PasswordValidatingResponse extends BaseModel {
    private String DriverNo;
    private String DriverName;
    private boolean IsVendor;
    private String MobilePhone;
    private String City;
    private String Grade;
    private boolean CanSpeakEnglish;
    private int EmployeeType;
    /**
     * Read by isHavePlateNo and copied into both UserInfo and MyCarInfo.
     */
    private String PlateNo;
    private int CarTypeCrade;
    private int CarTypeId;
    private String CarTypeName;
    private int CarTypeLevel;
    private int MaxPassenger;
    private String Year;
    private int Mileage;
    private int VendorId;
    private boolean IsLocked;
    /**
     * Becomes the sign-on flag of the UserInfo built in responseConvertUserInfo.
     */
    private boolean IsOnDuty;
    private boolean IsShowPage;

    public String getDriverNo() {
        return DriverNo;
    }

    public void setDriverNo(String driverNo) {
        DriverNo = driverNo;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public boolean isIsVendor() {
        return IsVendor;
    }

    public void setIsVendor(boolean isVendor) {
        IsVendor = isVendor;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public boolean isCanSpeakEnglish() {
        return CanSpeakEnglish;
    }

    public void setCanSpeakEnglish(boolean canSpeakEnglish) {
        CanSpeakEnglish = canSpeakEnglish;
    }

    public int getEmployeeType() {
        return EmployeeType;
    }

    public void setEmployeeType(int employeeType) {
        EmployeeType = employeeType;
    }

    public String getPlateNo() {
        return PlateNo;
    }

    public void setPlateNo(String plateNo) {
        PlateNo = plateNo;
    }

    public int getCarTypeCrade() {
        return CarTypeCrade;
    }

    public void setCarTypeCrade(int carTypeCrade) {
        CarTypeCrade = carTypeCrade;
    }

    public int getCarTypeId() {
        return CarTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        CarTypeId = carTypeId;
    }

    public String getCarTypeName() {
        return CarTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        CarTypeName = carTypeName;
    }

    public int getCarTypeLevel() {
        return CarTypeLevel;
    }

    public void setCarTypeLevel(int carTypeLevel) {
        CarTypeLevel = carTypeLevel;
    }

    public int getMaxPassenger() {
        return MaxPassenger;
    }

    public void setMaxPassenger(int maxPassenger) {
        MaxPassenger = maxPassenger;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public int getMileage() {
        return Mileage;
    }

    public void setMileage(int mileage) {
        Mileage = mileage;
    }

    public int getVendorId() {
        return VendorId;
    }

    public void setVendorId(int vendorId) {
        VendorId = vendorId;
    }

    public boolean isIsLocked() {
        return IsLocked;
    }

    public void setIsLocked(boolean isLocked) {
        IsLocked = isLocked;
    }

    public boolean isOnDuty() {
        return IsOnDuty;
    }

    public void setOnDuty(boolean onDuty) {
        IsOnDuty = onDuty;
    }

    public boolean isShowPage() {
        return IsShowPage;
    }

    public void setShowPage(boolean showPage) {
        IsShowPage = showPage;
    }

    /**
     * 该方法将登陆后的服务器返回的Bean的转为数据库的实体bean
     */
    public static UserInfo responseConvertUserInfo(PasswordValidatingResponse response) {
        UserInfo userInfo = new UserInfo();
        // trim() runs on DriverNo and DriverName directly, so a response missing either throws
        // NullPointerException here; a value such as " D01 " is stored as "D01".
        userInfo.setUserID(response.DriverNo.trim());
        userInfo.setUserName(response.DriverName.trim());
        userInfo.setIsVendorDriver(response.isIsVendor());
        // The plate is copied untrimmed, unlike the driver number and name above.
        userInfo.setCarNo(response.getPlateNo());
        // Stored as the UserInfo's last mileage; because the field is a primitive int, an absent
        // value reads as 0.
        userInfo.setLastMileage(response.getMileage());
        // Reads the field directly, which is the same value isOnDuty() returns.
        userInfo.setSignOn(response.IsOnDuty);
        return userInfo;
    }

    /**
     * 将登陆后的服务器返回的Bean的转为数据库的MyCarInfo实体bean
     *
     * @param response
     * @return MyCarInfo
     */
    public static MyCarInfo responseConvertCarInfo(PasswordValidatingResponse response) {
        MyCarInfo myCarInfo = new MyCarInfo();
        // All three values are copied as they are, with no trimming or null check, so null fields
        // stay null in the MyCarInfo.
        myCarInfo.car_no = response.PlateNo;
        myCarInfo.CarTypeDesc = response.CarTypeName;
        myCarInfo.year = response.Year;
        return myCarInfo;
    }

    /**
     * 用于检测司机是否有车牌号
     */
    public boolean isHavePlateNo(){
        // TextUtils.isEmpty is true only for null or a zero-length string, so a plate made only of
        // spaces still counts as present.
        return !TextUtils.isEmpty(PlateNo);
    }

}
