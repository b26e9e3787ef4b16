-- Stand-in back-end store of standin.server.keys.PovertyKeys:
-- one county of towns and villages, its poor households (one record a household and year) with their
-- members, living conditions and measures, the helpers, their units and village work teams, and the
-- help logs. Household and village counts are counted from these rows, never stored.

-- ==== Regions: towns (PARENT_ID NULL) and their villages; ids are sent back as QREGION/QREGIONID/region_id ====
CREATE TABLE POOR_REGION (
    ID        VARCHAR(20) PRIMARY KEY,
    NAME      VARCHAR(50) NOT NULL,
    PARENT_ID VARCHAR(20) REFERENCES POOR_REGION (ID),
    SORT_NO   INT NOT NULL
);
-- Values of the query pickers (sql_get_attr_info): Q_ATTR_CODE -> VALUE / TEXT
CREATE TABLE QUERY_ATTR (
    ATTR_CODE VARCHAR(40) NOT NULL,
    "VALUE"   VARCHAR(40) NOT NULL,
    TEXT      VARCHAR(50) NOT NULL,
    SORT_NO   INT NOT NULL,
    PRIMARY KEY (ATTR_CODE, "VALUE")
);
CREATE TABLE POOR_COUNTY (
    ID          VARCHAR(20) PRIMARY KEY,
    COUNTY_NAME VARCHAR(50) NOT NULL,
    REMARKC     VARCHAR(2000) NOT NULL,              -- HTML
    IMAGES      VARCHAR(400) NOT NULL                -- comma-separated paths on imageserver.example
);
CREATE TABLE POOR_VILLAGE (
    ID           VARCHAR(20) PRIMARY KEY REFERENCES POOR_REGION (ID),
    VILLAGE_ADDR VARCHAR(100) NOT NULL,
    FAMILY_NUM   INT NOT NULL,                       -- households of the village (census)
    PERSON_NUM   INT NOT NULL,                       -- people of the village (census)
    IS_POOR      CHAR(1) NOT NULL,                   -- '1' poor village, '0' not
    PATH         VARCHAR(200),
    REMARKC      VARCHAR(2000)                       -- HTML
);
-- One poor household's record of one year (ID is sent back as QFAMILYID)
CREATE TABLE POOR_FAMILY (
    ID         VARCHAR(20) PRIMARY KEY,
    QYEAR      VARCHAR(4) NOT NULL,
    VILLAGE_ID VARCHAR(20) NOT NULL REFERENCES POOR_VILLAGE (ID),
    HZXM       VARCHAR(50) NOT NULL,                 -- householder
    SJHM       VARCHAR(20),
    ZPYY       VARCHAR(50),                          -- main cause
    QTZPYY     VARCHAR(100),                         -- other causes
    PKHSX      VARCHAR(50),                          -- household attribute
    JTDZ       VARCHAR(200),
    PATH       VARCHAR(200),
    KHYH       VARCHAR(100),
    YHZH       VARCHAR(40),
    STATE      CHAR(1) NOT NULL,                     -- QSTATE: '0' not yet out of poverty, '1' out
    RETURNED   CHAR(1) DEFAULT '0' NOT NULL          -- '1': fell back into poverty (返贫)
);
CREATE TABLE POOR_MEMBER (
    ID        VARCHAR(20) PRIMARY KEY,
    FAMILY_ID VARCHAR(20) NOT NULL REFERENCES POOR_FAMILY (ID),
    SORT_NO   INT NOT NULL,
    XM VARCHAR(50) NOT NULL, XB VARCHAR(4), ZJH VARCHAR(20), GX VARCHAR(10), MZ VARCHAR(10), WHCD VARCHAR(20),
    ZXSZK VARCHAR(20), JKQK VARCHAR(20), LDNL VARCHAR(20), WGZK VARCHAR(20), WGSJ VARCHAR(4), XNH VARCHAR(4),
    JMYL VARCHAR(4), XSDBZC VARCHAR(4)
);
CREATE TABLE POOR_PRODUCTION (
    FAMILY_ID VARCHAR(20) PRIMARY KEY REFERENCES POOR_FAMILY (ID),
    GDMJ VARCHAR(20), YXGJMJ VARCHAR(20), LDMJ VARCHAR(20), TGHLMJ VARCHAR(20), LGMJ VARCHAR(20), MCDMJ VARCHAR(20),
    SMMJ VARCHAR(20), YSKN VARCHAR(10), YSAQ VARCHAR(10), TSHYD VARCHAR(10), TGBDS VARCHAR(10), JLCZGL VARCHAR(20),
    RHLLX VARCHAR(20), ZFMJ VARCHAR(20), ZFWF VARCHAR(10), WSCS VARCHAR(10), ZYRLLX VARCHAR(20), CYHZS VARCHAR(10),
    JTNJSR VARCHAR(20), JTNRJSR VARCHAR(20), JTNSR VARCHAR(20), QJSCJYXSR VARCHAR(20), GLBT VARCHAR(20),
    LQJHSYJ VARCHAR(20), LQDBJ VARCHAR(20), LQYLBXJ VARCHAR(20), STBZJ VARCHAR(20), CCXSR VARCHAR(20),
    JTSCXZC VARCHAR(20), YBYX VARCHAR(10), WHDK VARCHAR(10), LQWBJ VARCHAR(20), NZBT VARCHAR(20), LSBT VARCHAR(20),
    XNHYL VARCHAR(20), YLJZ VARCHAR(20), DBYL VARCHAR(20), ZLSR VARCHAR(20), LXGXHL VARCHAR(20), ZDBCK VARCHAR(20),
    RJXF VARCHAR(20), QTZY VARCHAR(20)
);
-- Kinds of measures (享受措施), the columns their detail screen shows, and what each household got
CREATE TABLE POOR_MEASURE (
    CODE    VARCHAR(10) PRIMARY KEY,                 -- measures_type / QMEASURESTYPE
    TITLE   VARCHAR(50) NOT NULL,
    SORT_NO INT NOT NULL
);
CREATE TABLE POOR_MEASURE_COL (
    MEASURES_TYPE VARCHAR(10) NOT NULL REFERENCES POOR_MEASURE (CODE),
    SORT_NO       INT NOT NULL,
    EXP_FLAG1     VARCHAR(30) NOT NULL,              -- column label
    EXP_FLAG2     VARCHAR(30) NOT NULL,              -- key of the detail row shown in that column
    PRIMARY KEY (MEASURES_TYPE, SORT_NO)
);
CREATE TABLE POOR_ENJOY (
    ID            VARCHAR(20) PRIMARY KEY,
    FAMILY_ID     VARCHAR(20) NOT NULL REFERENCES POOR_FAMILY (ID),
    MEASURES_TYPE VARCHAR(10) NOT NULL REFERENCES POOR_MEASURE (CODE),
    TITLE         VARCHAR(100) NOT NULL,
    BATCH         VARCHAR(20) NOT NULL,
    ENJOY_DATE    VARCHAR(10) NOT NULL,              -- yyyy-MM-dd
    AMOUNT        VARCHAR(20) NOT NULL,              -- yuan
    CONTENT       VARCHAR(200),
    DEPT_NAME     VARCHAR(100)
);
-- Helping units (departments), their staff, and the groups that help a village in a year:
-- KIND 'T' a village work team (NAME), KIND 'U' a unit's assignment (DEPT_ID); both have members.
CREATE TABLE HELP_DEPT (
    ID     VARCHAR(20) PRIMARY KEY,
    NAME   VARCHAR(100) NOT NULL,
    DWLSGX VARCHAR(30) NOT NULL                      -- affiliation (单位隶属关系)
);
CREATE TABLE HELP_STAFF (
    ID       VARCHAR(20) PRIMARY KEY,                -- EMPID
    NAME     VARCHAR(50) NOT NULL,
    SEX      VARCHAR(4) NOT NULL,
    PHONE    VARCHAR(20) NOT NULL,
    POSITION VARCHAR(50) NOT NULL,
    DEPT_ID  VARCHAR(20) NOT NULL REFERENCES HELP_DEPT (ID)
);
CREATE TABLE HELP_GROUP (
    ID         VARCHAR(20) PRIMARY KEY,
    KIND       CHAR(1) NOT NULL,
    NAME       VARCHAR(100),                         -- team name (KIND 'T')
    DEPT_ID    VARCHAR(20) REFERENCES HELP_DEPT (ID),-- the unit (KIND 'U')
    QYEAR      VARCHAR(4) NOT NULL,
    VILLAGE_ID VARCHAR(20) NOT NULL REFERENCES POOR_VILLAGE (ID)
);
CREATE TABLE HELP_GROUP_MEMBER (
    GROUP_ID VARCHAR(20) NOT NULL REFERENCES HELP_GROUP (ID),
    EMP_ID   VARCHAR(20) NOT NULL REFERENCES HELP_STAFF (ID),
    POST     VARCHAR(30) NOT NULL,
    SORT_NO  INT NOT NULL,
    PRIMARY KEY (GROUP_ID, EMP_ID)
);
-- Pairing: a helper is responsible for a household record (结对帮扶 / 帮扶责任人)
CREATE TABLE HELP_PAIR (
    EMP_ID    VARCHAR(20) NOT NULL REFERENCES HELP_STAFF (ID),
    FAMILY_ID VARCHAR(20) NOT NULL REFERENCES POOR_FAMILY (ID),
    PRIMARY KEY (EMP_ID, FAMILY_ID)
);
-- Help logs written by the staff (shape L), about a household or about the village
CREATE TABLE HELP_VISIT_LOG (
    ID              VARCHAR(20) PRIMARY KEY,
    EMP_ID          VARCHAR(20) NOT NULL REFERENCES HELP_STAFF (ID),
    FAMILY_ID       VARCHAR(20) REFERENCES POOR_FAMILY (ID),
    VILLAGE_ID      VARCHAR(20) NOT NULL REFERENCES POOR_VILLAGE (ID),
    QYEAR           VARCHAR(4) NOT NULL,
    INFO_TITLE      VARCHAR(100) NOT NULL,
    MESSAGE_CONTENT VARCHAR(1000) NOT NULL,
    LOG_TYPE        VARCHAR(30) NOT NULL,            -- ATTR_VALUE_NAME
    PERSONNAMES     VARCHAR(200),
    CREATE_TIME     VARCHAR(16) NOT NULL,            -- yyyy-MM-dd HH:mm
    LATITUDE        DOUBLE,
    LONGITUDE       DOUBLE,
    LOC_DESC        VARCHAR(200),
    PATH            VARCHAR(200),
    STATE           CHAR(1) DEFAULT '0' NOT NULL     -- 0 none, 1 image, 2 video, 3 audio
);

