package com.android.hjx.rxlog.bean;

/**
 * 日志级别：LEVEL_TC > LEVEL_SC > LEVEL_FC。
 * 上传时配置的级别不高于文件的级别才上传（配置LEVEL_SC则上传TC和SC日志，配置LEVEL_FC则全部上传）；
 * levelName是日志文件名"#应用名#levelName.txt"的结尾部分。
 */
public enum LogType {

    LEVEL_TC(3, "TC"), LEVEL_SC(2, "SC"), LEVEL_FC(1, "FC");

    int level;

    String levelName;

    LogType(int level, String levelName) {
        this.level = level;
        this.levelName = levelName;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }
}
