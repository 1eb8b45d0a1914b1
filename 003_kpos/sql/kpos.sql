-- kpos (bundle zPosRCP.kpos) のデータベース定義 (Apache Derby 10.16)
--
-- 新しいデータベースに ij で流す。例 (ネットワークサーバ起動中、既定のプリファレンスの場合):
--   java -Dderby.ui.codeset=UTF-8 -cp derbytools.jar:derbyshared.jar:derbyclient.jar org.apache.derby.tools.ij
--   ij> connect 'jdbc:derby://localhost:1527/c:/DB/zPosDb;create=true;user=pos;password=pos';
--   ij> run 'kpos.sql';
-- (サーバを使わず埋め込みで作るなら classpath は derbytools.jar:derbyshared.jar:derby.jar、
--  URL は 'jdbc:derby:c:/DB/zPosDb;create=true;user=pos;password=pos')
-- このファイルは UTF-8。既定の文字コードが UTF-8 でない環境 (Windows 等) では
-- -Dderby.ui.codeset=UTF-8 を付けないと M_KIND の名称が文字化けする。
-- テーブルは POS スキーマ (既定の DB_USERNAME "pos" の既定スキーマ) に作る。
-- 列は src/main/resources の *.hbm.xml と一致させること (hbm2ddl.auto=validate で確認できる)。
-- 店舗・社員・商品などのマスタは利用者のデータなので含めない。
-- 最後に、伝票を書く処理が必要とする伝票種別マスタ (M_KIND) の行を登録する。

CREATE SCHEMA POS;
SET SCHEMA POS;

-- ===== マスタ =====

-- 伝票種別マスタ
CREATE TABLE M_KIND (
    KIND_CD             VARCHAR(2)      NOT NULL,
    KIND_NAME           VARCHAR(40),
    CANCEL_ENABLE_FLAG  VARCHAR(1),
    SORT                INTEGER         NOT NULL,
    KIND_FLAG           VARCHAR(1),
    CONSTRAINT PK_M_KIND PRIMARY KEY (KIND_CD)
);

-- 社員マスタ
CREATE TABLE M_EMP (
    EMP_CD              VARCHAR(20)     NOT NULL,
    EMP_NAME            VARCHAR(100),
    EMP_KANA            VARCHAR(100),
    STORE_CD            VARCHAR(10),
    POS_EMP_FLAG        VARCHAR(1),
    EMP_BARCODE         VARCHAR(40),
    FUNC3               VARCHAR(1),
    CONSTRAINT PK_M_EMP PRIMARY KEY (EMP_CD)
);

-- 店舗マスタ
CREATE TABLE M_STORE (
    STORE_CD            VARCHAR(10)     NOT NULL,
    STORE_LONG_NAME     VARCHAR(200),
    STORE_NAME          VARCHAR(100),
    POS_POLLING_TIME    INTEGER         DEFAULT 0 NOT NULL,
    POS_RECT_HEAD       VARCHAR(2000),
    SALES_MESSAGE       VARCHAR(2000),
    POS_MONEY           BIGINT          DEFAULT 0 NOT NULL,
    POS_VERSION         VARCHAR(20),
    TAX_RATE            NUMERIC(5,2),
    CONSTRAINT PK_M_STORE PRIMARY KEY (STORE_CD)
);

-- 分類マスタ
CREATE TABLE M_CLASS (
    CLASS_CD            VARCHAR(10)     NOT NULL,
    CLASS_NAME          VARCHAR(100),
    RECYCLE_FLAG        VARCHAR(1),
    CONSTRAINT PK_M_CLASS PRIMARY KEY (CLASS_CD)
);

-- 仕入先マスタ
CREATE TABLE M_SUPPLIER (
    SUPP_CD             VARCHAR(10)     NOT NULL,
    SUPP_LONG_NAME      VARCHAR(200),
    SUPP_NAME           VARCHAR(100),
    CONSTRAINT PK_M_SUPPLIER PRIMARY KEY (SUPP_CD)
);

-- ジャンルマスタ
CREATE TABLE M_GENRE (
    GENRE_CD            VARCHAR(10)     NOT NULL,
    GENRE_NAME          VARCHAR(100),
    CONSTRAINT PK_M_GENRE PRIMARY KEY (GENRE_CD)
);

