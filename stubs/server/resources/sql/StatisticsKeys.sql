-- Stand-in back-end store of standin.server.keys.StatisticsKeys: the statistics count the
-- households, members and measures of PovertyKeys.sql; this file only holds how each counted value is drawn:
-- its colour (FLAG, hex ARGB as the app parses it) and its place in the charts. A value missing here is still
-- counted (drawn in the app's default colour, after the listed ones).
CREATE TABLE STAT_ATTR (
    KIND    VARCHAR(10) NOT NULL,                    -- PKHSX attribute, WHCD education, JKQK health, ZPYY cause
    NAME    VARCHAR(30) NOT NULL,                    -- the value as stored in POOR_FAMILY / POOR_MEMBER
    FLAG    VARCHAR(8) NOT NULL,
    SORT_NO INT NOT NULL,
    PRIMARY KEY (KIND, NAME)
);

INSERT INTO STAT_ATTR (KIND, NAME, FLAG, SORT_NO) VALUES
('PKHSX', '一般贫困户', 'ff06bcf0', 1), ('PKHSX', '低保贫困户', 'fff28214', 2), ('PKHSX', '五保贫困户', 'ffe03d3e', 3),
('WHCD', '文盲', 'ffe03d3e', 1), ('WHCD', '小学', 'fff28214', 2), ('WHCD', '初中', 'ffefaf01', 3),
('WHCD', '高中', 'ff06bcf0', 4), ('WHCD', '大专', 'ff4caf50', 5), ('WHCD', '本科及以上', 'ff7e57c2', 6),
('JKQK', '健康', 'ff4caf50', 1), ('JKQK', '长期慢性病', 'fff28214', 2), ('JKQK', '大病', 'ffe03d3e', 3),
('JKQK', '残疾', 'ff06bcf0', 4),
('ZPYY', '因病', 'fff28214', 1), ('ZPYY', '因残', 'ffe03d3e', 2), ('ZPYY', '因学', 'ffefaf01', 3),
('ZPYY', '因灾', 'ff06bcf0', 4), ('ZPYY', '缺土地', 'ff8d6e63', 5), ('ZPYY', '缺水', 'ff29b6f6', 6),
('ZPYY', '缺技术', 'ff4caf50', 7), ('ZPYY', '缺劳力', 'ff7e57c2', 8), ('ZPYY', '缺资金', 'fffcd959', 9),
('ZPYY', '交通落后', 'ff78909c', 10), ('ZPYY', '自身发展动力不足', 'ffec407a', 11);
