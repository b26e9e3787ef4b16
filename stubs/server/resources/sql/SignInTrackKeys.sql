-- Stand-in back-end store of standin.server.keys.SignInTrackKeys: village sign-ins, staff positions
-- (tracks), the users whose positions are taken automatically, and the places that the reverse
-- geocoding and the sign-in check look up.

-- Known places (WGS-84): the nearest one names a position; a sign-in near a village is "normal".
CREATE TABLE PLACE (
    ID        VARCHAR(40) PRIMARY KEY,
    NAME      VARCHAR(50) NOT NULL,                   -- village (or town) name
    ADDRESS   VARCHAR(200) NOT NULL,                  -- full address text
    IS_VILLAGE CHAR(1) DEFAULT '1' NOT NULL,          -- '1': a poor village where staff sign in
    LATITUDE  DOUBLE NOT NULL,
    LONGITUDE DOUBLE NOT NULL
);

-- ANDROID_CLIENT_PKS.IN_VILLAGE_SIGN / IN_VILLAGE_LIST; its ID is R_TIMECARD_ID = LOG_ID, the owner of the photos.
CREATE TABLE VILLAGE_SIGN (
    ID           VARCHAR(40) PRIMARY KEY,
    USER_ID      VARCHAR(40) NOT NULL REFERENCES USERS (ID),
    SIGN_TIME    TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,
    REASON       VARCHAR(400),                        -- the remark (Q_REASON)
    DIRECTION    VARCHAR(50),                         -- the village nearest to the position
    ADDRESS      VARCHAR(400),                        -- address text sent (Q_ADDR)
    LATITUDE     DOUBLE,                              -- WGS-84, as sent
    LONGITUDE    DOUBLE,
    VALID_STATUS INT NOT NULL                         -- 1 within 1000 m of a village, else 0
);

-- Staff departments shown in the trace staff list (FP_TRACE_CLIENT.USER_TRACE_INFO).
CREATE TABLE STAFF_DEPT (
    USER_ID   VARCHAR(40) PRIMARY KEY REFERENCES USERS (ID),
    DEPT_NAME VARCHAR(100) NOT NULL
);

-- Positions of staff: JACG_FC_PKS.ADD_LOCATION_SERNO adds rows, the trace keys read them.
CREATE TABLE LOCATION_LOG (
    ID            VARCHAR(40) PRIMARY KEY,
    USER_ID       VARCHAR(40) NOT NULL,               -- Q_TERMINAL_CODE / USER_ID_STR
    LATITUDE      DOUBLE NOT NULL,                    -- GCJ-02 (as the map shows it)
    LONGITUDE     DOUBLE NOT NULL,
    LOC_DESC      VARCHAR(400),
    BUSSNESS_TYPE VARCHAR(10),                        -- B17 automatic position
    LBS_TYPE      VARCHAR(20) NOT NULL,               -- label shown in the history list
    LOCATION_TIME TIMESTAMP NOT NULL
);
CREATE INDEX LOCATION_LOG_USER ON LOCATION_LOG (USER_ID, LOCATION_TIME);

-- handleUploadLocinfo: each user's last reported position (WGS-84).
CREATE TABLE LAST_POSITION (
    USER_ID     VARCHAR(40) PRIMARY KEY,
    LATITUDE    DOUBLE NOT NULL,
    LONGITUDE   DOUBLE NOT NULL,
    LOC_DESC    VARCHAR(400),
    REPORT_TIME TIMESTAMP NOT NULL
);

-- sql_get_autoserno_list: users whose positions are taken automatically (STATE '1' = on).
CREATE TABLE AUTO_LOC_SERNO (
    SERNO      VARCHAR(40) PRIMARY KEY,
    USER_ID    VARCHAR(40) NOT NULL REFERENCES USERS (ID),
    STATE      CHAR(1) DEFAULT '1' NOT NULL,
    BEGIN_DATE VARCHAR(10) NOT NULL                   -- yyyy-MM-dd
);

INSERT INTO PLACE (ID, NAME, ADDRESS, IS_VILLAGE, LATITUDE, LONGITUDE) VALUES
('P1', '城关镇', '江西省示范县城关镇人民路', '0', 28.8640, 115.3575),
('P2', '东山村', '江西省示范县城关镇东山村', '1', 28.8720, 115.3790),
('P3', '西湖村', '江西省示范县城关镇西湖村', '1', 28.8500, 115.3420),
('P4', '南坪村', '江西省示范县南坪乡南坪村', '1', 28.8410, 115.3650),
('P5', '北岭村', '江西省示范县北岭乡北岭村', '1', 28.8790, 115.3480);