INSERT INTO POOR_REGION (ID, NAME, PARENT_ID, SORT_NO) VALUES
('101', '青石镇', NULL, 1), ('102', '白沙乡', NULL, 2), ('103', '龙潭镇', NULL, 3),
('10101', '青石村', '101', 1), ('10102', '上坪村', '101', 2), ('10103', '下坪村', '101', 3),
('10201', '白沙村', '102', 1), ('10202', '龙口村', '102', 2), ('10203', '石门村', '102', 3),
('10301', '龙潭村', '103', 1), ('10302', '枫树村', '103', 2), ('10303', '茶园村', '103', 3);

INSERT INTO QUERY_ATTR (ATTR_CODE, "VALUE", TEXT, SORT_NO) VALUES
('QUERY_YEAR_ATTR_CL', '2017', '2017年', 1), ('QUERY_YEAR_ATTR_CL', '2016', '2016年', 2);

INSERT INTO POOR_COUNTY (ID, COUNTY_NAME, REMARKC, IMAGES) VALUES
('1', '示范县', '<p>示范县辖3个乡镇，其中贫困村7个。全县坚持精准扶贫、精准脱贫，以产业扶贫、教育扶贫、健康扶贫和安居扶贫为重点推进脱贫攻坚。</p>',
 'images/county/overview1.jpg,images/county/overview2.jpg');

