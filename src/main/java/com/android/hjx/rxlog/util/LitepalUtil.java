/*
 * Keeps LitePal bookkeeping for log-file uploads and device-log timestamps. Upload rows store
 * their success and delete flags as the strings "true" and "false", not as booleans. A pending row
 * (uploadSuc "false") is created or bumped on each attempt and later flipped to "true" by
 * uploadRecordSuccess. Each method reads only the newest matching row (highest id), so older
 * duplicates are left untouched.
 */
package com.android.hjx.rxlog.util;

import android.content.ContentValues;

import com.android.hjx.rxlog.bean.DeviceLogRecord;
import com.android.hjx.rxlog.bean.UploadRecord;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class LitepalUtil {
    /**
     * Compared as text in the where clauses, so the stored flag values must match these strings
     * exactly.
     */
    static String TRUE = "true";
    static String FALSE = "false";

    /**
     * Returns true as soon as one successful upload row exists for the file name; pending rows
     * with uploadSuc "false" do not count.
     */
    public static boolean havedUploadRecord(String logFileName) {
        Boolean upLoadRecord = false;
        List<UploadRecord> list = DataSupport.where("logFileName = ? and uploadSuc = ?", logFileName, TRUE)
                .order("id desc").limit(1).find(UploadRecord.class);
        if (EmptyUtils.isNotEmpty(list)) {
            upLoadRecord = true;
        }
        return upLoadRecord;
    }

    /**
     * Looks only at the newest pending row for this file, so repeated failed attempts reuse one
     * row rather than adding new ones.
     */
    public static void createOrUpdateUploadRecord(String logFileName) {
        List<UploadRecord> list = DataSupport.where("logFileName = ? and uploadSuc = ?", logFileName, FALSE)
                .order("id desc").limit(1).find(UploadRecord.class);


        if (EmptyUtils.isNotEmpty(list)) {
            UploadRecord uploadBean = list.get(0);
            ContentValues values = new ContentValues();
            values.put("uploadStartTime", TimeUtils.getNowStringSc());
            // Counts attempts: a first call inserts a row with 1, then the next two calls raise it
            // to 2 and 3 while refreshing the start time.
            values.put("uploadTime", uploadBean.getUploadTime() + 1);
            DataSupport.update(UploadRecord.class, values,
                    uploadBean.getId());

        } else {
            UploadRecord uploadBean = new UploadRecord();
            uploadBean.setLogFileName(logFileName);
            uploadBean.setUploadStartTime(TimeUtils.getNowStringSc());
            uploadBean.setUploadSuc(FALSE);
            uploadBean.setDeleteSuc(FALSE);
            uploadBean.setUploadTime(1);
            uploadBean.save();
        }

    }

    /**
     * Does nothing when no pending row exists, for example if createOrUpdateUploadRecord was never
     * called for this name.
     */
    public static void uploadRecordSuccess(String logFileName) {
        List<UploadRecord> list = DataSupport.where("logFileName = ? and uploadSuc = ?", logFileName, FALSE).order("id desc").limit(1).find(UploadRecord.class);

        if (EmptyUtils.isNotEmpty(list)) {
            UploadRecord uploadBean = list.get(0);
            ContentValues values = new ContentValues();
            values.put("uploadEndTime", TimeUtils.getNowStringSc());
            values.put("uploadSuc", TRUE);
            DataSupport.update(UploadRecord.class, values,
                    uploadBean.getId());

        }

    }

    /**
     * Returns the createTime of the newest device-log row, or an empty string when the table has
     * no rows.
     */
    public static String  getDeviceLogRecord(){
        String createTime="";
        List<DeviceLogRecord> list = DataSupport.order("id desc").limit(1).find(DeviceLogRecord.class);

        if (EmptyUtils.isNotEmpty(list)) {
            DeviceLogRecord deviceLogRecord = list.get(0);
            createTime=deviceLogRecord.getCreateTime();
        }
        return createTime;
    }

    /**
     * Keeps one effective timestamp row by overwriting the newest row's createTime, and inserts a
     * row only when the table is empty.
     */
    public static void createOrUpdateDeviceLogRecord() {
        List<DeviceLogRecord> list = DataSupport.order("id desc").limit(1).find(DeviceLogRecord.class);

        if (EmptyUtils.isNotEmpty(list)) {
            DeviceLogRecord deviceLogRecord = list.get(0);
            ContentValues values = new ContentValues();
            values.put("createTime", TimeUtils.getNowStringSc());
            DataSupport.update(DeviceLogRecord.class, values,
                    deviceLogRecord.getId());

        } else {
            DeviceLogRecord deviceLogRecord = new DeviceLogRecord();
            deviceLogRecord.setCreateTime(TimeUtils.getNowStringSc());
            deviceLogRecord.save();
        }
    }
}
