-- Stand-in back-end store of standin.server.keys.TaskModelKeys: assessment forms (models)
-- with their fields and options, the assessment tasks given to the users (each about a household record of
-- PovertyKeys.sql), and the answers a user submitted for a task.

CREATE TABLE TASK_MODEL (
    ID   VARCHAR(20) PRIMARY KEY,
    NAME VARCHAR(100) NOT NULL
);
CREATE TABLE TASK_MODEL_FIELD (
    ID          VARCHAR(20) PRIMARY KEY,
    MODEL_ID    VARCHAR(20) NOT NULL REFERENCES TASK_MODEL (ID),
    FIELD_NAME  VARCHAR(100) NOT NULL,
    FIELD_TYPE  VARCHAR(10) NOT NULL,                 -- input, radio, checkbox
    IS_ALL      CHAR(1) DEFAULT '0' NOT NULL,         -- '1': required
    INDEX_ORDER INT NOT NULL
);
CREATE TABLE TASK_MODEL_OPTION (
    FIELD_ID    VARCHAR(20) NOT NULL REFERENCES TASK_MODEL_FIELD (ID),
    OPTION_NAME VARCHAR(50) NOT NULL,
    INDEX_ORDER INT NOT NULL,                         -- the option's number within its field
    PRIMARY KEY (FIELD_ID, INDEX_ORDER)
);
-- ID is the app's task_result_id; STATE 0 to do, 1 done (DATA_ID then names the answers)
CREATE TABLE TASK (
    ID        VARCHAR(20) PRIMARY KEY,
    MODEL_ID  VARCHAR(20) NOT NULL REFERENCES TASK_MODEL (ID),
    USER_ID   VARCHAR(40) NOT NULL REFERENCES USERS (ID),
    FAMILY_ID VARCHAR(20) REFERENCES POOR_FAMILY (ID),
    TASK_ITEM VARCHAR(100) NOT NULL,
    TASK_TIME VARCHAR(10) NOT NULL,                   -- yyyy-MM-dd given
    END_TIME  VARCHAR(10) NOT NULL,                   -- yyyy-MM-dd due
    CONTENT   VARCHAR(400) NOT NULL,
    STATE     INT DEFAULT 0 NOT NULL,
    DATA_ID   VARCHAR(20)
);
CREATE TABLE TASK_DATA (
    ID           VARCHAR(20) PRIMARY KEY,
    TASK_ID      VARCHAR(20) NOT NULL REFERENCES TASK (ID),
    MODEL_ID     VARCHAR(20) NOT NULL REFERENCES TASK_MODEL (ID),
    USER_ID      VARCHAR(40) NOT NULL REFERENCES USERS (ID),
    TITLE        VARCHAR(100),
    LONGITUDE    VARCHAR(20), LATITUDE VARCHAR(20),       -- where it was filled in (NULL: not sent)
    CORLONGITUDE VARCHAR(20), CORLATITUDE VARCHAR(20),    -- corrected position
    LOCDESC      VARCHAR(200),
    CREATE_TIME  TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
CREATE TABLE TASK_DATA_VALUE (
    DATA_ID     VARCHAR(20) NOT NULL REFERENCES TASK_DATA (ID),
    FIELD_ID    VARCHAR(20) NOT NULL REFERENCES TASK_MODEL_FIELD (ID),
    FIELD_VALUE VARCHAR(1000) NOT NULL,               -- checkbox: the chosen options joined with ';'
    PRIMARY KEY (DATA_ID, FIELD_ID)
);

INSERT INTO TASK_MODEL (ID, NAME) VALUES ('901', '贫困户帮扶满意度测评'), ('902', '驻村工作队工作测评');

INSERT INTO TASK_MODEL_FIELD (ID, MODEL_ID, FIELD_NAME, FIELD_TYPE, IS_ALL, INDEX_ORDER) VALUES
('11', '901', '家庭收入情况', 'input', '1', 1),
('12', '901', '对帮扶工作是否满意', 'radio', '1', 2),
('13', '901', '享受的帮扶措施', 'checkbox', '0', 3),
('14', '901', '意见建议', 'input', '0', 4),
('21', '902', '工作队是否常驻村', 'radio', '1', 1),
('22', '902', '工作作风评价', 'radio', '1', 2),
('23', '902', '主要帮扶成效', 'input', '1', 3);

INSERT INTO TASK_MODEL_OPTION (FIELD_ID, OPTION_NAME, INDEX_ORDER) VALUES
('12', '满意', 1), ('12', '基本满意', 2), ('12', '不满意', 3),
('13', '产业扶持', 1), ('13', '教育资助', 2), ('13', '医疗救助', 3), ('13', '危房改造', 4),
('21', '是', 1), ('21', '否', 2),
('22', '好', 1), ('22', '较好', 2), ('22', '一般', 3), ('22', '差', 4);

INSERT INTO TASK (ID, MODEL_ID, USER_ID, FAMILY_ID, TASK_ITEM, TASK_TIME, END_TIME, CONTENT, STATE, DATA_ID) VALUES
('30001', '901', '1002', '2017001', '陈大山户帮扶满意度测评', '2017-10-20', '2017-11-20', '入户了解陈大山户对帮扶措施和帮扶干部的满意度。', 0, NULL),
('30002', '901', '1002', '2017002', '王桂花户帮扶满意度测评', '2017-10-19', '2017-11-19', '入户了解王桂花户对帮扶措施和帮扶干部的满意度。', 0, NULL),
('30003', '901', '1002', '2017003', '李福生户帮扶满意度测评', '2017-10-18', '2017-11-18', '入户了解李福生户脱贫后的帮扶满意度。', 0, NULL),
('30004', '901', '1002', '2017004', '赵德明户帮扶满意度测评', '2017-10-17', '2017-11-17', '入户了解赵德明户危房改造后的满意度。', 0, NULL),
('30005', '901', '1002', '2017005', '孙秀兰户帮扶满意度测评', '2017-10-16', '2017-11-16', '入户了解孙秀兰户对五保供养和小额信贷的满意度。', 0, NULL),
('30006', '902', '1002', '2017006', '龙潭村驻村工作队测评', '2017-10-15', '2017-11-15', '走访周永福户，评议龙潭村驻村工作队的工作。', 0, NULL),
('30007', '902', '1002', '2017007', '枫树村驻村工作队测评', '2017-10-14', '2017-11-14', '走访吴春生户，评议枫树村驻村工作队的工作。', 0, NULL),
('30008', '902', '1002', '2017008', '茶园村驻村工作队测评', '2017-10-13', '2017-11-13', '走访郑水英户，评议茶园村驻村工作队的工作。', 0, NULL),
('30009', '901', '1002', '2017009', '钱开元户帮扶满意度测评', '2017-10-12', '2017-11-12', '入户了解钱开元户脱贫后的帮扶满意度。', 0, NULL),
('30010', '902', '1002', '2017001', '青石村驻村工作队测评', '2017-10-11', '2017-11-11', '走访陈大山户，评议青石村驻村工作队的工作。', 0, NULL),
('30011', '902', '1002', '2017003', '上坪村驻村工作队测评', '2017-10-10', '2017-11-10', '走访李福生户，评议上坪村驻村工作队的工作。', 0, NULL),
('30012', '901', '1002', '2017001', '陈大山户三季度帮扶满意度测评', '2017-07-10', '2017-08-10', '入户了解陈大山户三季度的帮扶满意度。', 1, '40001'),
('30013', '902', '1002', '2017004', '白沙村驻村工作队测评', '2017-07-08', '2017-08-08', '走访赵德明户，评议白沙村驻村工作队的工作。', 1, '40002'),
('30014', '901', '1002', '2017002', '王桂花户三季度帮扶满意度测评', '2017-07-05', '2017-08-05', '入户了解王桂花户三季度的帮扶满意度。', 1, '40003'),
('30021', '901', '1001', '2017006', '周永福户帮扶满意度测评', '2017-10-20', '2017-11-20', '入户了解周永福户的帮扶满意度。', 0, NULL),
('30022', '902', '1001', '2017005', '龙口村驻村工作队测评', '2017-10-18', '2017-11-18', '走访孙秀兰户，评议龙口村驻村工作队的工作。', 0, NULL),
('30023', '901', '1001', '2017008', '郑水英户三季度帮扶满意度测评', '2017-07-10', '2017-08-10', '入户了解郑水英户三季度的帮扶满意度。', 1, '40004'),
('30024', '902', '1001', '2017007', '枫树村驻村工作队三季度测评', '2017-07-06', '2017-08-06', '走访吴春生户，评议枫树村驻村工作队的工作。', 1, '40005');

INSERT INTO TASK_DATA (ID, TASK_ID, MODEL_ID, USER_ID, TITLE, CREATE_TIME) VALUES
('40001', '30012', '901', '1002', '陈大山户三季度帮扶满意度测评', TIMESTAMP '2017-07-12 10:20:00'),
('40002', '30013', '902', '1002', '白沙村驻村工作队测评', TIMESTAMP '2017-07-09 15:05:00'),
('40003', '30014', '901', '1002', '王桂花户三季度帮扶满意度测评', TIMESTAMP '2017-07-06 09:40:00'),
('40004', '30023', '901', '1001', '郑水英户三季度帮扶满意度测评', TIMESTAMP '2017-07-11 11:00:00'),
('40005', '30024', '902', '1001', '枫树村驻村工作队三季度测评', TIMESTAMP '2017-07-07 16:30:00');

INSERT INTO TASK_DATA_VALUE (DATA_ID, FIELD_ID, FIELD_VALUE) VALUES
('40001', '11', '种植油茶5亩，养猪4头，妻子县内务工，年收入约1.2万元'), ('40001', '12', '满意'), ('40001', '13', '产业扶持;医疗救助'),
('40002', '21', '是'), ('40002', '22', '较好'), ('40002', '23', '帮助赵德明户完成危房改造'),
('40003', '11', '低保金和务工收入，年收入约8400元'), ('40003', '12', '基本满意'), ('40003', '13', '教育资助'),
('40003', '14', '希望帮助联系就近务工岗位'),
('40004', '11', '儿子县外务工，年收入约9800元'), ('40004', '12', '满意'), ('40004', '13', '医疗救助'),
('40005', '21', '是'), ('40005', '22', '好'), ('40005', '23', '协调修通组级公路');