INSERT INTO POOR_VILLAGE (ID, VILLAGE_ADDR, FAMILY_NUM, PERSON_NUM, IS_POOR, PATH, REMARKC) VALUES
('10101', '示范县青石镇青石村', 312, 1186, '1', 'images/village/10101.jpg', '<p>青石村位于青石镇北部，以油茶种植为主导产业。</p>'),
('10102', '示范县青石镇上坪村', 268, 1043, '1', 'images/village/10102.jpg', '<p>上坪村地处山区，发展高山蔬菜种植。</p>'),
('10103', '示范县青石镇下坪村', 405, 1532, '0', 'images/village/10103.jpg', '<p>下坪村交通便利，集体经济较好。</p>'),
('10201', '示范县白沙乡白沙村', 226, 871, '1', 'images/village/10201.jpg', '<p>白沙村沿河分布，发展水产养殖。</p>'),
('10202', '示范县白沙乡龙口村', 187, 702, '1', 'images/village/10202.jpg', '<p>龙口村建有光伏扶贫电站一座。</p>'),
('10203', '示范县白沙乡石门村', 351, 1295, '0', 'images/village/10203.jpg', '<p>石门村以乡村旅游为特色。</p>'),
('10301', '示范县龙潭镇龙潭村', 298, 1120, '1', 'images/village/10301.jpg', '<p>龙潭村发展生猪养殖合作社。</p>'),
('10302', '示范县龙潭镇枫树村', 176, 655, '1', 'images/village/10302.jpg', '<p>枫树村推进易地扶贫搬迁安置。</p>'),
('10303', '示范县龙潭镇茶园村', 241, 903, '1', 'images/village/10303.jpg', '<p>茶园村以茶叶种植加工带动增收。</p>');

INSERT INTO POOR_FAMILY (ID, QYEAR, VILLAGE_ID, HZXM, SJHM, ZPYY, QTZPYY, PKHSX, JTDZ, PATH, KHYH, YHZH, STATE, RETURNED) VALUES
('2017001', '2017', '10101', '陈大山', '13907951001', '因病', '缺技术', '一般贫困户', '青石镇青石村上组12号', 'images/family/2017001.jpg', '县农村信用社', '6228480795100101', '0', '0'),
('2017002', '2017', '10101', '王桂花', '13907951002', '因学', '缺劳力', '低保贫困户', '青石镇青石村下组3号', 'images/family/2017002.jpg', '县农村信用社', '6228480795100102', '0', '0'),
('2017003', '2017', '10102', '李福生', '13907951003', '缺资金', '', '一般贫困户', '青石镇上坪村中组7号', 'images/family/2017003.jpg', '县农业银行', '6228480795100103', '1', '0'),
('2017004', '2017', '10201', '赵德明', '13907951004', '因残', '缺劳力', '低保贫困户', '白沙乡白沙村河东组5号', 'images/family/2017004.jpg', '县农村信用社', '6228480795100104', '0', '0'),
('2017005', '2017', '10202', '孙秀兰', '13907951005', '缺劳力', '因病', '五保贫困户', '白沙乡龙口村一组8号', 'images/family/2017005.jpg', '县邮政储蓄银行', '6228480795100105', '0', '0'),
('2017006', '2017', '10301', '周永福', '13907951006', '缺技术', '', '一般贫困户', '龙潭镇龙潭村新屋组2号', 'images/family/2017006.jpg', '县农业银行', '6228480795100106', '1', '0'),
('2017007', '2017', '10302', '吴春生', '13907951007', '缺资金', '交通落后', '一般贫困户', '龙潭镇枫树村上屋组6号', 'images/family/2017007.jpg', '县农村信用社', '6228480795100107', '0', '0'),
('2017008', '2017', '10303', '郑水英', '13907951008', '因病', '缺劳力', '低保贫困户', '龙潭镇茶园村茶山组4号', 'images/family/2017008.jpg', '县农村信用社', '6228480795100108', '0', '1'),
('2017009', '2017', '10102', '钱开元', '13907951009', '缺技术', '', '一般贫困户', '青石镇上坪村下组9号', 'images/family/2017009.jpg', '县农业银行', '6228480795100109', '1', '0'),
('2016001', '2016', '10101', '陈大山', '13907951001', '因病', '缺技术', '一般贫困户', '青石镇青石村上组12号', 'images/family/2017001.jpg', '县农村信用社', '6228480795100101', '0', '0'),
('2016002', '2016', '10102', '李福生', '13907951003', '缺资金', '', '一般贫困户', '青石镇上坪村中组7号', 'images/family/2017003.jpg', '县农业银行', '6228480795100103', '0', '0'),
('2016003', '2016', '10201', '赵德明', '13907951004', '因残', '缺劳力', '低保贫困户', '白沙乡白沙村河东组5号', 'images/family/2017004.jpg', '县农村信用社', '6228480795100104', '0', '0');