-- レーベルマスタ
CREATE TABLE M_LABEL (
    LABEL_CD            VARCHAR(10)     NOT NULL,
    LABEL_NAME          VARCHAR(100),
    CONSTRAINT PK_M_LABEL PRIMARY KEY (LABEL_CD)
);

-- ランクマスタ
CREATE TABLE M_RANK (
    CLASS_CD            VARCHAR(10)     NOT NULL,
    RANK_CD             VARCHAR(2)      NOT NULL,
    START_DAYS          INTEGER         NOT NULL,
    END_DAYS            INTEGER         NOT NULL,
    RANK_NAME           VARCHAR(40),
    RECYCLE_SALE_PRICE  BIGINT          DEFAULT 0 NOT NULL,
    RECYCLE_BUY_PRICE   BIGINT          DEFAULT 0 NOT NULL,
    CONSTRAINT PK_M_RANK PRIMARY KEY (CLASS_CD, RANK_CD)
);

-- セットマスタ
CREATE TABLE M_SET (
    PARENT_BARCODE      VARCHAR(30)     NOT NULL,
    BARCODE             VARCHAR(30)     NOT NULL,
    ITEM_NUM            INTEGER,
    PLUS_PRICE          BIGINT          DEFAULT 0 NOT NULL,
    ITEM_NAME           VARCHAR(200),
    CONSTRAINT PK_M_SET PRIMARY KEY (PARENT_BARCODE, BARCODE)
);

-- 商品マスタ
CREATE TABLE M_ITEM (
    ITEM_CD             VARCHAR(40)     NOT NULL,
    SUPP_CD             VARCHAR(10)     NOT NULL,
    STORE_CD            VARCHAR(10)     NOT NULL,
    MAKER_CD            VARCHAR(30),
    ITEM_NAME           VARCHAR(200),
    ITEM_DETAIL1        VARCHAR(200),
    ITEM_DETAIL2        VARCHAR(200),
    LABEL_CD            VARCHAR(10),
    CLASS_CD            VARCHAR(10),
    GENRE_CD            VARCHAR(10),
    ONSALE_DATE         DATE,
    ITEM_NUM            INTEGER,
    PRICE               BIGINT          DEFAULT 0 NOT NULL,
    PRICE_TAX_KIND      VARCHAR(1),
    MAKER_PRICE         BIGINT          DEFAULT 0 NOT NULL,
    COST                BIGINT          DEFAULT 0 NOT NULL,
    COST_TAX_KIND       VARCHAR(1),
    BARCODE             VARCHAR(30),
    OFFICIAL_BARCODE    VARCHAR(30),
    STOCK_KIND          VARCHAR(1),
    SET_FLAG            VARCHAR(1),
    END_FLAG            VARCHAR(1),
    USED_FLAG           VARCHAR(1),
    RANK_CD             VARCHAR(2),
    STOCK_QUANTITY      INTEGER,
    SUM_SALE_QUANTITY   INTEGER,
    SUM_RECEIVED_QUANTITY INTEGER,
    FIRST_DATE          DATE,
    FIRST_QUANTITY      INTEGER,
    LAST_DATE           DATE,
    LAST_QUANTITY       INTEGER,
    MOVE_DATE           DATE,
    MOVE_QUANTITY       INTEGER,
    VALIDITY_FLAG       VARCHAR(1),
    CONSTRAINT PK_M_ITEM PRIMARY KEY (ITEM_CD, SUPP_CD, STORE_CD)
);
CREATE INDEX IX_M_ITEM_BARCODE ON M_ITEM (BARCODE);
CREATE INDEX IX_M_ITEM_OFFICIAL_BARCODE ON M_ITEM (OFFICIAL_BARCODE);

-- 顧客建値マスタ
CREATE TABLE M_POINT_CONVERSION (
    CONVERSION_ID       INTEGER         NOT NULL,
    SUPP_CD             VARCHAR(10),
    CLASS_CD            VARCHAR(10),
    GENRE_CD            VARCHAR(10),
    PRICE_PER_POINT     NUMERIC(12,2),
    CONSTRAINT PK_M_POINT_CONVERSION PRIMARY KEY (CONVERSION_ID)
);

-- 動的価格マスタ
CREATE TABLE M_DYNAMIC_CHANGE (
    DYNAMIC_ID          INTEGER         NOT NULL,
    SUPP_CD             VARCHAR(10),
    CLASS_CD            VARCHAR(10),
    GENRE_CD            VARCHAR(10),
    RECYCLE_BUY         NUMERIC(12,2),
    RECYCLE_SALE        NUMERIC(12,2),
    CONSTRAINT PK_M_DYNAMIC_CHANGE PRIMARY KEY (DYNAMIC_ID)
);

