package com.torvidex.phoenixashes.data.model;

import java.io.Serializable;

/**
 * Packs a photo to be sent against a schedule: the picture as a string stream, its file name with
 * extension, the schedule ID and a type ID. Implementing Serializable lets instances go through
 * Java object serialization, for example when passed between components. The IDs are boxed
 * Integers, so they can be null.
 */
public class ScheduleSignMdl implements Serializable {

    /**
     * StrFileStream:照片流
     * FileName:图片名称(含扩展名)
     */

    String StrFileStream;
    String FileName;
    Integer ScheduleId; //班表 ID
    Integer Type; //类型ID

    /**
     * The parameter order puts the file name first and then the stream, which is the reverse of
     * the field order. Swapping the two strings still compiles without a warning.
     */
    public ScheduleSignMdl(String fileName, String strFileStream,Integer scheduleId,Integer type) {
        FileName = fileName;
        StrFileStream = strFileStream;
        ScheduleId = scheduleId;
        Type = type;
    }


    public String getStrFileStream() {
        return StrFileStream;
    }

    public void setStrFileStream(String strFileStream) {
        StrFileStream = strFileStream;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public Integer getScheduleId() {
        return ScheduleId;
    }

    public void setScheduleId(Integer scheduleId) {
        ScheduleId = scheduleId;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }
}
