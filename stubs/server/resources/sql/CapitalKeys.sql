-- Stand-in back-end store of standin.server.keys.CapitalKeys: the fund payments made to
-- the members of the poor household records of PovertyKeys.sql (one row a payment). Totals and counts are
-- summed and counted from these rows, never stored.

CREATE TABLE FUND_GRANT (
    ID        VARCHAR(20) PRIMARY KEY,
    MEMBER_ID VARCHAR(20) NOT NULL REFERENCES POOR_MEMBER (ID),  -- the member of one household record (year)
    QTIME     VARCHAR(10) NOT NULL,                              -- paid on, yyyy-MM-dd
    QACCOUNT  DECIMAL(12, 2) NOT NULL,                           -- yuan
    QPURPOSE  VARCHAR(100) NOT NULL,
    QSOURCE   VARCHAR(100) NOT NULL                              -- paying office
);

INSERT INTO FUND_GRANT (ID, MEMBER_ID, QTIME, QACCOUNT, QPURPOSE, QSOURCE) VALUES
('g01', 'm1',  '2017-03-15', 3000.00,  '油茶种植产业扶持', '县扶贫和移民办'),
('g02', 'm1',  '2017-06-12', 4200.00,  '大病医疗救助', '县民政局'),
('g03', 'm1',  '2017-08-20', 2000.00,  '生猪养殖产业扶持', '县扶贫和移民办'),
('g04', 'm2',  '2017-01-10', 600.00,   '新农合个人缴费补贴', '县卫生计生委'),
('g05', 'm3',  '2017-09-05', 1500.00,  '雨露计划生活补助', '县教育局'),
('g06', 'm4',  '2017-01-15', 1980.00,  '农村低保金', '县民政局'),
('g07', 'm5',  '2017-09-05', 2500.00,  '高中国家助学金', '县教育局'),
('g08', 'm6',  '2017-04-10', 5000.00,  '产业发展奖补', '县扶贫和移民办'),
('g09', 'm8',  '2017-05-20', 800.00,   '转移就业交通补贴', '县人社局'),
('g10', 'm9',  '2017-05-10', 20000.00, '危房改造补助', '县住建局'),
('g11', 'm11', '2017-01-15', 4680.00,  '农村五保供养金', '县民政局'),
('g12', 'm13', '2017-03-28', 3000.00,  '产业发展奖补', '县扶贫和移民办'),
('g13', 'm16', '2017-04-18', 2000.00,  '扶贫小额信贷贴息', '县扶贫和移民办'),
('g14', 'm18', '2017-06-30', 3600.00,  '慢性病医疗救助', '县民政局'),
('g15', 'm21', '2017-07-12', 1200.00,  '光伏扶贫收益分红', '县扶贫和移民办'),
('g16', 'm23', '2016-04-02', 2400.00,  '油茶种植产业扶持', '县扶贫和移民办'),
('g17', 'm25', '2016-09-05', 1000.00,  '义务教育寄宿生生活补助', '县教育局'),
('g18', 'm26', '2016-05-16', 3000.00,  '产业发展奖补', '县扶贫和移民办'),
('g19', 'm28', '2016-01-15', 1800.00,  '农村低保金', '县民政局');
