package com.torvidex.phoenixashes.myorder.viewmodel;

/**
 * 中途停靠每个输入项的配置：输入值类型、对应 OrderDetailStop 的字段名（反射调用 setter 回写）、
 * 显示的标签、初始值，以及费用项在表格中的行列位置。
 * 与 InvoiceItemFactory.EditItem 的字段/setter 约定相同。
 */
public class StopOverConfigData {

    /**
     * 输入框输入值的类型，如 String.class、double.class
     */
    private final Class dataType;
    /**
     * OrderDetailStop 中的字段名（setter 后缀），大小写需一致，如 "HotelCharge"
     */
    private final String targetFieldName;
    /**
     * 字段说明，作为输入项的标签显示
     */
    private final String targetFieldDesc;
    private final String value;
    private final int rowIndex;
    private final int columnIndex;

    public StopOverConfigData(Class dataType, String targetFieldName, String targetFieldDesc, String value) {
        this(dataType, targetFieldName, targetFieldDesc, value, 0, 0);
    }

    public StopOverConfigData(Class dataType, String targetFieldName, String targetFieldDesc, String value, int rowIndex, int columnIndex) {
        this.dataType = dataType;
        this.targetFieldName = targetFieldName;
        this.targetFieldDesc = targetFieldDesc;
        this.value = value;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
    }

    public Class getDataType() {
        return dataType;
    }

    /**
     * 如 "HotelCharge" 对应 "setHotelCharge"
     */
    public String getTargetFieldSetter() {
        return "set".concat(targetFieldName);
    }

    public String getTargetFieldDesc() {
        return targetFieldDesc;
    }

    public String getValue() {
        return value;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }
}
