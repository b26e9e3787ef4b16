-- Stand-in back-end store of standin.server.keys.ProjectKeys:
-- the project types (three levels), the projects of the county with their budget and arranged funds, and
-- each project's progress reports by stage with their responsible persons or acceptors. Report counts,
-- paid and remaining funds are counted from these rows, never stored. The reports' photos and documents
-- are rows of ATTACHMENT (AttachmentKeys.sql) owned by the report's ID.

-- ==== Project types: PARENT_ID NULL = first level; a type without children is a leaf ====
CREATE TABLE PROJECT_TYPE (
    ID        VARCHAR(20) PRIMARY KEY,
    TYPE_NAME VARCHAR(50) NOT NULL,
    PARENT_ID VARCHAR(20) REFERENCES PROJECT_TYPE (ID),
    SORT_NO   INT NOT NULL
);
-- ==== Projects: QYEAR is the year of the plan; funds in 万元 ====
CREATE TABLE PROJECT (
    ID              VARCHAR(20) PRIMARY KEY,
    MC              VARCHAR(100) NOT NULL,                   -- name
    TYPE_ID         VARCHAR(20) NOT NULL REFERENCES PROJECT_TYPE (ID),
    QYEAR           VARCHAR(4) NOT NULL,
    YSZJE           DOUBLE NOT NULL,                         -- budget
    APZJ            DOUBLE NOT NULL,                         -- funds arranged (what can be requested)
    USER_NAME       VARCHAR(50) NOT NULL,                    -- who filed the project
    CREATE_DATE     VARCHAR(10) NOT NULL,                    -- yyyy-MM-dd
    PATH            VARCHAR(200),                            -- picture on the image hosts
    PROGRESS_STATUS CHAR(2) DEFAULT '00' NOT NULL            -- stage reached: 00 not started, 01 building, 02 completed, 03 accepted
);
-- ==== Progress reports (ADD_PROGRESS): XMJD = stage 00..04 ====
CREATE TABLE PROJECT_PROGRESS (
    ID           VARCHAR(40) PRIMARY KEY,                    -- QID, owner of the report's attachments
    PROJECT_ID   VARCHAR(20) NOT NULL REFERENCES PROJECT (ID),
    XMJD         CHAR(2) NOT NULL,
    USER_ID      VARCHAR(40) NOT NULL,
    USER_NAME    VARCHAR(50) NOT NULL,
    CREATE_TIME  TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,
    REPORT_DATE  VARCHAR(10),                                -- KGSJ (00), JGSJ (02), YSSJ (03), QKSJ (04)
    SGDW         VARCHAR(100),                               -- contractor (00)
    QKJE         DOUBLE,                                     -- amount requested, 万元 (04)
    ACOUNT_NAME  VARCHAR(100),                               -- payee (04)
    ACOUNT_NUM   VARCHAR(40)                                 -- payee's account (04)
);
CREATE INDEX PROJECT_PROGRESS_PROJECT ON PROJECT_PROGRESS (PROJECT_ID, XMJD);
-- Responsible persons of a start report (arr) or acceptors of an acceptance report (ysr)
CREATE TABLE PROJECT_PROGRESS_PERSON (
    PROGRESS_ID VARCHAR(40) NOT NULL REFERENCES PROJECT_PROGRESS (ID),
    SORT_NO     INT NOT NULL,
    NAME        VARCHAR(50) NOT NULL,
    TITLE       VARCHAR(50) NOT NULL,
    PHONE       VARCHAR(20) NOT NULL,
    PRIMARY KEY (PROGRESS_ID, SORT_NO)
);

INSERT INTO PROJECT_TYPE (ID, TYPE_NAME, PARENT_ID, SORT_NO) VALUES
('1', '基础设施', NULL, 1), ('2', '产业发展', NULL, 2), ('3', '易地搬迁', NULL, 3),
('11', '道路交通', '1', 1), ('12', '饮水安全', '1', 2), ('21', '种植业', '2', 1), ('22', '养殖业', '2', 2),
('111', '村组道路', '11', 1), ('112', '桥梁', '11', 2), ('121', '集中供水', '12', 1), ('122', '分散供水', '12', 2),
('211', '茶叶种植', '21', 1), ('212', '油茶种植', '21', 2);

-- The flat type list of ProjectProgressScActivity (sql_get_attr_info, PovertyKeys): the first level
INSERT INTO QUERY_ATTR (ATTR_CODE, "VALUE", TEXT, SORT_NO) VALUES
('PAR_PROJECT_TYPE', '1', '基础设施', 1), ('PAR_PROJECT_TYPE', '2', '产业发展', 2), ('PAR_PROJECT_TYPE', '3', '易地搬迁', 3);

