package com.lorroza.cus.client.pub.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.entity.extend.Picture;
import com.lorroza.cus.client.pub.entity.extend.ReportDraft;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 本地数据库：保存当前登录用户（userinfo），以及帮扶日志草稿（reportdraft）和草稿附件分片（draftfile）。
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "pubclient.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_USER = "userinfo";
    private static final String TABLE_DRAFT = "reportdraft";
    private static final String TABLE_DRAFT_FILE = "draftfile";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_USER + " (userid TEXT, compid TEXT, telphone TEXT, userpwd TEXT,"
                + " roletype TEXT, width TEXT, height TEXT, ziplevel TEXT, loctype TEXT, sessionid TEXT, username TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_DRAFT + " (id TEXT PRIMARY KEY, title TEXT, content TEXT, infoid TEXT,"
                + " mark TEXT, picpath TEXT, lat TEXT, lon TEXT, addr TEXT, info_type TEXT, info_flag TEXT,"
                + " ids TEXT, personnames TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_DRAFT_FILE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, draftid TEXT,"
                + " picturepath TEXT, picturename TEXT, ext TEXT, type TEXT, state TEXT, islast TEXT, size TEXT,"
                + " startpos INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DRAFT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DRAFT_FILE);
        onCreate(db);
    }

    /**
     * 保存登录用户
     */
    public void insertUser(String userId, String compId, String telphone, String userpwd, String roletype,
                           String width, String height, String ziplevel, String loctype, String sessionId,
                           String userName) {
        ContentValues cv = new ContentValues();
        cv.put("userid", userId);
        cv.put("compid", compId);
        cv.put("telphone", telphone);
        cv.put("userpwd", userpwd);
        cv.put("roletype", roletype);
        cv.put("width", width);
        cv.put("height", height);
        cv.put("ziplevel", ziplevel);
        cv.put("loctype", loctype);
        cv.put("sessionid", sessionId);
        cv.put("username", userName);
        getWritableDatabase().insert(TABLE_USER, null, cv);
    }

    /**
     * 删除登录用户。本地只保存当前登录的一个用户，删除即清空 userinfo 表
     * （登录前传入新用户id，退出登录时传入 "0" 或 ""）。
     */
    public void delUser(String userId) {
        getWritableDatabase().delete(TABLE_USER, null, null);
    }

    /**
     * 当前登录用户，没有时返回 null
     */
    public UserInfo getUserInfo() {
        UserInfo ui = null;
        Cursor c = getReadableDatabase().query(TABLE_USER,
                new String[]{"userid", "compid", "telphone", "userpwd", "sessionid", "username"},
                null, null, null, null, null, "1");
        try {
            if (c.moveToFirst()) {
                ui = new UserInfo();
                ui.setUserId(c.getString(0));
                ui.setCompId(c.getString(1));
                ui.setTelphone(c.getString(2));
                ui.setUserpwd(c.getString(3));
                ui.setSessionId(c.getString(4));
                ui.setUserName(c.getString(5));
            }
        } finally {
            c.close();
        }
        return ui;
    }

    /**
     * 修改本地保存的密码
     */
    public void updateUserPwd(String telphone, String userpwd) {
        ContentValues cv = new ContentValues();
        cv.put("userpwd", userpwd);
        getWritableDatabase().update(TABLE_USER, cv, "telphone = ?", new String[]{telphone});
    }

    /**
     * 照片压缩参数：{宽, 高, 压缩级别}，用户不存在时返回 null
     */
    public String[] queryImageAttr(String telphone) {
        String[] attr = null;
        Cursor c = getReadableDatabase().query(TABLE_USER, new String[]{"width", "height", "ziplevel"},
                "telphone = ?", new String[]{telphone}, null, null, null);
        try {
            if (c.moveToFirst()) {
                attr = new String[]{c.getString(0), c.getString(1), c.getString(2)};
            }
        } finally {
            c.close();
        }
        return attr;
    }

    /**
     * 生成照片文件名：类型标志 + 用户id + 时间
     */
    public String getPicturename(String flag) {
        UserInfo ui = getUserInfo();
        String userId = ui == null || ui.getUserId() == null ? "" : ui.getUserId();
        return flag + userId + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /**
     * 保存帮扶日志草稿及其附件分片
     *
     * @param code 服务器返回的日志id，未上报时为 "0"
     */
    public void insertreportinfo(String title, String content, String code, List<Picture> message, String lat,
                                 String lng, String addr, String info_type, String info_flag, String ids,
                                 String names) {
        String id = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        // 列表图标：有照片显示照片，否则视频、录音，都没有为 "0"
        String mark = "0";
        String picpath = null;
        if (message != null) {
            boolean video = false, voice = false;
            for (Picture p : message) {
                if ("0".equals(p.getType())) {
                    if (picpath == null) {
                        picpath = p.getPicturePath();
                    }
                } else if ("2".equals(p.getType())) {
                    video = true;
                } else if ("1".equals(p.getType())) {
                    voice = true;
                }
            }
            if (picpath != null) {
                mark = "3";
            } else if (video) {
                mark = "1";
            } else if (voice) {
                mark = "2";
            }
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("id", id);
            cv.put("title", title);
            cv.put("content", content);
            cv.put("infoid", code);
            cv.put("mark", mark);
            cv.put("picpath", picpath);
            cv.put("lat", lat);
            cv.put("lon", lng);
            cv.put("addr", addr);
            cv.put("info_type", info_type);
            cv.put("info_flag", info_flag);
            cv.put("ids", ids);
            cv.put("personnames", names);
            db.insert(TABLE_DRAFT, null, cv);
            if (message != null) {
                for (Picture p : message) {
                    ContentValues fv = new ContentValues();
                    fv.put("draftid", id);
                    fv.put("picturepath", p.getPicturePath());
                    fv.put("picturename", p.getPicturename());
                    fv.put("ext", p.getExt());
                    fv.put("type", p.getType());
                    fv.put("state", p.getState());
                    fv.put("islast", p.getIslast());
                    fv.put("size", p.getSize());
                    fv.put("startpos", p.getStartPos());
                    db.insert(TABLE_DRAFT_FILE, null, fv);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 草稿列表，按保存时间从新到旧
     */
    public List<ReportDraft> getdraftlist() {
        List<ReportDraft> list = new ArrayList<ReportDraft>();
        Cursor c = getReadableDatabase().query(TABLE_DRAFT,
                new String[]{"id", "title", "content", "infoid", "mark", "picpath", "lat", "lon", "addr",
                        "info_type", "info_flag", "ids", "personnames"},
                null, null, null, null, "id DESC");
        try {
            while (c.moveToNext()) {
                ReportDraft rd = new ReportDraft();
                rd.setId(c.getString(0));
                rd.setTitle(c.getString(1));
                rd.setContent(c.getString(2));
                rd.setInfoId(c.getString(3));
                rd.setMark(c.getString(4));
                rd.setPicpath(c.getString(5));
                rd.setLat(c.getString(6));
                rd.setLon(c.getString(7));
                rd.setAddr(c.getString(8));
                rd.setInfo_type(c.getString(9));
                rd.setInfo_flag(c.getString(10));
                rd.setIds(c.getString(11));
                rd.setPersonnames(c.getString(12));
                list.add(rd);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * 草稿的附件分片，按保存顺序
     */
    public List<Picture> getDraftImageList(String draftId) {
        List<Picture> list = new ArrayList<Picture>();
        Cursor c = getReadableDatabase().query(TABLE_DRAFT_FILE,
                new String[]{"picturepath", "picturename", "ext", "type", "state", "islast", "size", "startpos"},
                "draftid = ?", new String[]{draftId}, null, null, "_id");
        try {
            while (c.moveToNext()) {
                Picture p = new Picture();
                p.setPicturePath(c.getString(0));
                p.setPicturename(c.getString(1));
                p.setExt(c.getString(2));
                p.setType(c.getString(3));
                p.setState(c.getString(4));
                p.setIslast(c.getString(5));
                p.setSize(c.getString(6));
                p.setStartPos(c.getLong(7));
                list.add(p);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * 删除草稿及其附件分片记录（文件本身由调用处删除）
     */
    public void deletedraft(String draftId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_DRAFT_FILE, "draftid = ?", new String[]{draftId});
            db.delete(TABLE_DRAFT, "id = ?", new String[]{draftId});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