INSERT INTO POOR_MEMBER (ID, FAMILY_ID, SORT_NO, XM, XB, ZJH, GX, MZ, WHCD, ZXSZK, JKQK, LDNL, WGZK, WGSJ, XNH, JMYL, XSDBZC) VALUES
('m1',  '2017001', 1, '陈大山', '男', '360121196503120011', '户主', '汉族', '小学', '非在校生', '长期慢性病', '普通劳动力', '无', '0', '是', '是', '否'),
('m2',  '2017001', 2, '刘秀英', '女', '360121196808150022', '配偶', '汉族', '文盲', '非在校生', '健康', '普通劳动力', '县内务工', '6', '是', '是', '否'),
('m3',  '2017001', 3, '陈小军', '男', '360121200309010033', '之子', '汉族', '初中', '在校生', '健康', '无劳动力', '无', '0', '是', '是', '否'),
('m4',  '2017002', 1, '王桂花', '女', '360121197002200044', '户主', '汉族', '小学', '非在校生', '健康', '普通劳动力', '县内务工', '8', '是', '是', '是'),
('m5',  '2017002', 2, '张明',   '男', '360121200105060055', '之子', '汉族', '高中', '在校生', '健康', '无劳动力', '无', '0', '是', '是', '是'),
('m6',  '2017003', 1, '李福生', '男', '360121196201180066', '户主', '汉族', '初中', '非在校生', '健康', '普通劳动力', '省外务工', '10', '是', '是', '否'),
('m7',  '2017003', 2, '黄玉兰', '女', '360121196404270077', '配偶', '汉族', '小学', '非在校生', '健康', '普通劳动力', '无', '0', '是', '是', '否'),
('m8',  '2017003', 3, '李强',   '男', '360121199007300088', '之子', '汉族', '高中', '非在校生', '健康', '普通劳动力', '省外务工', '12', '是', '是', '否'),
('m9',  '2017004', 1, '赵德明', '男', '360121195811020099', '户主', '汉族', '小学', '非在校生', '残疾', '丧失劳动力', '无', '0', '是', '是', '是'),
('m10', '2017004', 2, '钱小红', '女', '360121196203140101', '配偶', '汉族', '文盲', '非在校生', '健康', '普通劳动力', '无', '0', '是', '是', '是'),
('m11', '2017005', 1, '孙秀兰', '女', '360121195206250112', '户主', '汉族', '文盲', '非在校生', '长期慢性病', '丧失劳动力', '无', '0', '是', '是', '否'),
('m12', '2017005', 2, '周小平', '女', '360121198509090123', '之女', '汉族', '初中', '非在校生', '健康', '普通劳动力', '省外务工', '11', '是', '是', '否'),
('m13', '2017006', 1, '周永福', '男', '360121196710100134', '户主', '汉族', '初中', '非在校生', '健康', '普通劳动力', '县内务工', '5', '是', '是', '否'),
('m14', '2017006', 2, '何桂英', '女', '360121196912230145', '配偶', '汉族', '小学', '非在校生', '健康', '普通劳动力', '无', '0', '是', '是', '否'),
('m15', '2017006', 3, '周磊',   '男', '360121199503050156', '之子', '汉族', '大专', '非在校生', '健康', '技能劳动力', '省外务工', '12', '是', '是', '否'),
('m16', '2017007', 1, '吴春生', '男', '360121197304160167', '户主', '汉族', '初中', '非在校生', '健康', '普通劳动力', '无', '0', '是', '是', '否'),
('m17', '2017007', 2, '吴小燕', '女', '360121200611280178', '之女', '汉族', '小学', '在校生', '健康', '无劳动力', '无', '0', '是', '是', '否'),
('m18', '2017008', 1, '郑水英', '女', '360121196005070189', '户主', '汉族', '文盲', '非在校生', '长期慢性病', '弱劳动力', '无', '0', '是', '是', '是'),
('m19', '2017008', 2, '刘海',   '男', '360121198608190191', '之子', '汉族', '初中', '非在校生', '健康', '普通劳动力', '县外务工', '9', '是', '是', '是'),
('m20', '2017008', 3, '刘芳',   '女', '360121199812010202', '之女', '汉族', '初中', '因贫辍学', '健康', '无劳动力', '无', '0', '是', '是', '是'),
('m21', '2017009', 1, '钱开元', '男', '360121197107210213', '户主', '汉族', '初中', '非在校生', '健康', '普通劳动力', '县内务工', '7', '是', '是', '否'),
('m22', '2017009', 2, '孙梅',   '女', '360121197309300224', '配偶', '汉族', '小学', '非在校生', '健康', '普通劳动力', '无', '0', '是', '是', '否'),
('m23', '2016001', 1, '陈大山', '男', '360121196503120011', '户主', '汉族', '小学', '非在校生', '长期慢性病', '普通劳动力', '无', '0', '是', '是', '否'),
('m24', '2016001', 2, '刘秀英', '女', '360121196808150022', '配偶', '汉族', '文盲', '非在校生', '健康', '普通劳动力', '县内务工', '4', '是', '是', '否'),
('m25', '2016001', 3, '陈小军', '男', '360121200309010033', '之子', '汉族', '初中', '在校生', '健康', '无劳动力', '无', '0', '是', '是', '否'),
('m26', '2016002', 1, '李福生', '男', '360121196201180066', '户主', '汉族', '初中', '非在校生', '健康', '普通劳动力', '省外务工', '8', '是', '是', '否'),
('m27', '2016002', 2, '黄玉兰', '女', '360121196404270077', '配偶', '汉族', '小学', '非在校生', '健康', '普通劳动力', '无', '0', '是', '是', '否'),
('m28', '2016003', 1, '赵德明', '男', '360121195811020099', '户主', '汉族', '小学', '非在校生', '残疾', '丧失劳动力', '无', '0', '是', '是', '是'),
('m29', '2016003', 2, '钱小红', '女', '360121196203140101', '配偶', '汉族', '文盲', '非在校生', '健康', '普通劳动力', '无', '0', '是', '是', '是');