-- More staff of the company, so that the staff list has a second page (8 a page).
INSERT INTO USERS (ID, PHONE, PASSWORD, NAME, ROLE_TYPE, ROLE_TAG, COMP_ID, NEED_NEW_PWD) VALUES
('1101', '13900000101', '123456', '赵志强', '2', 1, '20160202154016663526100079545859', '0'),
('1102', '13900000102', '123456', '钱丽华', '2', 1, '20160202154016663526100079545859', '0'),
('1103', '13900000103', '123456', '孙卫东', '2', 1, '20160202154016663526100079545859', '0'),
('1104', '13900000104', '123456', '周海燕', '2', 1, '20160202154016663526100079545859', '0'),
('1105', '13900000105', '123456', '吴国平', '2', 1, '20160202154016663526100079545859', '0'),
('1106', '13900000106', '123456', '郑晓梅', '2', 1, '20160202154016663526100079545859', '0'),
('1107', '13900000107', '123456', '陈立新', '2', 1, '20160202154016663526100079545859', '0');

INSERT INTO STAFF_DEPT (USER_ID, DEPT_NAME) VALUES
('1001', '县扶贫办'), ('1002', '东山村驻村工作队'), ('1003', '西湖村驻村工作队'),
('1101', '县农业局'), ('1102', '县教育局'), ('1103', '县卫生局'), ('1104', '南坪村驻村工作队'),
('1105', '北岭村驻村工作队'), ('1106', '县民政局'), ('1107', '县交通局');

-- Sign-ins of 李秀英 (1002): nine normal and three abnormal, so the "all" tab has a second page.
INSERT INTO VILLAGE_SIGN (ID, USER_ID, SIGN_TIME, REASON, DIRECTION, ADDRESS, LATITUDE, LONGITUDE, VALID_STATUS) VALUES
('8001', '1002', TIMESTAMP '2017-09-14 08:31:00', '走访贫困户', '东山村', '江西省示范县城关镇东山村(精度:12.0米,GPS定位,2017-09-14 08:31)', 28.8721, 115.3788, 1),
('8002', '1002', TIMESTAMP '2017-09-15 08:40:00', '召开村民小组会', '东山村', '江西省示范县城关镇东山村(精度:15.0米,GPS定位,2017-09-15 08:40)', 28.8718, 115.3792, 1),
('8003', '1002', TIMESTAMP '2017-09-18 09:05:00', '核实危房改造户', '西湖村', '江西省示范县城关镇西湖村(精度:20.0米,GPS定位,2017-09-18 09:05)', 28.8502, 115.3418, 1),
('8004', '1002', TIMESTAMP '2017-09-19 08:20:00', '产业项目验收', '东山村', '江西省示范县城关镇东山村(精度:10.0米,GPS定位,2017-09-19 08:20)', 28.8722, 115.3791, 1),
('8005', '1002', TIMESTAMP '2017-09-19 14:10:00', '回县城开会', '城关镇', '江西省示范县城关镇人民路(精度:30.0米,GPS定位,2017-09-19 14:10)', 28.8640, 115.3575, 0),
('8006', '1002', TIMESTAMP '2017-09-20 08:35:00', '发放助学金', '东山村', '江西省示范县城关镇东山村(精度:11.0米,GPS定位,2017-09-20 08:35)', 28.8719, 115.3789, 1),
('8007', '1002', TIMESTAMP '2017-09-21 08:50:00', '入户填写帮扶手册', '东山村', '江西省示范县城关镇东山村(精度:14.0米,GPS定位,2017-09-21 08:50)', 28.8720, 115.3787, 1),
('8008', '1002', TIMESTAMP '2017-09-22 09:15:00', '途中签到', '南坪村', '江西省示范县南坪乡(精度:45.0米,GPS定位,2017-09-22 09:15)', 28.8300, 115.3900, 0),
('8009', '1002', TIMESTAMP '2017-09-25 08:30:00', '走访脱贫户', '东山村', '江西省示范县城关镇东山村(精度:9.0米,GPS定位,2017-09-25 08:30)', 28.8721, 115.3790, 1),
('8010', '1002', TIMESTAMP '2017-09-25 15:20:00', '村部值班', '东山村', '江西省示范县城关镇东山村(精度:13.0米,GPS定位,2017-09-25 15:20)', 28.8723, 115.3793, 1),
('8011', '1002', TIMESTAMP '2017-09-26 08:45:00', '光伏电站巡查', '北岭村', '江西省示范县北岭乡北岭村(精度:16.0米,GPS定位,2017-09-26 08:45)', 28.8788, 115.3482, 1),
('8012', '1002', TIMESTAMP '2017-09-27 10:05:00', '县城办事', '城关镇', '江西省示范县城关镇人民路(精度:25.0米,GPS定位,2017-09-27 10:05)', 28.8645, 115.3570, 0),
('8101', '1001', TIMESTAMP '2017-09-20 09:00:00', '督导驻村工作', '西湖村', '江西省示范县城关镇西湖村(精度:18.0米,GPS定位,2017-09-20 09:00)', 28.8501, 115.3421, 1),
('8102', '1001', TIMESTAMP '2017-09-26 10:30:00', '县扶贫办', '城关镇', '江西省示范县城关镇人民路(精度:22.0米,GPS定位,2017-09-26 10:30)', 28.8641, 115.3576, 0);

