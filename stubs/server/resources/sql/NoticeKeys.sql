-- Stand-in back-end store of standin.server.keys.NoticeKeys: notices (通知公告) and the users they are
-- sent to. A notice's own files and the documents of a written feedback are rows of the shared table
-- ATTACHMENT (AttachmentKeys.sql): OWNER_ID = MESSAGE.ID for the former, MESSAGE_SHARE.ID for the latter.
CREATE TABLE MESSAGE (
    ID         VARCHAR(40) PRIMARY KEY,
    COM_ID     VARCHAR(40) NOT NULL REFERENCES COMPANY (ID),
    TITLE      VARCHAR(200) NOT NULL,
    TYPE       VARCHAR(20) NOT NULL,
    CREAT_TIME CHAR(14) NOT NULL,                    -- yyyyMMddHHmmss
    AUTHOR     VARCHAR(50) NOT NULL,
    CONTENT    VARCHAR(2000) NOT NULL,
    EXP_TIME   CHAR(8),                              -- yyyyMMdd, answer by
    EXP_FLAG1  VARCHAR(20),                          -- label of the "join" answer (NULL: the app's 参加)
    EXP_FLAG2  VARCHAR(20)                           -- label of the "not join" answer
);
CREATE TABLE MESSAGE_SHARE (                         -- one notice sent to one user; ID is the app's shareId
    ID                  VARCHAR(40) PRIMARY KEY,
    MESSAGE_ID          VARCHAR(40) NOT NULL REFERENCES MESSAGE (ID),
    USER_ID             VARCHAR(40) NOT NULL REFERENCES USERS (ID),
    IS_READED           CHAR(1) DEFAULT 'F' NOT NULL,   -- F unread, T read
    READ_TIME           TIMESTAMP,
    JOIN_FLAG           CHAR(1),                        -- answer: '0' join, '1' not join, NULL none yet
    NOT_FEEDBACK_REMARK VARCHAR(400),                   -- reason given for not joining
    IS_FEEDBACK         CHAR(1) DEFAULT 'F' NOT NULL,   -- 'T': written feedback given
    FEEDBACK            VARCHAR(2000) DEFAULT 'N' NOT NULL, -- the written feedback, 'N' none
    FEEDBACK_TIME       TIMESTAMP
);
CREATE INDEX MESSAGE_SHARE_USER ON MESSAGE_SHARE (USER_ID);

INSERT INTO MESSAGE (ID, COM_ID, TITLE, TYPE, CREAT_TIME, AUTHOR, CONTENT, EXP_TIME, EXP_FLAG1, EXP_FLAG2) VALUES
('5001', '20160202154016663526100079545859', '关于召开全县脱贫攻坚推进会的通知', '会议通知', '20170926090000', '张建国', '定于9月30日上午9时在县政府三楼会议室召开全县脱贫攻坚推进会，请各驻村工作队队长参会。', '20170929', '参加', '不参加'),
('5002', '20160202154016663526100079545859', '关于开展贫困户信息核查工作的通知', '工作通知', '20170925103000', '张建国', '请各驻村工作队于10月10日前完成本村贫困户信息核查，核查表见附件。', '20171010', NULL, NULL),
('5003', '20160202154016663526100079545859', '驻村工作队九月考勤通报', '通报', '20170924160000', '李秀英', '九月驻村考勤情况已汇总，请各队核对，有异议的请书面反馈。', NULL, NULL, NULL),
('5004', '20160202154016663526100079545859', '关于报送产业扶贫项目进度的通知', '工作通知', '20170922083000', '张建国', '请于每月25日前报送产业扶贫项目进度，进度表见附件。', '20170925', NULL, NULL),
('5005', '20160202154016663526100079545859', '扶贫小额信贷培训班报名通知', '培训通知', '20170921141500', '李秀英', '县扶贫办将举办扶贫小额信贷培训班，请有意参加的同志报名。', '20170928', '报名', '不报名'),
('5006', '20160202154016663526100079545859', '国庆期间值班安排', '工作通知', '20170920170000', '张建国', '国庆期间各驻村工作队须安排专人值班，值班表请于9月28日前报送。', NULL, NULL, NULL),
('5007', '20160202154016663526100079545859', '关于做好危房改造验收的通知', '工作通知', '20170918093000', '张建国', '请配合住建部门做好贫困户危房改造竣工验收。', '20171015', NULL, NULL),
('5008', '20160202154016663526100079545859', '帮扶日志填写规范', '工作通知', '20170915110000', '李秀英', '帮扶日志须写明走访对象、帮扶内容和成效，并附现场照片。', NULL, NULL, NULL),
('5009', '20160202154016663526100079545859', '第三季度帮扶工作总结报送通知', '工作通知', '20170912150000', '张建国', '请于10月8日前报送第三季度帮扶工作总结。', '20171008', NULL, NULL),
('5010', '20160202154016663526100079545859', '健康扶贫政策宣讲会通知', '会议通知', '20170908090000', '李秀英', '9月12日下午在县人民医院举办健康扶贫政策宣讲会。', '20170911', '参加', '不参加'),
('5011', '20160202154016663526100079545859', '关于开展结对帮扶走访活动的通知', '工作通知', '20170905100000', '张建国', '9月份每名帮扶责任人至少走访结对贫困户两次。', NULL, NULL, NULL),
('5012', '20160202154016663526100079545859', '教育扶贫资助对象复核通知', '工作通知', '20170901090000', '李秀英', '请核对本村教育扶贫资助对象名单，名单有误的请反馈。', '20170915', NULL, NULL);

-- field staff 1002 gets every notice (shareId 51xx = notice 50xx), the administrator 1001 the first five
INSERT INTO MESSAGE_SHARE (ID, MESSAGE_ID, USER_ID, IS_READED, JOIN_FLAG, NOT_FEEDBACK_REMARK, IS_FEEDBACK, FEEDBACK) VALUES
('5101', '5001', '1002', 'F', NULL, NULL, 'F', 'N'),
('5102', '5002', '1002', 'F', NULL, NULL, 'F', 'N'),
('5103', '5003', '1002', 'T', '0', NULL, 'T', '九月有两天在乡里开会，已补记考勤，情况说明见附件。'),
('5104', '5004', '1002', 'F', NULL, NULL, 'F', 'N'),
('5105', '5005', '1002', 'F', NULL, NULL, 'F', 'N'),
('5106', '5006', '1002', 'T', '1', '国庆期间在外培训', 'F', 'N'),
('5107', '5007', '1002', 'F', NULL, NULL, 'F', 'N'),
('5108', '5008', '1002', 'T', NULL, NULL, 'F', 'N'),
('5109', '5009', '1002', 'T', NULL, NULL, 'F', 'N'),
('5110', '5010', '1002', 'T', '0', NULL, 'F', 'N'),
('5111', '5011', '1002', 'T', NULL, NULL, 'F', 'N'),
('5112', '5012', '1002', 'T', NULL, NULL, 'F', 'N'),
('5201', '5001', '1001', 'T', NULL, NULL, 'F', 'N'),
('5202', '5002', '1001', 'F', NULL, NULL, 'F', 'N'),
('5203', '5003', '1001', 'T', NULL, NULL, 'F', 'N'),
('5204', '5004', '1001', 'F', NULL, NULL, 'F', 'N'),
('5205', '5005', '1001', 'T', NULL, NULL, 'F', 'N');

-- the notices' own files (OWNER_ID = notice) and the documents of share 5103's written feedback
INSERT INTO ATTACHMENT (ID, OWNER_ID, FILE_PATH, ANNXDESC, CREATE_TIME) VALUES
('5901', '5001', 'images/attachment/2017/8/26/5001-agenda.doc', '会议议程.doc', TIMESTAMP '2017-09-26 09:00:00'),
('5902', '5001', 'images/attachment/2017/8/26/5001-reply.xls', '参会回执.xls', TIMESTAMP '2017-09-26 09:00:01'),
('5903', '5002', 'images/attachment/2017/8/25/5002-check.xlsx', '贫困户信息核查表.xlsx', TIMESTAMP '2017-09-25 10:30:00'),
('5904', '5004', 'images/attachment/2017/8/22/5004-progress.xls', '项目进度表.xls', TIMESTAMP '2017-09-22 08:30:00'),
('5905', '5103', 'images/attachment/2017/8/24/5103-note.docx', '考勤情况说明.docx', TIMESTAMP '2017-09-24 18:00:00'),
('5906', '5103', 'images/attachment/2017/8/24/5103-list.txt', '补记考勤名单.txt', TIMESTAMP '2017-09-24 18:00:01');