-- リサイクル買取Upマスタ
CREATE TABLE M_RECYCLE_BUY_UP (
    RECYCLE_BUY_UP_ID   INTEGER         NOT NULL,
    CLASS_CD            VARCHAR(10),
    UP_RATE             INTEGER,
    START_DATE          DATE,
    END_DATE            DATE,
    CONSTRAINT PK_M_RECYCLE_BUY_UP PRIMARY KEY (RECYCLE_BUY_UP_ID)
);

-- ===== データ =====

-- 伝票
CREATE TABLE D_SLIP (
    SLIP_NO             VARCHAR(20)     NOT NULL,
    STORE_CD            VARCHAR(10),
    CREATE_DATE         TIMESTAMP,
    DEPEND_SLIP_NO      VARCHAR(20),
    EMP_CD              VARCHAR(20),
    SEND_FLAG           VARCHAR(1),
    KIND_CD             VARCHAR(2)      NOT NULL,
    CONSTRAINT PK_D_SLIP PRIMARY KEY (SLIP_NO),
    CONSTRAINT FK_D_SLIP_KIND FOREIGN KEY (KIND_CD) REFERENCES M_KIND (KIND_CD)
);

-- ジャーナルヘッダ
CREATE TABLE D_JOURNAL_HEAD (
    SLIP_NO             VARCHAR(20)     NOT NULL,
    DETAILS_COUNT       INTEGER         DEFAULT 0 NOT NULL,
    TOTAL_ITEM_QUANTITY INTEGER,
    TOTAL_SALE_AMOUNT   BIGINT,
    TOTAL_SALE_TAX      BIGINT,
    TOTAL_AMOUNT        BIGINT,
    SALE_RECEIVE_AMOUNT BIGINT,
    SALE_BACK_AMOUNT    BIGINT,
    CREDIT_KIND         VARCHAR(1),
    WEB_SALE_KIND       VARCHAR(1),
    CREDIT_NAME         VARCHAR(100),
    CREDIT_DIVISION     INTEGER,
    CREDIT_SLIP_NO      VARCHAR(40),
    NOW_POINT           INTEGER,
    ADD_POINT           INTEGER,
    USE_POINT           INTEGER,
    POINT_AMOUNT        BIGINT,
    TICKET_NO           VARCHAR(40),
    TICKET_AMOUNT       BIGINT,
    SALE_KIND           VARCHAR(1),
    TOTAL_DISCOUNT_AMOUNT BIGINT,
    TOTAL_COST_AMOUNT   BIGINT,
    EMP_CD              VARCHAR(20),
    CHANGED_EMP_CD      VARCHAR(20),
    CUSTOMER_CD         VARCHAR(20),
    CUSTOMER_QUANTITY   INTEGER,
    CUSTOMER_HOUR       VARCHAR(10),
    OUT_MONEY           BIGINT,
    IN_MONEY            BIGINT,
    CUSTOMER_SEX        VARCHAR(1),
    CUSTOMER_AGE        VARCHAR(2),
    REPEATER            VARCHAR(1),
    INFO                VARCHAR(2000),
    POS_VERSION         VARCHAR(20),
    CONSTRAINT PK_D_JOURNAL_HEAD PRIMARY KEY (SLIP_NO),
    CONSTRAINT FK_D_JOURNAL_HEAD_SLIP FOREIGN KEY (SLIP_NO) REFERENCES D_SLIP (SLIP_NO)
);