-- Seven projects of the current year (the screens' default year), three of 2017 and two of 2016
INSERT INTO PROJECT (ID, MC, TYPE_ID, QYEAR, YSZJE, APZJ, USER_NAME, CREATE_DATE, PATH, PROGRESS_STATUS) VALUES
('9701', '青石村组道路硬化工程', '111', CAST(EXTRACT(YEAR FROM CURRENT_DATE) AS VARCHAR(4)), 120, 100, '张建国',
 CAST(EXTRACT(YEAR FROM CURRENT_DATE) AS VARCHAR(4)) || '-01-07', 'images/project/9701.jpg', '02'),
('9702', '上坪村安全饮水工程', '121', CAST(EXTRACT(YEAR FROM CURRENT_DATE) AS VARCHAR(4)), 80, 80, '张建国',
 CAST(EXTRACT(YEAR FROM CURRENT_DATE) AS VARCHAR(4)) || '-01-06', 'images/project/9702.jpg', '01'),
('9703', '白沙村茶叶基地建设', '211', CAST(EXTRACT(YEAR FROM CURRENT_DATE) AS VARCHAR(4)), 60, 50, '李秀英',
 CAST(EXTRACT(YEAR FROM CURRENT_DATE) AS VARCHAR(4)) || '-01-05', 'images/project/9703.jpg', '03'),
('9704', '龙口村生猪养殖场', '22', CAST(EXTRACT(YEAR FROM CURRENT_DATE) AS VARCHAR(4)), 45, 40, '李秀英',
 CAST(EXTRACT(YEAR FROM CURRENT_DATE) AS VARCHAR(4)) || '-01-04', 'images/project/9704.jpg', '00'),
('9705', '枫树村易地搬迁安置点', '3', CAST(EXTRACT(YEAR FROM CURRENT_DATE) AS VARCHAR(4)), 300, 260, '张建国',
 CAST(EXTRACT(YEAR FROM CURRENT_DATE) AS VARCHAR(4)) || '-01-03', 'images/project/9705.jpg', '00'),
('9706', '茶园村油茶种植示范园', '212', CAST(EXTRACT(YEAR FROM CURRENT_DATE) AS VARCHAR(4)), 35, 30, '李秀英',
 CAST(EXTRACT(YEAR FROM CURRENT_DATE) AS VARCHAR(4)) || '-01-02', 'images/project/9706.jpg', '01'),
('9707', '石门村便民桥', '112', CAST(EXTRACT(YEAR FROM CURRENT_DATE) AS VARCHAR(4)), 55, 50, '张建国',
 CAST(EXTRACT(YEAR FROM CURRENT_DATE) AS VARCHAR(4)) || '-01-01', 'images/project/9707.jpg', '00'),
('9708', '龙潭村分散供水工程', '122', '2017', 40, 36, '张建国', '2017-03-20', 'images/project/9708.jpg', '03'),
('9709', '青石村茶叶加工厂', '211', '2017', 90, 70, '李秀英', '2017-03-12', 'images/project/9709.jpg', '01'),
('9710', '下坪村村道拓宽', '111', '2017', 65, 60, '张建国', '2017-02-28', 'images/project/9710.jpg', '00'),
('9711', '白沙村水产养殖基地', '22', '2016', 50, 45, '李秀英', '2016-04-18', 'images/project/9711.jpg', '03'),
('9712', '上坪村移民安置房', '3', '2016', 210, 200, '张建国', '2016-03-09', 'images/project/9712.jpg', '02');

-- Reports of the current year's projects are dated back from today; the older projects' in their year
INSERT INTO PROJECT_PROGRESS (ID, PROJECT_ID, XMJD, USER_ID, USER_NAME, CREATE_TIME, REPORT_DATE, SGDW, QKJE, ACOUNT_NAME, ACOUNT_NUM) VALUES
('9801', '9701', '00', '1001', '张建国', DATEADD(DAY, -60, CURRENT_TIMESTAMP), FORMATDATETIME(DATEADD(DAY, -58, CURRENT_DATE), 'yyyy-MM-dd'), '示范县路桥工程有限公司', NULL, NULL, NULL),
('9802', '9701', '01', '1002', '李秀英', DATEADD(DAY, -55, CURRENT_TIMESTAMP), NULL, NULL, NULL, NULL, NULL),
('9803', '9701', '01', '1002', '李秀英', DATEADD(DAY, -50, CURRENT_TIMESTAMP), NULL, NULL, NULL, NULL, NULL),
('9804', '9701', '01', '1002', '李秀英', DATEADD(DAY, -45, CURRENT_TIMESTAMP), NULL, NULL, NULL, NULL, NULL),
('9805', '9701', '01', '1002', '李秀英', DATEADD(DAY, -40, CURRENT_TIMESTAMP), NULL, NULL, NULL, NULL, NULL),
('9806', '9701', '01', '1002', '李秀英', DATEADD(DAY, -35, CURRENT_TIMESTAMP), NULL, NULL, NULL, NULL, NULL),
('9807', '9701', '01', '1002', '李秀英', DATEADD(DAY, -30, CURRENT_TIMESTAMP), NULL, NULL, NULL, NULL, NULL),
('9808', '9701', '01', '1001', '张建国', DATEADD(DAY, -25, CURRENT_TIMESTAMP), NULL, NULL, NULL, NULL, NULL),
('9809', '9701', '01', '1001', '张建国', DATEADD(DAY, -20, CURRENT_TIMESTAMP), NULL, NULL, NULL, NULL, NULL),
('9810', '9701', '01', '1002', '李秀英', DATEADD(DAY, -15, CURRENT_TIMESTAMP), NULL, NULL, NULL, NULL, NULL),
('9811', '9701', '01', '1002', '李秀英', DATEADD(DAY, -12, CURRENT_TIMESTAMP), NULL, NULL, NULL, NULL, NULL),
('9812', '9701', '02', '1001', '张建国', DATEADD(DAY, -5, CURRENT_TIMESTAMP), FORMATDATETIME(DATEADD(DAY, -6, CURRENT_DATE), 'yyyy-MM-dd'), NULL, NULL, NULL, NULL),
('9813', '9702', '00', '1001', '张建国', DATEADD(DAY, -40, CURRENT_TIMESTAMP), FORMATDATETIME(DATEADD(DAY, -38, CURRENT_DATE), 'yyyy-MM-dd'), '示范县水利建设有限公司', NULL, NULL, NULL),
('9814', '9702', '01', '1001', '张建国', DATEADD(DAY, -20, CURRENT_TIMESTAMP), NULL, NULL, NULL, NULL, NULL),
('9815', '9702', '01', '1002', '李秀英', DATEADD(DAY, -8, CURRENT_TIMESTAMP), NULL, NULL, NULL, NULL, NULL),
('9816', '9703', '00', '1002', '李秀英', DATEADD(DAY, -90, CURRENT_TIMESTAMP), FORMATDATETIME(DATEADD(DAY, -88, CURRENT_DATE), 'yyyy-MM-dd'), '白沙茶叶专业合作社', NULL, NULL, NULL),
('9817', '9703', '01', '1002', '李秀英', DATEADD(DAY, -70, CURRENT_TIMESTAMP), NULL, NULL, NULL, NULL, NULL),
('9818', '9703', '01', '1002', '李秀英', DATEADD(DAY, -60, CURRENT_TIMESTAMP), NULL, NULL, NULL, NULL, NULL),
('9819', '9703', '02', '1002', '李秀英', DATEADD(DAY, -40, CURRENT_TIMESTAMP), FORMATDATETIME(DATEADD(DAY, -41, CURRENT_DATE), 'yyyy-MM-dd'), NULL, NULL, NULL, NULL),
('9820', '9703', '03', '1001', '张建国', DATEADD(DAY, -30, CURRENT_TIMESTAMP), FORMATDATETIME(DATEADD(DAY, -31, CURRENT_DATE), 'yyyy-MM-dd'), NULL, NULL, NULL, NULL),
('9821', '9703', '04', '1002', '李秀英', DATEADD(DAY, -20, CURRENT_TIMESTAMP), FORMATDATETIME(DATEADD(DAY, -20, CURRENT_DATE), 'yyyy-MM-dd'), NULL, 20, '白沙茶叶专业合作社', '6217002020000011111'),
('9822', '9703', '04', '1002', '李秀英', DATEADD(DAY, -10, CURRENT_TIMESTAMP), FORMATDATETIME(DATEADD(DAY, -10, CURRENT_DATE), 'yyyy-MM-dd'), NULL, 15, '白沙茶叶专业合作社', '6217002020000011111'),
('9823', '9706', '00', '1002', '李秀英', DATEADD(DAY, -30, CURRENT_TIMESTAMP), FORMATDATETIME(DATEADD(DAY, -30, CURRENT_DATE), 'yyyy-MM-dd'), '茶园村油茶种植合作社', NULL, NULL, NULL),
('9824', '9706', '01', '1002', '李秀英', DATEADD(DAY, -9, CURRENT_TIMESTAMP), NULL, NULL, NULL, NULL, NULL),
('9825', '9708', '00', '1001', '张建国', TIMESTAMP '2017-04-02 09:10:00', '2017-04-01', '龙潭水电安装队', NULL, NULL, NULL),
('9826', '9708', '01', '1001', '张建国', TIMESTAMP '2017-05-15 15:20:00', NULL, NULL, NULL, NULL, NULL),
('9827', '9708', '02', '1001', '张建国', TIMESTAMP '2017-07-20 10:00:00', '2017-07-18', NULL, NULL, NULL, NULL),
('9828', '9708', '03', '1001', '张建国', TIMESTAMP '2017-08-10 11:30:00', '2017-08-09', NULL, NULL, NULL, NULL),
('9829', '9709', '00', '1002', '李秀英', TIMESTAMP '2017-03-25 08:40:00', '2017-03-25', '青石建筑工程队', NULL, NULL, NULL),
('9830', '9709', '01', '1002', '李秀英', TIMESTAMP '2017-06-06 16:00:00', NULL, NULL, NULL, NULL, NULL),
('9831', '9711', '00', '1002', '李秀英', TIMESTAMP '2016-05-03 09:00:00', '2016-05-02', '白沙渔业合作社', NULL, NULL, NULL),
('9832', '9711', '02', '1002', '李秀英', TIMESTAMP '2016-09-28 14:00:00', '2016-09-27', NULL, NULL, NULL, NULL),
('9833', '9711', '03', '1001', '张建国', TIMESTAMP '2016-10-20 10:30:00', '2016-10-19', NULL, NULL, NULL, NULL),
('9834', '9712', '00', '1001', '张建国', TIMESTAMP '2016-03-20 09:00:00', '2016-03-18', '示范县安居建设有限公司', NULL, NULL, NULL),
('9835', '9712', '01', '1001', '张建国', TIMESTAMP '2016-06-15 09:30:00', NULL, NULL, NULL, NULL, NULL),
('9836', '9712', '02', '1001', '张建国', TIMESTAMP '2016-12-01 10:00:00', '2016-11-30', NULL, NULL, NULL, NULL);

INSERT INTO PROJECT_PROGRESS_PERSON (PROGRESS_ID, SORT_NO, NAME, TITLE, PHONE) VALUES
('9801', 1, '刘志强', '项目经理', '13907910001'), ('9801', 2, '陈海', '施工员', '13907910002'),
('9813', 1, '周平', '项目经理', '13907910003'),
('9816', 1, '黄桂兰', '合作社理事长', '13907910004'),
('9820', 1, '吴国华', '乡农技站站长', '13907910005'), ('9820', 2, '郑明', '村支书', '13907910006'),
('9823', 1, '孙立', '合作社理事长', '13907910007'),
('9825', 1, '赵刚', '队长', '13907910008'),
('9828', 1, '吴国华', '乡农技站站长', '13907910005'),
('9829', 1, '钱进', '项目经理', '13907910009'),
('9831', 1, '冯涛', '合作社理事长', '13907910010'),
('9833', 1, '郑明', '村支书', '13907910006'),
('9834', 1, '何伟', '项目经理', '13907910011');

-- Site photos of some reports, the acceptance form of 9820 and the payment vouchers of 9821 and 9822
INSERT INTO ATTACHMENT (ID, OWNER_ID, FILE_PATH, ANNXDESC, CREATE_TIME) VALUES
('9901', '9801', 'images/attachment/project/9801-1.jpg', '9801-1.jpg', TIMESTAMP '2017-01-01 00:00:01'),
('9902', '9801', 'images/attachment/project/9801-2.jpg', '9801-2.jpg', TIMESTAMP '2017-01-01 00:00:02'),
('9903', '9812', 'images/attachment/project/9812-1.jpg', '9812-1.jpg', TIMESTAMP '2017-01-01 00:00:03'),
('9904', '9819', 'images/attachment/project/9819-1.jpg', '9819-1.jpg', TIMESTAMP '2017-01-01 00:00:04'),
('9905', '9820', 'images/attachment/project/9820-1.jpg', '9820-1.jpg', TIMESTAMP '2017-01-01 00:00:05'),
('9906', '9820', 'images/attachment/project/9820-ysd.doc', '验收单.doc', TIMESTAMP '2017-01-01 00:00:06'),
('9907', '9821', 'images/attachment/project/9821-pz.doc', '拨付凭证.doc', TIMESTAMP '2017-01-01 00:00:07'),
('9908', '9822', 'images/attachment/project/9822-pz.doc', '拨付凭证.doc', TIMESTAMP '2017-01-01 00:00:08'),
('9909', '9822', 'images/attachment/project/9822-1.jpg', '9822-1.jpg', TIMESTAMP '2017-01-01 00:00:09');
