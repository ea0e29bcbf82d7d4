-- Stand-in for the Ver4 database, which belongs to the Ver4 program and is not part of this
-- project: the three tables that the history import tool reads, with a few rows.
-- Run it with ij connected as user tedori to <VER4HOME>/RadiCSDB (see README.md); the tables
-- land in the TEDORI schema.
CREATE TABLE t_history(
	history_seq int PRIMARY KEY,
	execute_date timestamp,
	task_type smallint,
	task_seq int,
	test_name varchar(60),
	judgment smallint,
	qc_guideline_id int,
	tester varchar(31),
	monitor_maker varchar(16),
	monitor_model varchar(16),
	monitor_serial_no varchar(16),
	cal_no int,
	cal_name varchar(10),
	delete_flg char(1),
	judgment_exception_flg char(1),
	common_detail_data blob,
	error_code varchar(50),
	error_info varchar(50),
	qc_guideline_short_name varchar(256));

CREATE TABLE t_history_detail(
	history_seq int REFERENCES t_history(history_seq),
	detail_type smallint,
	detail_data blob,
	sensor_log blob,
	PRIMARY KEY(history_seq, detail_type));

CREATE TABLE t_sequence(
	sequence_name varchar(64) PRIMARY KEY,
	sequence_count int);

INSERT INTO t_history VALUES
	(1, TIMESTAMP('2015-04-01 09:30:00'), 1, 1, 'Acceptance test', 0, 1, 'Tester A', 'Maker', 'Model-1', 'SN0001', 1, 'CAL1', '0', '0', CAST(X'0A0B0C' AS BLOB), NULL, NULL, 'Guideline'),
	(2, TIMESTAMP('2015-05-01 10:00:00'), 2, 2, 'Constancy test', 1, 1, 'Tester B', 'Maker', 'Model-1', 'SN0001', 1, 'CAL1', '0', '0', CAST(X'0D0E' AS BLOB), 'E01', 'Out of range', 'Guideline'),
	(5, TIMESTAMP('2016-01-15 14:45:30'), 1, 3, 'Acceptance test', 0, 2, 'Tester A', 'Maker', 'Model-2', 'SN0002', 2, 'CAL2', '0', '0', CAST(X'0F' AS BLOB), NULL, NULL, NULL);

INSERT INTO t_history_detail VALUES
	(1, 1, CAST(X'01020304' AS BLOB), CAST(X'05' AS BLOB)),
	(1, 2, CAST(X'0607' AS BLOB), NULL),
	(2, 1, CAST(X'08' AS BLOB), CAST(X'090A' AS BLOB));

INSERT INTO t_sequence VALUES ('t_history', 5);
