-- Stand-in back-end store of standin.server.keys.AttachmentKeys: the shared attachment table of every
-- owner (information item, notice, help log, sign-in, love-help item, village ...), listed by
-- sql_fp_attachment_list and filled by the upload (UploadKeys); the areas add their own rows.
CREATE TABLE ATTACHMENT (
    ID          VARCHAR(40) PRIMARY KEY,
    OWNER_ID    VARCHAR(40) NOT NULL,                        -- the owner's ID (in_id, UPLOADID)
    FILE_PATH   VARCHAR(300) NOT NULL,                       -- relative path on the file hosts (file)
    ANNXDESC    VARCHAR(200),                                -- label / time / seconds
    CREATE_TIME TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
CREATE INDEX ATTACHMENT_OWNER ON ATTACHMENT (OWNER_ID);

-- Attachments of information items (FP_MESSAGE, InfoColumnKeys.sql)
INSERT INTO ATTACHMENT (ID, OWNER_ID, FILE_PATH, ANNXDESC, CREATE_TIME) VALUES
('4001', '3001', 'images/attachment/2017/8/26/3001-report.doc', '2017-09-26 09:30', TIMESTAMP '2017-09-26 09:30:00'),
('4002', '3001', 'images/attachment/2017/8/26/3001-measures.pdf', '2017-09-26 09:31', TIMESTAMP '2017-09-26 09:31:00'),
('4003', '3002', 'images/attachment/2017/8/22/3002-minutes.doc', '2017-09-22 16:05', TIMESTAMP '2017-09-22 16:05:00'),
('4004', '3009', 'images/attachment/2017/8/19/3009-publicity.xls', '2017-09-19 10:20', TIMESTAMP '2017-09-19 10:20:00');