INSERT INTO POOR_PRODUCTION (FAMILY_ID, GDMJ, YXGJMJ, LDMJ, TGHLMJ, LGMJ, MCDMJ, SMMJ, YSKN, YSAQ, TSHYD, TGBDS, JLCZGL, RHLLX,
    ZFMJ, ZFWF, WSCS, ZYRLLX, CYHZS, JTNJSR, JTNRJSR, JTNSR, QJSCJYXSR, GLBT, LQJHSYJ, LQDBJ, LQYLBXJ, STBZJ, CCXSR, JTSCXZC,
    YBYX, WHDK, LQWBJ, NZBT, LSBT, XNHYL, YLJZ, DBYL, ZLSR, LXGXHL, ZDBCK, RJXF, QTZY) VALUES
('2017001', '3.5', '2.0', '8.0', '1.5', '2.0', '0', '0', '否', '是', '是', '是', '0.8', '水泥路', '90', '否', '有', '柴草', '是', '9600', '3200', '12800', '6400', '1860', '0', '0', '1320', '540', '0', '3200', '是', '否', '0', '0', '380', '0', '1200', '0', '0', '0', '0', '0', '0'),
('2017002', '1.2', '1.2', '2.0', '0', '0.5', '0', '0', '否', '是', '是', '是', '1.2', '砂石路', '60', '否', '无', '柴草', '否', '6200', '3100', '8400', '2600', '3960', '0', '3240', '0', '360', '0', '2200', '是', '否', '0', '0', '120', '0', '0', '0', '0', '0', '0', '0', '0'),
('2017003', '4.0', '3.0', '6.0', '2.0', '1.0', '0', '0.5', '否', '是', '是', '是', '0.5', '水泥路', '120', '否', '有', '电', '是', '21300', '7100', '26500', '8200', '1980', '0', '0', '1440', '540', '600', '5200', '否', '否', '0', '0', '460', '0', '0', '0', '600', '0', '0', '0', '0'),
('2017004', '2.0', '1.5', '3.0', '0', '0', '0', '0', '是', '否', '是', '否', '2.5', '泥土路', '55', '是', '无', '柴草', '否', '5100', '2550', '6300', '1500', '4380', '0', '3240', '720', '420', '0', '1200', '否', '否', '0', '0', '240', '0', '0', '0', '0', '0', '0', '0', '0'),
('2017005', '0.8', '0.8', '1.0', '0', '0', '0', '0', '否', '是', '是', '是', '0.6', '水泥路', '48', '否', '有', '电', '否', '7200', '3600', '7800', '600', '6180', '0', '0', '1320', '180', '0', '600', '否', '否', '4680', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0'),
('2017006', '5.0', '4.0', '10.0', '3.0', '2.5', '1.0', '0', '否', '是', '是', '是', '0.3', '水泥路', '140', '否', '有', '液化气', '是', '28600', '9533', '34800', '12400', '2300', '0', '0', '1440', '860', '0', '6200', '否', '否', '0', '0', '520', '0', '0', '0', '0', '0', '0', '0', '0'),
('2017007', '2.5', '1.0', '4.0', '1.0', '0.5', '0', '0', '是', '否', '是', '是', '3.0', '砂石路', '70', '是', '无', '柴草', '否', '6800', '3400', '8600', '4200', '1540', '0', '0', '720', '460', '0', '1800', '否', '否', '0', '0', '360', '0', '0', '0', '0', '0', '0', '0', '0'),
('2017008', '1.5', '1.0', '2.0', '0', '0', '0', '0', '否', '是', '是', '是', '1.0', '水泥路', '75', '否', '有', '柴草', '否', '7600', '2533', '9800', '1800', '5620', '0', '4320', '720', '220', '0', '2200', '是', '否', '0', '0', '360', '0', '2400', '0', '0', '0', '0', '0', '0'),
('2017009', '3.0', '2.5', '5.0', '1.0', '1.5', '0', '0', '否', '是', '是', '是', '0.7', '水泥路', '110', '否', '有', '液化气', '是', '19800', '9900', '24000', '9600', '1660', '0', '0', '720', '540', '0', '4200', '否', '否', '0', '0', '400', '0', '0', '0', '0', '0', '0', '0', '0'),
('2016001', '3.5', '2.0', '8.0', '1.5', '2.0', '0', '0', '否', '是', '是', '是', '0.8', '砂石路', '90', '是', '无', '柴草', '是', '7200', '2400', '9800', '4800', '1760', '0', '0', '1200', '540', '0', '2600', '是', '否', '0', '0', '380', '0', '800', '0', '0', '0', '0', '0', '0'),
('2016002', '4.0', '3.0', '6.0', '2.0', '1.0', '0', '0.5', '否', '是', '是', '是', '0.5', '砂石路', '120', '否', '有', '柴草', '是', '8600', '4300', '11200', '5600', '1900', '0', '0', '1320', '540', '0', '2600', '否', '否', '0', '0', '460', '0', '0', '0', '0', '0', '0', '0', '0'),
('2016003', '2.0', '1.5', '3.0', '0', '0', '0', '0', '是', '否', '是', '否', '2.5', '泥土路', '55', '是', '无', '柴草', '否', '4300', '2150', '5400', '1300', '3880', '0', '2880', '720', '420', '0', '1100', '否', '否', '0', '0', '240', '0', '0', '0', '0', '0', '0', '0', '0');

INSERT INTO POOR_MEASURE (CODE, TITLE, SORT_NO) VALUES
('01', '产业扶持', 1), ('02', '教育资助', 2), ('03', '医疗救助', 3), ('04', '危房改造', 4), ('05', '小额信贷', 5);

INSERT INTO POOR_MEASURE_COL (MEASURES_TYPE, SORT_NO, EXP_FLAG1, EXP_FLAG2) VALUES
('01', 1, '批次', 'BATCH'), ('01', 2, '扶持日期', 'ENJOY_DATE'), ('01', 3, '扶持金额(元)', 'AMOUNT'), ('01', 4, '扶持内容', 'CONTENT'),
('02', 1, '批次', 'BATCH'), ('02', 2, '资助日期', 'ENJOY_DATE'), ('02', 3, '资助金额(元)', 'AMOUNT'), ('02', 4, '资助项目', 'CONTENT'), ('02', 5, '实施单位', 'DEPT_NAME'),
('03', 1, '批次', 'BATCH'), ('03', 2, '救助日期', 'ENJOY_DATE'), ('03', 3, '救助金额(元)', 'AMOUNT'), ('03', 4, '实施单位', 'DEPT_NAME'),
('04', 1, '批次', 'BATCH'), ('04', 2, '补助日期', 'ENJOY_DATE'), ('04', 3, '补助金额(元)', 'AMOUNT'), ('04', 4, '改造方式', 'CONTENT'),
('05', 1, '批次', 'BATCH'), ('05', 2, '放贷日期', 'ENJOY_DATE'), ('05', 3, '贷款金额(元)', 'AMOUNT'), ('05', 4, '放贷银行', 'DEPT_NAME');

INSERT INTO POOR_ENJOY (ID, FAMILY_ID, MEASURES_TYPE, TITLE, BATCH, ENJOY_DATE, AMOUNT, CONTENT, DEPT_NAME) VALUES
('e1', '2017001', '01', '油茶种植补助', '第一批', '2017-03-15', '3000', '新种油茶5亩', '县农业局'),
('e2', '2017001', '01', '生猪养殖补助', '第二批', '2017-08-20', '2000', '养殖生猪4头', '县农业局'),
('e3', '2017001', '02', '陈小军雨露计划', '第一批', '2017-09-05', '1500', '初中生生活补助', '县教育局'),
('e4', '2017001', '03', '大病医疗救助', '第一批', '2017-06-12', '4200', NULL, '县卫生计生委'),
('e5', '2017002', '02', '张明助学金', '第一批', '2017-09-05', '2500', '高中国家助学金', '县教育局'),
('e6', '2017004', '04', '危房改造补助', '第一批', '2017-05-10', '20000', '原址重建', '县住建局'),
('e7', '2017005', '05', '扶贫小额信贷', '第一批', '2017-04-18', '30000', NULL, '县农村信用社'),
('e8', '2016001', '01', '油茶种植补助', '第一批', '2016-04-02', '2400', '新种油茶4亩', '县农业局');

INSERT INTO HELP_DEPT (ID, NAME, DWLSGX) VALUES
('D01', '县交通运输局', '县直单位'), ('D02', '县教育局', '县直单位'), ('D03', '县卫生计生委', '县直单位'),
('D04', '县农业局', '县直单位'), ('D05', '县人社局', '县直单位'), ('D06', '县水利局', '县直单位'),
('D07', '县供电公司', '驻县单位');

INSERT INTO HELP_STAFF (ID, NAME, SEX, PHONE, POSITION, DEPT_ID) VALUES
('E01', '刘志强', '男', '13907958101', '副局长', 'D01'), ('E02', '黄丽萍', '女', '13907958102', '科员', 'D01'),
('E03', '杨建华', '男', '13907958103', '股长', 'D02'), ('E04', '许晓燕', '女', '13907958104', '科员', 'D02'),
('E05', '邓国平', '男', '13907958105', '副主任', 'D03'), ('E06', '曾美玲', '女', '13907958106', '科员', 'D03'),
('E07', '彭立新', '男', '13907958107', '股长', 'D04'), ('E08', '罗春梅', '女', '13907958108', '农技员', 'D04'),
('E09', '胡文斌', '男', '13907958109', '副局长', 'D05'), ('E10', '熊小芳', '女', '13907958110', '科员', 'D05'),
('E11', '谢永红', '男', '13907958111', '股长', 'D06'), ('E12', '万丽华', '女', '13907958112', '科员', 'D06'),
('E13', '涂建军', '男', '13907958113', '副经理', 'D07'), ('E14', '付晓琴', '女', '13907958114', '职员', 'D07');

INSERT INTO HELP_GROUP (ID, KIND, NAME, DEPT_ID, QYEAR, VILLAGE_ID) VALUES
('G101', 'T', '青石村驻村工作队', NULL, '2017', '10101'), ('G102', 'T', '上坪村驻村工作队', NULL, '2017', '10102'),
('G103', 'T', '白沙村驻村工作队', NULL, '2017', '10201'), ('G104', 'T', '龙口村驻村工作队', NULL, '2017', '10202'),
('G105', 'T', '龙潭村驻村工作队', NULL, '2017', '10301'), ('G106', 'T', '枫树村驻村工作队', NULL, '2017', '10302'),
('G107', 'T', '茶园村驻村工作队', NULL, '2017', '10303'), ('G100', 'T', '青石村驻村工作队', NULL, '2016', '10101'),
('G201', 'U', NULL, 'D01', '2017', '10101'), ('G202', 'U', NULL, 'D02', '2017', '10102'),
('G203', 'U', NULL, 'D03', '2017', '10201'), ('G204', 'U', NULL, 'D04', '2017', '10202'),
('G205', 'U', NULL, 'D05', '2017', '10301'), ('G206', 'U', NULL, 'D06', '2017', '10302'),
('G207', 'U', NULL, 'D07', '2017', '10303'), ('G200', 'U', NULL, 'D01', '2016', '10101');

-- a team is led by one unit's staff member with a member of another unit; a unit's group is its own staff
INSERT INTO HELP_GROUP_MEMBER (GROUP_ID, EMP_ID, POST, SORT_NO) VALUES
('G101', 'E01', '队长', 1), ('G101', 'E02', '队员', 2),
('G102', 'E03', '队长', 1), ('G102', 'E06', '队员', 2),
('G103', 'E05', '队长', 1), ('G103', 'E08', '队员', 2),
('G104', 'E07', '队长', 1), ('G104', 'E10', '队员', 2),
('G105', 'E09', '队长', 1), ('G105', 'E12', '队员', 2),
('G106', 'E11', '队长', 1), ('G106', 'E14', '队员', 2),
('G107', 'E13', '队长', 1), ('G107', 'E04', '队员', 2),
('G100', 'E01', '队长', 1), ('G100', 'E02', '队员', 2),
('G201', 'E01', '副局长', 1), ('G201', 'E02', '科员', 2),
('G202', 'E03', '股长', 1), ('G202', 'E04', '科员', 2),
('G203', 'E05', '副主任', 1), ('G203', 'E06', '科员', 2),
('G204', 'E07', '股长', 1), ('G204', 'E08', '农技员', 2),
('G205', 'E09', '副局长', 1), ('G205', 'E10', '科员', 2),
('G206', 'E11', '股长', 1), ('G206', 'E12', '科员', 2),
('G207', 'E13', '副经理', 1), ('G207', 'E14', '职员', 2),
('G200', 'E01', '副局长', 1), ('G200', 'E02', '科员', 2);

INSERT INTO HELP_PAIR (EMP_ID, FAMILY_ID) VALUES
('E01', '2017001'), ('E02', '2017001'), ('E01', '2017002'), ('E03', '2017003'), ('E03', '2017009'),
('E05', '2017004'), ('E07', '2017005'), ('E09', '2017006'), ('E11', '2017007'), ('E13', '2017008'),
('E01', '2016001'), ('E03', '2016002'), ('E05', '2016003');

-- logs of the 2017 records: some written in 2017 (the work teams' and units' log tabs show the record year by
-- default), some counted back from the day the store is built (a household's log tab shows yesterday..today)
INSERT INTO HELP_VISIT_LOG (ID, EMP_ID, FAMILY_ID, VILLAGE_ID, QYEAR, INFO_TITLE, MESSAGE_CONTENT, LOG_TYPE, PERSONNAMES,
    CREATE_TIME, LATITUDE, LONGITUDE, LOC_DESC, PATH, STATE) VALUES
('L01', 'E01', '2017001', '10101', '2017', '入户走访陈大山家', '了解油茶长势和陈大山的病情，讲解大病救助报销政策。', '入户走访', '陈大山',
 FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 09:30', 28.6821, 115.8579, '青石镇青石村上组', 'images/log/L01.jpg', '1'),
('L02', 'E02', '2017001', '10101', '2017', '了解陈小军上学情况', '到学校了解陈小军学习生活情况，落实雨露计划补助。', '教育帮扶', '陈小军',
 FORMATDATETIME(DATEADD('DAY', -1, CURRENT_DATE), 'yyyy-MM-dd') || ' 15:20', 28.6790, 115.8611, '青石镇中学', NULL, '0'),
('L03', 'E01', '2017001', '10101', '2017', '落实产业扶持资金', '协助陈大山申领生猪养殖补助，指导猪舍改造。', '产业帮扶', '陈大山,刘秀英',
 '2017-09-12 10:00', 28.6821, 115.8579, '青石镇青石村上组', 'images/log/L03.amr', '3'),
('L04', 'E01', '2017002', '10101', '2017', '走访王桂花家', '核实家庭收入，宣传低保和助学政策。', '入户走访', '王桂花',
 FORMATDATETIME(DATEADD('DAY', -1, CURRENT_DATE), 'yyyy-MM-dd') || ' 10:40', 28.6802, 115.8590, '青石镇青石村下组', NULL, '0'),
('L05', 'E03', '2017003', '10102', '2017', '李福生家脱贫验收', '对照脱贫标准逐项核实，李福生家已达到脱贫条件。', '脱贫验收', '李福生',
 '2017-09-20 14:10', 28.7012, 115.8803, '青石镇上坪村中组', NULL, '0'),
('L06', 'E05', '2017004', '10201', '2017', '危房改造进度查看', '赵德明家新房主体完工，督促施工方做好安全防护。', '安居帮扶', '赵德明',
 FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 11:05', 28.6455, 115.9012, '白沙乡白沙村河东组', 'images/log/L06.3gp', '2'),
('L07', 'E07', '2017005', '10202', '2017', '小额信贷回访', '了解孙秀兰家贷款资金入股光伏电站的分红情况。', '金融帮扶', '孙秀兰',
 '2017-08-15 09:00', 28.6388, 115.9120, '白沙乡龙口村一组', NULL, '0'),
('L08', 'E09', '2017006', '10301', '2017', '就业技能培训', '组织周磊参加电工技能培训并推荐就业。', '就业帮扶', '周永福,周磊',
 '2017-09-22 16:30', 28.7201, 115.8302, '龙潭镇龙潭村', NULL, '0'),
('L09', 'E13', '2017008', '10303', '2017', '慢性病签约服务', '陪同家庭医生为郑水英上门随访，办理慢性病卡。', '健康帮扶', '郑水英',
 '2017-07-05 10:20', 28.7355, 115.8155, '龙潭镇茶园村茶山组', NULL, '0'),
('L10', 'E02', NULL, '10101', '2017', '青石村村民代表会议', '召开村民代表会议，评议2017年度贫困户动态调整名单。', '村务工作', '青石村村民代表',
 FORMATDATETIME(CURRENT_DATE, 'yyyy-MM-dd') || ' 19:00', 28.6810, 115.8585, '青石村村委会', 'images/log/L10.jpg', '1'),
('L11', 'E01', '2017001', '10101', '2017', '入户核实家庭收入', '逐项核实陈大山家2017年务工和种养收入。', '入户走访', '陈大山',
 '2017-09-25 09:00', 28.6821, 115.8579, '青石镇青石村上组', NULL, '0'),
('L12', 'E02', NULL, '10101', '2017', '查看村油茶基地', '查看村集体油茶基地长势，组织贫困户参加修剪培训。', '产业帮扶', '青石村贫困户',
 '2017-06-18 15:00', 28.6850, 115.8550, '青石村油茶基地', NULL, '0');

-- the host of the six lists above, in every user's menu
INSERT INTO MENU (ID, NAME, ICON, ACTNAME, STATE, ROLE_TYPE, SORT_NO) VALUES
(701, '扶贫对象', 'pinkun_ren', 'com.android.fpvis.ui.PovertyObjectActivity', NULL, NULL, 18);
