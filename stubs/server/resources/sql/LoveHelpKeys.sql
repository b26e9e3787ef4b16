-- Stand-in back-end store of standin.server.keys.LoveHelpKeys: the love-help board.
CREATE TABLE LOVE_HELP (
    ID                VARCHAR(40) PRIMARY KEY,
    CONTENT_TYPE      CHAR(2) NOT NULL,                      -- 01 need, 02 donation, 03 goods with price
    COMMODITY_NAME    VARCHAR(100) NOT NULL,                 -- household / helper / goods name
    REMARK            VARCHAR(1000) NOT NULL,
    PRICE             VARCHAR(20),                           -- goods only, as typed
    CONTACT_NAME      VARCHAR(50) NOT NULL,
    CONTACT_TELEPHONE VARCHAR(30) NOT NULL,
    STATE             VARCHAR(20) DEFAULT '进行中' NOT NULL,  -- shown in brackets
    BROWSE_TIMES      INT DEFAULT 0 NOT NULL,
    PRAISE_TIMES      INT DEFAULT 0 NOT NULL,
    PUBLISH_TIME      TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
CREATE TABLE LOVE_HELP_PRAISE (
    LOVE_HELP_ID VARCHAR(40) NOT NULL REFERENCES LOVE_HELP (ID),
    DEVICE       VARCHAR(100) NOT NULL,                      -- push channelId of the liking device
    PRIMARY KEY (LOVE_HELP_ID, DEVICE)
);

INSERT INTO LOVE_HELP (ID, CONTENT_TYPE, COMMODITY_NAME, REMARK, PRICE, CONTACT_NAME, CONTACT_TELEPHONE, STATE, BROWSE_TIMES, PRAISE_TIMES, PUBLISH_TIME) VALUES
('6001', '01', '刘满仓', '家中老人常年卧病，急需一台轮椅。', NULL, '刘满仓', '13900000101', '进行中', 25, 4, DATEADD('DAY', -1, CURRENT_TIMESTAMP)),
('6002', '01', '陈桂花', '孩子今年考上高中，学费和住宿费有困难。', NULL, '陈村长', '13900000102', '进行中', 40, 9, DATEADD('DAY', -2, CURRENT_TIMESTAMP)),
('6003', '01', '赵有田', '房屋漏雨，需要防水材料和修缮帮工。', NULL, '赵有田', '13900000103', '进行中', 12, 1, DATEADD('DAY', -3, CURRENT_TIMESTAMP)),
('6004', '01', '孙秀兰', '想学种植食用菌，求技术指导和菌棒。', NULL, '孙秀兰', '13900000104', '进行中', 8, 0, DATEADD('DAY', -4, CURRENT_TIMESTAMP)),
('6005', '01', '周老四', '冬季缺少御寒衣物和棉被。', NULL, '周支书', '13900000105', '已解决', 31, 6, DATEADD('DAY', -5, CURRENT_TIMESTAMP)),
('6006', '01', '吴春生', '养殖的土鸡销路不好，求收购渠道。', NULL, '吴春生', '13900000106', '进行中', 19, 3, DATEADD('DAY', -6, CURRENT_TIMESTAMP)),
('6007', '01', '郑大妈', '独居老人，希望有志愿者定期上门看望。', NULL, '郑主任', '13900000107', '进行中', 15, 2, DATEADD('DAY', -8, CURRENT_TIMESTAMP)),
('6008', '01', '王小军', '残疾人，想找一份可在家做的手工活。', NULL, '王小军', '13900000108', '已解决', 22, 5, DATEADD('DAY', -10, CURRENT_TIMESTAMP)),
('6101', '02', '县供电公司', '捐赠学习用品二十套，面向贫困户子女。', NULL, '黄经理', '13900000201', '进行中', 33, 7, DATEADD('DAY', -1, CURRENT_TIMESTAMP)),
('6102', '02', '爱心人士林女士', '可资助两名贫困学生完成本学年学业。', NULL, '林女士', '13900000202', '进行中', 28, 11, DATEADD('DAY', -4, CURRENT_TIMESTAMP)),
('6103', '02', '县人民医院', '每月一次送医下乡义诊，免费测血压血糖。', NULL, '何医生', '13900000203', '已完成', 47, 13, DATEADD('DAY', -9, CURRENT_TIMESTAMP)),
('6201', '03', '土蜂蜜', '山里自家养的土蜂蜜，一斤装。', '68', '刘满仓', '13900000101', '在售', 54, 10, DATEADD('DAY', -2, CURRENT_TIMESTAMP)),
('6202', '03', '手工布鞋', '孙秀兰手工纳的千层底布鞋，各种尺码。', '45.5', '孙秀兰', '13900000104', '在售', 21, 4, CURRENT_TIMESTAMP),
('6203', '03', '散养土鸡蛋', '三十枚一箱，农家散养。', '40', '吴春生', '13900000106', '已售完', 39, 8, DATEADD('DAY', -7, CURRENT_TIMESTAMP));

-- one entry already liked by a device without push binding (channelId "00000")
INSERT INTO LOVE_HELP_PRAISE (LOVE_HELP_ID, DEVICE) VALUES ('6005', '00000');

INSERT INTO ATTACHMENT (ID, OWNER_ID, FILE_PATH, ANNXDESC, CREATE_TIME) VALUES
('6901', '6001', 'images/attachment/2017/8/20/6001-1.jpg', '2017-09-20 10:12', DATEADD('DAY', -1, CURRENT_TIMESTAMP)),
('6902', '6001', 'images/attachment/2017/8/20/6001-2.jpg', '2017-09-20 10:12', DATEADD('DAY', -1, CURRENT_TIMESTAMP)),
('6903', '6002', 'images/attachment/2017/8/19/6002-1.jpg', '2017-09-19 16:40', DATEADD('DAY', -2, CURRENT_TIMESTAMP)),
('6904', '6101', 'images/attachment/2017/8/20/6101-1.jpg', '2017-09-20 09:05', DATEADD('DAY', -1, CURRENT_TIMESTAMP)),
('6905', '6102', 'images/attachment/2017/8/17/6102-1.jpg', '2017-09-17 14:30', DATEADD('DAY', -4, CURRENT_TIMESTAMP)),
('6906', '6201', 'images/attachment/2017/8/19/6201-1.jpg', '2017-09-19 11:00', DATEADD('DAY', -2, CURRENT_TIMESTAMP)),
('6907', '6201', 'images/attachment/2017/8/19/6201-2.jpg', '2017-09-19 11:00', DATEADD('DAY', -2, CURRENT_TIMESTAMP)),
('6908', '6202', 'images/attachment/2017/8/21/6202-1.jpg', '2017-09-21 08:20', CURRENT_TIMESTAMP);
