-- Stand-in back-end store of standin.server.keys.HelpLogKeys: help-visit logs written through the app.
-- Runs after PovertyKeys.sql, whose tables hold the logs (HELP_VISIT_LOG), the helping staff and their
-- paired households: the login users of seed.sql become helping staff under their user ids, with
-- households to write about and logs of their own (some of today, some of the 2017 help year).

INSERT INTO HELP_STAFF (ID, NAME, SEX, PHONE, POSITION, DEPT_ID) VALUES
('1001', '张建国', '男', '13800000001', '扶贫办主任', 'D01'),
('1002', '李秀英', '女', '13800000002', '驻村干部', 'D04');

INSERT INTO HELP_PAIR (EMP_ID, FAMILY_ID) VALUES
('1002', '2017002'), ('1002', '2017004'), ('1002', '2017009'),
('1001', '2017005'), ('1001', '2017007');

INSERT INTO HELP_VISIT_LOG (ID, EMP_ID, FAMILY_ID, VILLAGE_ID, QYEAR, INFO_TITLE, MESSAGE_CONTENT, LOG_TYPE, PERSONNAMES,
    CREATE_TIME, LATITUDE, LONGITUDE, LOC_DESC, PATH, STATE) VALUES
('7201', '1002', '2017002', '10101', '2017', '走访王桂花家', '了解孩子上学情况，讲解雨露计划助学政策。', '结对帮扶', '王桂花',
 FORMATDATETIME(DATEADD('SECOND', -60, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm'), 28.6831, 115.8582, '青石镇青石村下组', NULL, '0'),
('7202', '1002', '2017004', '10201', '2017', '赵德明家危房改造回访', '新房已封顶，核对改造补助发放。', '结对帮扶', '赵德明',
 FORMATDATETIME(DATEADD('SECOND', -120, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm'), 28.6455, 115.9012, '白沙乡白沙村河东组', NULL, '0'),
('7203', '1001', '2017005', '10202', '2017', '孙秀兰家慰问', '送去米油，了解光伏分红到账情况。', '结对帮扶', '孙秀兰',
 FORMATDATETIME(DATEADD('SECOND', -90, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm'), 28.6388, 115.9120, '白沙乡龙口村一组', NULL, '0'),
('7204', '1002', '2017009', '10102', '2017', '钱开元家技术指导', '联系农技员指导高山蔬菜育苗。', '结对帮扶', '钱开元',
 FORMATDATETIME(DATEADD('DAY', -1, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm'), 28.7012, 115.8803, '青石镇上坪村下组', NULL, '0'),
('7205', '1002', '2017002', '10101', '2017', '青石村入户核查', '核对王桂花、钱开元两户人口和收入。', '结对帮扶', '王桂花,钱开元',
 FORMATDATETIME(DATEADD('DAY', -3, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm'), NULL, NULL, NULL, NULL, '0'),
('7206', '1002', '2017002', '10101', '2017', '王桂花家学费落实', '学校减免住宿费，助学金已到账。', '结对帮扶', '王桂花',
 '2017-09-22 15:30', 28.6802, 115.8590, '青石镇青石村下组', NULL, '0'),
('7207', '1002', '2017004', '10201', '2017', '赵德明家房屋漏雨查看', '登记危房改造需求，拍照留档。', '结对帮扶', '赵德明',
 '2017-09-20 10:05', 28.6455, 115.9012, '白沙乡白沙村河东组', NULL, '0'),
('7208', '1002', NULL, '10102', '2017', '上坪村政策宣讲', '宣讲医疗救助和小额信贷政策。', '结对帮扶', '上坪村',
 '2017-09-12 14:00', 28.7015, 115.8800, '上坪村村委会', NULL, '0'),
('7209', '1001', '2017007', '10302', '2017', '吴春生土鸡销售对接', '对接县电商中心收购土鸡。', '结对帮扶', '吴春生',
 '2017-09-18 16:20', 28.7230, 115.8280, '龙潭镇枫树村上屋组', NULL, '0');

-- files of today's first log (a photo, a recording and a video; the file hosts serve placeholders)
INSERT INTO ATTACHMENT (ID, OWNER_ID, FILE_PATH, ANNXDESC, CREATE_TIME) VALUES
('7301', '7201', 'images/attachment/2017/8/25/7201-1.jpg', '7201-1.jpg', DATEADD('SECOND', -60, CURRENT_TIMESTAMP)),
('7302', '7201', 'images/attachment/2017/8/25/7201-2.amr', '5', DATEADD('SECOND', -60, CURRENT_TIMESTAMP)),
('7303', '7201', 'images/attachment/2017/8/25/7201-3.3gp', '7201-3.3gp', DATEADD('SECOND', -60, CURRENT_TIMESTAMP));
