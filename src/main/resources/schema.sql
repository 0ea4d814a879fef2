CREATE SCHEMA IF NOT EXISTS franchise;
CREATE SCHEMA IF NOT EXISTS media;

CREATE TABLE IF NOT EXISTS franchise.parent_info (
    puid VARCHAR(32) NOT NULL PRIMARY KEY,
    phone VARCHAR(20) NOT NULL UNIQUE,
    name VARCHAR(64),
    relation VARCHAR(16),
    avatar VARCHAR(255),
    address VARCHAR(255),
    district VARCHAR(64),
    app_login INT NOT NULL,
    create_time BIGINT NOT NULL
);
CREATE TABLE IF NOT EXISTS franchise.school (
    id VARCHAR(32) NOT NULL PRIMARY KEY,
    code INT NOT NULL,
    brand_id VARCHAR(16) NOT NULL,
    name VARCHAR(64),
    prov VARCHAR(32)
);
CREATE TABLE IF NOT EXISTS franchise.student_info (
    suid VARCHAR(32) NOT NULL PRIMARY KEY,
    puid VARCHAR(32) NOT NULL,
    name VARCHAR(64),
    eng_name VARCHAR(64),
    sex VARCHAR(4),
    birthday VARCHAR(10),
    avatar VARCHAR(255),
    pinyin VARCHAR(255),
    head_char VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS franchise.student_tag (
    suid VARCHAR(32) NOT NULL,
    brand VARCHAR(16) NOT NULL,
    tag VARCHAR(64) NOT NULL,
    PRIMARY KEY (suid, brand, tag)
);
CREATE TABLE IF NOT EXISTS franchise.student_rel_parent (
    suid VARCHAR(32) NOT NULL,
    puid VARCHAR(32) NOT NULL,
    PRIMARY KEY (suid, puid)
);
CREATE TABLE IF NOT EXISTS franchise.student_school (
    suid VARCHAR(32) NOT NULL,
    school_id VARCHAR(32) NOT NULL,
    PRIMARY KEY (suid, school_id)
);
CREATE TABLE IF NOT EXISTS franchise.contract (
    contract_id VARCHAR(32) NOT NULL PRIMARY KEY,
    brand_id VARCHAR(16) NOT NULL,
    puid VARCHAR(32) NOT NULL,
    school_id VARCHAR(32) NOT NULL,
    status INT NOT NULL,
    create_time BIGINT NOT NULL
);
CREATE TABLE IF NOT EXISTS franchise.student_school_contract (
    contract_id VARCHAR(32) NOT NULL,
    suid VARCHAR(32) NOT NULL,
    school_id VARCHAR(32) NOT NULL,
    lesson_total INT NOT NULL,
    lesson_used INT NOT NULL,
    PRIMARY KEY (contract_id, suid)
);
CREATE TABLE IF NOT EXISTS franchise.audition_user (
    puid VARCHAR(32) NOT NULL,
    brand VARCHAR(16) NOT NULL,
    PRIMARY KEY (puid, brand)
);
CREATE TABLE IF NOT EXISTS franchise.market_case_pool (
    case_id VARCHAR(32) NOT NULL PRIMARY KEY,
    creator VARCHAR(32) NOT NULL,
    school_id VARCHAR(32) NOT NULL,
    channel_id VARCHAR(32),
    phone VARCHAR(20) NOT NULL,
    backup_phone VARCHAR(20),
    wechat VARCHAR(64),
    pinyin VARCHAR(255),
    parent_name VARCHAR(64),
    relation VARCHAR(16),
    address VARCHAR(255),
    district VARCHAR(64),
    grade VARCHAR(4),
    next_follow_time BIGINT,
    audition_channel_id VARCHAR(32),
    audition_time BIGINT,
    create_time BIGINT NOT NULL,
    UNIQUE (school_id, phone)
);
CREATE TABLE IF NOT EXISTS franchise.market_case_child (
    case_id VARCHAR(32) NOT NULL,
    name VARCHAR(64),
    sex VARCHAR(4),
    birthday VARCHAR(10)
);
CREATE TABLE IF NOT EXISTS franchise.activity_art (
    id VARCHAR(32) NOT NULL PRIMARY KEY,
    suid VARCHAR(32) NOT NULL,
    art_cn_name VARCHAR(64),
    activity_id VARCHAR(32),
    create_time BIGINT NOT NULL
);

CREATE TABLE IF NOT EXISTS media.reservation (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    brand VARCHAR(16) NOT NULL,
    uid VARCHAR(32) NOT NULL,
    phone VARCHAR(20),
    name VARCHAR(64),
    school_id VARCHAR(32) NOT NULL,
    status INT NOT NULL,
    create_time BIGINT NOT NULL
);
CREATE TABLE IF NOT EXISTS media.level (
    lid VARCHAR(32) NOT NULL PRIMARY KEY,
    brand VARCHAR(16) NOT NULL,
    min_age DOUBLE NOT NULL,
    max_age DOUBLE NOT NULL
);
CREATE TABLE IF NOT EXISTS media.play_title (
    days INT NOT NULL PRIMARY KEY,
    title VARCHAR(32) NOT NULL
);
CREATE TABLE IF NOT EXISTS media.fans_relation (
    brand VARCHAR(16) NOT NULL,
    uid VARCHAR(32) NOT NULL,
    follow_uid VARCHAR(32) NOT NULL,
    PRIMARY KEY (brand, uid, follow_uid)
);
CREATE TABLE IF NOT EXISTS media.user_coin (
    uid VARCHAR(32) NOT NULL,
    brand VARCHAR(16) NOT NULL,
    coin INT NOT NULL,
    PRIMARY KEY (uid, brand)
);
CREATE TABLE IF NOT EXISTS media.coin_task (
    id VARCHAR(32) NOT NULL PRIMARY KEY,
    coin INT NOT NULL
);
CREATE TABLE IF NOT EXISTS media.user_coin_task (
    uid VARCHAR(32) NOT NULL,
    brand VARCHAR(16) NOT NULL,
    task_id VARCHAR(32) NOT NULL,
    create_time BIGINT NOT NULL,
    PRIMARY KEY (uid, brand, task_id)
);
CREATE TABLE IF NOT EXISTS media.user_sign (
    puid VARCHAR(32) NOT NULL,
    suid VARCHAR(32) NOT NULL,
    sign_date VARCHAR(10) NOT NULL,
    PRIMARY KEY (puid, suid, sign_date)
);
CREATE TABLE IF NOT EXISTS media.works_like (
    uid VARCHAR(32) NOT NULL,
    works_id VARCHAR(32) NOT NULL,
    PRIMARY KEY (uid, works_id)
);
CREATE TABLE IF NOT EXISTS media.ai_pack_serie (
    serie_id VARCHAR(32) NOT NULL PRIMARY KEY,
    name VARCHAR(64)
);