-- ジャーナル明細 (取消時は元明細の SEQ を負数に更新するため、SEQ は負数もとる)
CREATE TABLE D_JOURNAL_DTL (
    SLIP_NO             VARCHAR(20)     NOT NULL,
    SEQ                 INTEGER         NOT NULL,
    ITEM_QUANTITY       INTEGER,
    SALE_AMOUNT         BIGINT,
    TAX                 BIGINT,
    AMOUNT              BIGINT,
    SALE_KIND           VARCHAR(1),
    DISCOUNT_AMOUNT     BIGINT,
    COST_AMOUNT         BIGINT,
    RECYCLE_INIT_COST   BIGINT,
    RECYCLE_INIT_PRICE  BIGINT,
    RECYCLE_INIT_RANK_CD VARCHAR(2),
    FROM_STORE_CD       VARCHAR(10),
    TO_STORE_CD         VARCHAR(10),
    ITEM_CD             VARCHAR(40),
    SUPP_CD             VARCHAR(10),
    MAKER_CD            VARCHAR(30),
    ITEM_NAME           VARCHAR(200),
    ITEM_DETAIL1        VARCHAR(200),
    ITEM_DETAIL2        VARCHAR(200),
    LABEL_CD            VARCHAR(10),
    CLASS_CD            VARCHAR(10),
    GENRE_CD            VARCHAR(10),
    ONSALE_DATE         DATE,
    ITEM_NUM            INTEGER,
    PRICE               BIGINT,
    PRICE_TAX_KIND      VARCHAR(1),
    MAKER_PRICE         BIGINT,
    COST                BIGINT,
    COST_TAX_KIND       VARCHAR(1),
    BARCODE             VARCHAR(30),
    OFFICIAL_BARCODE    VARCHAR(30),
    STOCK_KIND          VARCHAR(1),
    SET_FLAG            VARCHAR(1),
    END_FLAG            VARCHAR(1),
    USED_FLAG           VARCHAR(1),
    RANK_CD             VARCHAR(2),
    CONSTRAINT PK_D_JOURNAL_DTL PRIMARY KEY (SLIP_NO, SEQ),
    CONSTRAINT FK_D_JOURNAL_DTL_SLIP FOREIGN KEY (SLIP_NO) REFERENCES D_SLIP (SLIP_NO)
);

-- 在庫指示
CREATE TABLE D_INDICATE (
    SLIP_NO             VARCHAR(20)     NOT NULL,
    SEQ                 INTEGER         NOT NULL,
    ITEM_CD             VARCHAR(40),
    SUPP_CD             VARCHAR(10),
    MAKER_CD            VARCHAR(30),
    ITEM_NAME           VARCHAR(200),
    ITEM_DETAIL1        VARCHAR(200),
    ITEM_DETAIL2        VARCHAR(200),
    LABEL_CD            VARCHAR(10),
    CLASS_CD            VARCHAR(10),
    GENRE_CD            VARCHAR(10),
    PRICE               NUMERIC(12,2),
    PRICE_TAX_KIND      VARCHAR(1),
    COST                NUMERIC(12,2),
    COST_TAX_KIND       VARCHAR(1),
    RANK_CD             VARCHAR(2),
    BARCODE             VARCHAR(30),
    STOCK_KIND          VARCHAR(1),
    INDICATE_QUANTITY   INTEGER         DEFAULT 0 NOT NULL,
    STOCK_NOW_QUANTITY  INTEGER         DEFAULT 0 NOT NULL,
    LEAVE_STOCK_QUANTITY INTEGER,
    AFTER_QUANTITY      INTEGER,
    INDICATE_DATE       DATE,
    BACK_NAME           VARCHAR(200),
    BACK_ZIP            VARCHAR(10),
    BACK_ADDRESS        VARCHAR(400),
    BACK_TEL            VARCHAR(20),
    BACK_FAX            VARCHAR(20),
    BACK_TRANSPORT_NAME VARCHAR(100),
    BACK_TRANSPORT_KIND VARCHAR(10),
    BACK_EMP_NAME       VARCHAR(100),
    BACK_MEMO           VARCHAR(2000),
    LIMIT_DATE          DATE,
    STOCK_MODIFY_DATE   DATE,
    TRANS_DATE          DATE,
    APPROVE_DATE        DATE,
    TRACKING_NUMBER     VARCHAR(40),
    RETRY               INTEGER,
    FROM_STORE_CD       VARCHAR(10),
    TO_STORE_CD         VARCHAR(10),
    JOURNAL_SLIP_NO     VARCHAR(20),
    JOURNAL_SEQ         INTEGER,
    CONSTRAINT PK_D_INDICATE PRIMARY KEY (SLIP_NO, SEQ),
    CONSTRAINT FK_D_INDICATE_SLIP FOREIGN KEY (SLIP_NO) REFERENCES D_SLIP (SLIP_NO)
);

