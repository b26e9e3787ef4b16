package com.lorroza.cus.client.pub.entity;

/**
 * 版本更新信息，由服务器的 update.xml 解析而来。
 */
public class UpdataInfo {
    /** 最新版本号 */
    private String version;
    /** 安装包下载地址 */
    private String url;
    /** 更新说明 */
    private String description;
    /** 更新方式 */
    private String upgrade;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUpgrade(String upgrade) {
        this.upgrade = upgrade;
    }
}