-- Photos of some sign-ins (the upload adds such rows for new ones).
INSERT INTO ATTACHMENT (ID, OWNER_ID, FILE_PATH, ANNXDESC, CREATE_TIME) VALUES
('A8009-1', '8009', 'images/attachment/2017/8/25/sign-8009-1.png', '0', TIMESTAMP '2017-09-25 08:31:00'),
('A8009-2', '8009', 'images/attachment/2017/8/25/sign-8009-2.png', '0', TIMESTAMP '2017-09-25 08:31:05'),
('A8012-1', '8012', 'images/attachment/2017/8/27/sign-8012-1.png', '0', TIMESTAMP '2017-09-27 10:06:00');

-- Positions (GCJ-02): 1002 on three days (a second page of the history), 1001 on one day; 1003 none.
INSERT INTO LOCATION_LOG (ID, USER_ID, LATITUDE, LONGITUDE, LOC_DESC, BUSSNESS_TYPE, LBS_TYPE, LOCATION_TIME) VALUES
('5001', '1002', 28.8614, 115.3623, '江西省示范县城关镇人民路附近', 'B17', '自动定位', TIMESTAMP '2017-09-25 07:55:00'),
('5002', '1002', 28.8692, 115.3838, '江西省示范县城关镇东山村附近', 'B17', '自动定位', TIMESTAMP '2017-09-25 08:25:00'),
('5003', '1002', 28.8693, 115.3840, '江西省示范县城关镇东山村附近', 'B17', '自动定位', TIMESTAMP '2017-09-25 09:35:00'),
('5004', '1002', 28.8762, 115.3531, '江西省示范县北岭乡北岭村附近', 'B17', '自动定位', TIMESTAMP '2017-09-25 10:05:00'),
('5005', '1002', 28.8693, 115.3839, '江西省示范县城关镇东山村附近', 'B17', '自动定位', TIMESTAMP '2017-09-25 15:15:00'),
('5006', '1002', 28.8614, 115.3624, '江西省示范县城关镇人民路附近', 'B17', '自动定位', TIMESTAMP '2017-09-26 08:05:00'),
('5007', '1002', 28.8761, 115.3530, '江西省示范县北岭乡北岭村附近', 'B17', '自动定位', TIMESTAMP '2017-09-26 08:40:00'),
('5008', '1002', 28.8762, 115.3532, '江西省示范县北岭乡北岭村附近', 'B17', '自动定位', TIMESTAMP '2017-09-26 11:10:00'),
('5009', '1002', 28.8615, 115.3622, '江西省示范县城关镇人民路附近', 'B17', '自动定位', TIMESTAMP '2017-09-27 09:50:00'),
('5010', '1002', 28.8616, 115.3620, '江西省示范县城关镇人民路附近', 'B17', '自动定位', TIMESTAMP '2017-09-27 10:20:00'),
('5101', '1001', 28.8613, 115.3625, '江西省示范县城关镇人民路附近', 'B17', '自动定位', TIMESTAMP '2017-09-20 08:10:00'),
('5102', '1001', 28.8473, 115.3468, '江西省示范县城关镇西湖村附近', 'B17', '自动定位', TIMESTAMP '2017-09-20 09:00:00'),
('5103', '1001', 28.8614, 115.3624, '江西省示范县城关镇人民路附近', 'B17', '自动定位', TIMESTAMP '2017-09-20 11:30:00');

INSERT INTO AUTO_LOC_SERNO (SERNO, USER_ID, STATE, BEGIN_DATE) VALUES
('AL1001', '1001', '1', '2017-09-01'),
('AL1002', '1002', '1', '2017-09-01'),
('AL1101', '1101', '0', '2017-09-01');