-- 受注ヘッダ
CREATE TABLE D_ORDER_HEAD (
    SLIP_NO             VARCHAR(20)     NOT NULL,
    ORDER_DATE          DATE,
    DETAILS_COUNT       INTEGER         DEFAULT 0 NOT NULL,
    TOTAL_ITEM_QUANTITY INTEGER         DEFAULT 0 NOT NULL,
    TOTAL_ORDER_AMOUNT  NUMERIC(12,2),
    TOTAL_ORDER_TAX     NUMERIC(12,2),
    CONSTRAINT PK_D_ORDER_HEAD PRIMARY KEY (SLIP_NO),
    CONSTRAINT FK_D_ORDER_HEAD_SLIP FOREIGN KEY (SLIP_NO) REFERENCES D_SLIP (SLIP_NO)
);

-- 受注明細
CREATE TABLE D_ORDER_DTL (
    SLIP_NO             VARCHAR(20)     NOT NULL,
    SEQ                 INTEGER         NOT NULL,
    ITEM_CD             VARCHAR(40),
    SUPP_CD             VARCHAR(10),
    MAKER_CD            VARCHAR(30),
    ITEM_NAME           VARCHAR(200),
    ITEM_DETAIL1        VARCHAR(200),
    ITEM_DETAIL2        VARCHAR(200),
    LABEL_CD            VARCHAR(10),
    CLASS_CD            VARCHAR(10),
    GENRE_CD            VARCHAR(10),
    PRICE               NUMERIC(12,2),
    PRICE_TAX_KIND      VARCHAR(1),
    COST                NUMERIC(12,2),
    COST_TAX_KIND       VARCHAR(1),
    RANK_CD             VARCHAR(2),
    BARCODE             VARCHAR(30),
    STOCK_KIND          VARCHAR(1),
    ITEM_QUANTITY       INTEGER         DEFAULT 0 NOT NULL,
    AFTER_QUANTITY      INTEGER,
    JOURNAL_SLIP_NO     VARCHAR(20),
    JOURNAL_SEQ         INTEGER,
    ORDER_DATE          DATE,
    CONSTRAINT PK_D_ORDER_DTL PRIMARY KEY (SLIP_NO, SEQ),
    CONSTRAINT FK_D_ORDER_DTL_SLIP FOREIGN KEY (SLIP_NO) REFERENCES D_SLIP (SLIP_NO)
);

-- DBLINK制御
CREATE TABLE D_DBLINK (
    DBLINK_ID           INTEGER         NOT NULL,
    CONSTRAINT PK_D_DBLINK PRIMARY KEY (DBLINK_ID)
);

-- ===== 伝票種別マスタの行 =====
-- 種別コードと名称は kpos.common.PosConstants の KIND_* 定数とそのコメントから。
-- CANCEL_ENABLE_FLAG = '1' は F10 取消 (DialogJournalSearch の検索対象) に出す種別。
-- 取消処理 (PosJournalSearchResult, ConfirmJournalDelete) が扱うのは U0 (販売: 返金、レシート、ドロア)、
-- B0 (リサイクル: ドロア、取消レシート、recycle_summary.csv) と S0 (移動（出庫）: 伝票単位の選択) なので、この3種別のみ '1'。
-- KIND_FLAG は データソース (POSマスタ/手動) で、ここでは '0' (POSマスタ)。
INSERT INTO M_KIND (KIND_CD, KIND_NAME, CANCEL_ENABLE_FLAG, SORT, KIND_FLAG) VALUES
    ('R0', '開設',         '0',  10, '0'),
    ('T0', '担当者変更',   '0',  20, '0'),
    ('U0', '販売',         '1',  30, '0'),
    ('B0', 'リサイクル',   '1',  40, '0'),
    ('C0', '査定',         '0',  50, '0'),
    ('G0', '価格変更',     '0',  60, '0'),
    ('O0', '経費',         '0',  70, '0'),
    ('C2', '在庫移動',     '0',  80, '0'),
    ('A3', '既製品戻し',   '0',  90, '0'),
    ('Y0', '顧客',         '0', 100, '0'),
    ('E0', 'つり銭',       '0', 110, '0'),
    ('K0', '在庫',         '0', 120, '0'),
    ('A2', '発注',         '0', 130, '0'),
    ('N0', '入荷',         '0', 140, '0'),
    ('V0', '処分',         '0', 150, '0'),
    ('S0', '移動（出庫）', '1', 160, '0'),
    ('Q0', '移動（入庫）', '0', 170, '0'),
    ('L0', '返品',         '0', 180, '0'),
    ('60', '出庫禁止',     '0', 190, '0'),
    ('W0', 'ドロア',       '0', 200, '0');
