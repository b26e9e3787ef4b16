-- Stand-in back-end store of standin.server.keys.SettingsKeys: suggestions, client exception
-- reports, and a field staff account of its own for the password change.
CREATE TABLE FEEDBACK (
    ID          VARCHAR(40) PRIMARY KEY,
    USER_ID     VARCHAR(40),                        -- NULL: sent by a guest
    TYPE        VARCHAR(10) NOT NULL,               -- "005" suggestion
    STATUS      VARCHAR(10) NOT NULL,               -- "001" new
    CONTENT     VARCHAR(4000) NOT NULL,
    CREATE_TIME VARCHAR(19) NOT NULL
);

CREATE TABLE EXCEPTION_INFO (
    ID              VARCHAR(40) PRIMARY KEY,
    HAPPEND_FROM    VARCHAR(10) NOT NULL,            -- "200" Android client
    PHONE_TYPE      VARCHAR(100),
    OS_VERSION      VARCHAR(50),
    EXCEPTION_CLASS VARCHAR(200) NOT NULL,
    HAPPEND_CLASS   VARCHAR(200),
    HAPPEND_METHOD  VARCHAR(200),
    LINE_NUMBER     INT,
    DETAIL_INFO     VARCHAR(100000) NOT NULL,
    USER_ID         VARCHAR(40) NOT NULL,
    COMPANY_ID      VARCHAR(40),
    CLIENT_TIME     VARCHAR(40),
    VERSION_NUMBER  VARCHAR(20),
    CREATE_TIME     VARCHAR(19) NOT NULL
);

INSERT INTO USERS (ID, PHONE, PASSWORD, NAME, ROLE_TYPE, ROLE_TAG, COMP_ID, NEED_NEW_PWD) VALUES
('1301', '13800000131', '123456', '陈晓东', '2', 1, '20160202154016663526100079545859', '0');

INSERT INTO FEEDBACK (ID, USER_ID, TYPE, STATUS, CONTENT, CREATE_TIME) VALUES
('5001', '1002', '005', '001', '帮扶日志能否支持一次选多张照片', '2017-09-18 10:12:00'),
('5002', NULL, '005', '001', '希望首页新闻可以按时间筛选', '2017-09-20 16:40:00');
