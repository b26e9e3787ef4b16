-- Stand-in back-end data, one section per area (same order as schema.sql).

-- ==== A. Session, login, menu ====
INSERT INTO COMPANY (ID, NAME) VALUES ('20160202154016663526100079545859', '示范县扶贫开发办公室');

INSERT INTO USERS (ID, PHONE, PASSWORD, NAME, ROLE_TYPE, ROLE_TAG, COMP_ID, NEED_NEW_PWD) VALUES
('1001', '13800000001', '123456', '张建国', '1', 2, '20160202154016663526100079545859', '0'),
('1002', '13800000002', '123456', '李秀英', '2', 1, '20160202154016663526100079545859', '0'),
('1003', '13800000003', '111111', '王小明', '2', 1, '20160202154016663526100079545859', '1');

-- Every Activity that only the server menu opens; ROLE_TYPE '1' rows are the administrator's.
INSERT INTO MENU (ID, NAME, ICON, ACTNAME, STATE, ROLE_TYPE, SORT_NO) VALUES
(1, '通知公告', 'tzgg', 'com.android.fpvis.ui.MessageListActivity', NULL, NULL, 1),
(2, '帮扶日志', 'bfrz', 'com.android.fpvis.ui.HelpInfoActivity', NULL, NULL, 2),
(3, '驻村签到', 'zcqd', 'com.android.fpvis.ui.SignInActivity', NULL, NULL, 3),
(4, '统计分析', 'tjfx', 'com.android.fpvis.ui.NewStaticAnalysisActivity', NULL, NULL, 4),
(5, '项目跟踪', 'xmgz', 'com.android.fpvis.ui.ProjectProgressActivity', NULL, NULL, 5),
(6, '项目进度', 'xmjd', 'com.android.fpvis.ui.ProjectProgressScActivity', NULL, NULL, 6),
(7, '贫困户查询', 'pkhcx', 'com.android.fpvis.ui.CapitalInquiryListSearchActivity', NULL, NULL, 7),
(8, '测评任务', 'cprw', 'com.android.fpvis.ui.TaskModelListActivity', NULL, NULL, 8),
(9, '扶贫资讯', 'fpzx', 'com.android.fpvis.ui.PovertyMessageNewActivity', NULL, NULL, 9),
(10, '政策法规', 'zcfg', 'com.android.fpvis.ui.PovertyMessageNewActivity', NULL, NULL, 10),
(11, '专项扶贫', 'zxfp2', 'com.android.fpvis.ui.PovertyMessageNewActivity', NULL, NULL, 11),
(12, '政策资讯', 'zxfp', 'com.android.fpvis.ui.FpDynamicActivity', NULL, NULL, 12),
(13, '热点关注', 'jpxm', 'com.android.fpvis.ui.FpDynamicActivity', NULL, NULL, 13),
(14, '爱心扶贫', 'fpyw', 'com.android.fpvis.ui.NewLoveHelpActivity', '001', NULL, 14),
(15, '人员选择', 'rygj', 'com.android.fpvis.ui.DepartmentPeopleActivity', NULL, '1', 15),
(16, '帮扶日志管理', 'rzgl', 'com.android.fpvis.ui.InfoHistoryAdminActivity', NULL, '1', 16),
(17, '帮扶日志管理', 'rzgl2', 'com.android.fpvis.ui.InfoHistoryAdmin_save_Activity', NULL, '1', 17);

-- ==== B. Home page and news ====
INSERT INTO NEWS (ID, COM_ID, IN_TYPE, MESSAGE_ITEM, MESSAGE_CONTENT, PATH, STATE, IS_BANNER, DATE_TIME, BROWSE_TIMES, EMPLOYEE_NAME) VALUES
('2001', '20160202154016663526100079545859', '110', '全县特色种养产业扶贫推进会召开', 'http://files.example/news/2001.html', 'images/news/2001.jpg', '1', '1', '2017-09-25', 36, '张建国'),
('2002', '20160202154016663526100079545859', '110', '茶叶合作社带动贫困户增收', 'http://files.example/news/2002.html', 'images/news/2002.jpg', '1', '1', '2017-09-20', 18, '张建国'),
('2003', '20160202154016663526100079545859', '110', '光伏扶贫电站并网发电', 'http://files.example/news/2003.html', NULL, '0', '0', '2017-09-18', 9, '李秀英'),
('2004', '20160202154016663526100079545859', '110', '产业扶贫资金使用管理办法解读', 'http://files.example/news/2004.html', NULL, '0', '0', '2017-09-10', 52, '张建国'),
('2005', '20160202154016663526100079545859', '100', '精准扶贫政策问答', 'http://files.example/news/2005.html', 'images/news/2005.jpg', '1', '1', '2017-09-22', 120, '张建国'),
('2006', '20160202154016663526100079545859', '120', '教育扶贫助学金发放通知', 'http://files.example/news/2006.html', NULL, '0', '0', '2017-09-15', 44, '李秀英'),
('2007', '20160202154016663526100079545859', '30', '贫困户危房改造申请办事指南', 'http://files.example/news/2007.html', NULL, '0', '0', '2017-09-24', 27, '李秀英'),
('2008', '20160202154016663526100079545859', '30', '扶贫小额信贷办理流程', 'http://files.example/news/2008.html', 'images/news/2008.jpg', '1', '0', '2017-09-19', 31, '张建国'),
('2009', '20160202154016663526100079545859', '30', '医疗救助报销指南', 'http://files.example/news/2009.html', NULL, '0', '0', '2017-09-12', 15, '李秀英'),
('2010', '20160202154016663526100079545859', '30', '易地扶贫搬迁安置办事指南', 'http://files.example/news/2010.html', NULL, '0', '0', '2017-09-05', 8, '李秀英'),
('2011', '20160202154016663526100079545859', '20', '2017年度贫困户识别结果公示', 'http://files.example/news/2011.html', NULL, '0', '0', '2017-09-26', 63, '张建国');

-- ==== Q. Upgrade ====
INSERT INTO UPGRADE_VERSION (ID, VERSION_KEY, VERSION_NAME, VERSION_CODE, VERSION_DESC, FILE_PATH, BACKUPS_PATH, AUTO_DOWNLOAD, IS_INTRANET, IS_UPDATE, RELEASE_TIME) VALUES
(1, 'YOUR_VERSION_KEY', '扶贫客户端 1.0', '1.0', '首个正式版本', 'apk/fpvis-1.0.apk', 'apk/backup/fpvis-1.0.apk', '0', '0', '0', '2017-09-01 09:00:00');
