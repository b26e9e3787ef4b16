-- Stand-in back-end store (H2, in memory, built at every start; see standin.server.Store).
-- One section per area of sqlKeys.

-- ==== A. Session, login, menu (standin.server.keys.LoginKeys) ====
CREATE TABLE COMPANY (
    ID   VARCHAR(40) PRIMARY KEY,
    NAME VARCHAR(100) NOT NULL
);
CREATE TABLE USERS (
    ID           VARCHAR(40) PRIMARY KEY,            -- QEMPID
    PHONE        VARCHAR(20) NOT NULL UNIQUE,        -- login name (terinalCode)
    PASSWORD     VARCHAR(64) NOT NULL,
    NAME         VARCHAR(50) NOT NULL,               -- QNAME
    ROLE_TYPE    VARCHAR(10) NOT NULL,               -- QROLETYPE: 1 administrator, 2 field staff
    ROLE_TAG     INT NOT NULL,                       -- 2 = account without region filter
    COMP_ID      VARCHAR(40) NOT NULL REFERENCES COMPANY (ID),
    LOC_TYPE     VARCHAR(10) DEFAULT '1' NOT NULL,   -- QLOCTYPE
    SHOT_WIDTH   VARCHAR(10) DEFAULT '0' NOT NULL,   -- QWIDTH, "0" = the app's 320x480
    SHOT_HEIGHT  VARCHAR(10) DEFAULT '0' NOT NULL,   -- QHEIGHT
    ZIP_LEVEL    VARCHAR(10) DEFAULT '80' NOT NULL,  -- QZIPLEVEL
    YEAR_CODE    VARCHAR(4) DEFAULT '2017' NOT NULL, -- default query year
    NEED_NEW_PWD CHAR(1) DEFAULT '0' NOT NULL        -- '1': login answers QCODE "2"
);
CREATE TABLE LOGIN_SESSION (
    SESSION_ID VARCHAR(40) PRIMARY KEY,              -- the login reply's sessionId
    USER_ID    VARCHAR(40) NOT NULL REFERENCES USERS (ID),
    DEVICE_ID  VARCHAR(60),
    LOGIN_TIME TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
CREATE TABLE MENU (
    ID        INT PRIMARY KEY,
    NAME      VARCHAR(50) NOT NULL,
    ICON      VARCHAR(30) NOT NULL,                  -- drawable name
    ACTNAME   VARCHAR(120) NOT NULL,                 -- Activity class name
    STATE     VARCHAR(10),
    OS_TYPE   VARCHAR(10) DEFAULT 'android' NOT NULL,
    ROLE_TYPE VARCHAR(10),                           -- NULL: every role
    SORT_NO   INT NOT NULL
);

-- ==== B. Home page and news (standin.server.keys.NewsKeys) ====
CREATE TABLE NEWS (
    ID              VARCHAR(40) PRIMARY KEY,
    COM_ID          VARCHAR(40) NOT NULL REFERENCES COMPANY (ID),
    IN_TYPE         VARCHAR(10) NOT NULL,            -- tab: 100..160 policy news, 20..50 hot topics
    MESSAGE_ITEM    VARCHAR(200) NOT NULL,           -- title
    MESSAGE_CONTENT VARCHAR(400) NOT NULL,           -- URL of the article
    PATH            VARCHAR(200),                    -- picture on the file hosts
    STATE           CHAR(1) DEFAULT '0' NOT NULL,    -- 0 none, 1 image, 2 video, 3 audio
    IS_BANNER       CHAR(1) DEFAULT '0' NOT NULL,    -- '1': in the home banner
    DATE_TIME       VARCHAR(10) NOT NULL,            -- yyyy-MM-dd
    BROWSE_TIMES    INT DEFAULT 0 NOT NULL,
    EMPLOYEE_NAME   VARCHAR(50)
);

-- ==== Q. Upgrade (standin.server.keys.UpgradeKeys) ====
CREATE TABLE UPGRADE_VERSION (
    ID            INT PRIMARY KEY,
    VERSION_KEY   VARCHAR(40) NOT NULL,              -- the app's Q_VERSION_KEY
    VERSION_NAME  VARCHAR(50) NOT NULL,
    VERSION_CODE  VARCHAR(20) NOT NULL,              -- compared as text with the app's versionName
    VERSION_DESC  VARCHAR(400) NOT NULL,
    FILE_PATH     VARCHAR(200) NOT NULL,             -- APK path on upgrade.example
    BACKUPS_PATH  VARCHAR(200) NOT NULL,
    AUTO_DOWNLOAD CHAR(1) DEFAULT '0' NOT NULL,
    IS_INTRANET   CHAR(1) DEFAULT '0' NOT NULL,
    IS_UPDATE     CHAR(1) DEFAULT '0' NOT NULL,      -- '1': forced (signed check)
    RELEASE_TIME  VARCHAR(19) NOT NULL               -- yyyy-MM-dd HH:mm:ss
);
