-- The tables that the code reads and writes with plain SQL only (no mapping makes them), and the
-- first permissions. The mapped tables come from the Hibernate mappings (hbm2ddl update) when the
-- server starts; the four security tables are made here too, as their mappings make them, so that
-- the first data can be written before the first start. Run by scripts/db.sh; idempotent.

-- custom fields of the persistent classes (BaseDao, AppStoreDao): select * reads them in this order
CREATE TABLE IF NOT EXISTS app_column (
	table_name varchar(100) NOT NULL,
	column_name varchar(100) NOT NULL,
	po_class varchar(255),
	column_type varchar(255),
	display_name varchar(255),
	formula varchar(255),
	editable bit,
	PRIMARY KEY (table_name, column_name)
) ENGINE=InnoDB;

-- application settings (AppStoreDao)
CREATE TABLE IF NOT EXISTS app_property (
	id varchar(100) NOT NULL,
	value text,
	PRIMARY KEY (id)
) ENGINE=InnoDB;

-- security: permissions, roles, and who holds them (Permission, Role, RolePermission, UserRole)
CREATE TABLE IF NOT EXISTS permission (
	permission_id varchar(100) NOT NULL,
	level integer,
	parent_id varchar(255),
	is_permission bit,
	PRIMARY KEY (permission_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS role (
	role_id varchar(100) NOT NULL,
	`system` bit,
	PRIMARY KEY (role_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS role_permission (
	role_id varchar(100) NOT NULL,
	permission_id varchar(100) NOT NULL,
	PRIMARY KEY (role_id, permission_id)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS user_role (
	username varchar(100) NOT NULL,
	role_id varchar(100) NOT NULL,
	PRIMARY KEY (username, role_id)
) ENGINE=InnoDB;

-- First data: one permission for each module (its access name, as bb/login/permission.properties
-- gives it to the module's calls), a role that holds them all, and that role for the first user,
-- admin, whom the server makes at its first start (UserDao.addBB2Administer).
INSERT IGNORE INTO permission (permission_id, level, parent_id, is_permission) VALUES
	('AccountingAccess', 0, '', 1), ('AddressAccess', 0, '', 1), ('CompanySettingsAccess', 0, '', 1),
	('CustomerServiceAccess', 0, '', 1), ('DocumentCenter', 0, '', 1), ('EngineeringAccess', 0, '', 1),
	('HumanResourceAccess', 0, '', 1), ('LogAccess', 0, '', 1), ('ManagementAccess', 0, '', 1),
	('ManufacturingAccess', 0, '', 1), ('PlanningAccess', 0, '', 1), ('PurchasingAccess', 0, '', 1),
	('QualityAccess', 0, '', 1), ('SalesAccess', 0, '', 1), ('SecurityAccess', 0, '', 1),
	('WareHouseAccess', 0, '', 1), ('WorkOrderAccess', 0, '', 1);
INSERT IGNORE INTO role (role_id, `system`) VALUES ('Administrator', 1);
INSERT IGNORE INTO role_permission (role_id, permission_id) SELECT 'Administrator', permission_id FROM permission WHERE level = 0;
INSERT IGNORE INTO user_role (username, role_id) VALUES ('admin', 'Administrator');

-- Data import (ImportDataDao, the client's import screens): each row read back by position, ii first
CREATE TABLE IF NOT EXISTS temp_part (
	ii int NOT NULL AUTO_INCREMENT, pn varchar(50), pa varchar(50), unit varchar(20), ed varchar(255),
	mn varchar(100), product_code varchar(50), commodity_code varchar(50), make_buy varchar(10),
	levels varchar(50), owner varchar(50), min_qty decimal(20,6), max_qty decimal(20,6), rv varchar(20),
	buyer varchar(50), wt decimal(20,6), wtu varchar(20), shipping_length decimal(20,6),
	shipping_width decimal(20,6), shipping_depth decimal(20,6), volume decimal(20,6), volume_unit varchar(20),
	po_unit varchar(20), po_unit_rate decimal(20,6), comment varchar(255), saleable varchar(10),
	sales_dwg varchar(100), ir_type varchar(20), PRIMARY KEY (ii)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS temp_bill (
	ii int NOT NULL AUTO_INCREMENT, bn varchar(50), ba varchar(50), bi varchar(20), bq decimal(20,6),
	pn varchar(50), pa varchar(50), comments varchar(255), PRIMARY KEY (ii)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS temp_inventory (
	ii int NOT NULL AUTO_INCREMENT, pn varchar(50), pa varchar(50), onhand decimal(20,6),
	avg_cost decimal(20,6), locate varchar(50), PRIMARY KEY (ii)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS temp_material (
	ii int NOT NULL AUTO_INCREMENT, pn varchar(50), pa varchar(50), material varchar(100), type varchar(50),
	uid varchar(20), id decimal(20,6), uod varchar(20), od decimal(20,6), ulen varchar(20), len decimal(20,6),
	PRIMARY KEY (ii)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS temp_nccode (
	ii int NOT NULL AUTO_INCREMENT, nc_code varchar(50), cn varchar(255), en varchar(255), PRIMARY KEY (ii)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS temp_address (
	ii int NOT NULL AUTO_INCREMENT, id varchar(50), name varchar(255), addr1 varchar(255), addr2 varchar(255),
	city varchar(100), state varchar(100), zip varchar(20), country varchar(100), language varchar(20),
	currency varchar(20), country_code varchar(20), phone varchar(50), fax varchar(50), phone2 varchar(50),
	email varchar(100), web_site varchar(100), taxid varchar(50), wtu varchar(20), addr_type varchar(10),
	PRIMARY KEY (ii)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS temp_manufacture (
	ii int NOT NULL AUTO_INCREMENT, id varchar(50), name varchar(255), addr1 varchar(255), addr2 varchar(255),
	city varchar(100), state varchar(100), zip varchar(20), country varchar(100), country_code varchar(20),
	phone varchar(50), fax varchar(50), phone2 varchar(50), email varchar(100), web_site varchar(100),
	PRIMARY KEY (ii)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS temp_mpn (
	ii int NOT NULL AUTO_INCREMENT, pn varchar(50), pa varchar(50), iii tinyint, id varchar(50), q varchar(20),
	r varchar(20), preferred_po int, preferred_so int, name varchar(255), mpn varchar(100), mrv varchar(20),
	remarks varchar(255), PRIMARY KEY (ii)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS temp_employee (
	ii int NOT NULL AUTO_INCREMENT, id varchar(50), user_name varchar(50), name_last varchar(50),
	name_middle varchar(50), name_first varchar(50), work_address varchar(255), department varchar(50),
	manager varchar(50), position varchar(50), start_date date, terminated_date date, phone varchar(50),
	extension varchar(20), mobile varchar(50), fax varchar(50), home_phone varchar(50), id_card varchar(50),
	e_mail varchar(100), job_id varchar(50), birth_date date, gender tinyint, status varchar(20),
	PRIMARY KEY (ii)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS temp_tool (
	ii int NOT NULL AUTO_INCREMENT, id varchar(50), type varchar(50), revision varchar(20), unit varchar(20),
	model varchar(100), make_buy varchar(10), wt decimal(20,6), wtu varchar(20), description varchar(255),
	min_qty decimal(20,6), max_qty decimal(20,6), list_price decimal(20,6), std decimal(20,6),
	lead_time decimal(20,6), shipping_length decimal(20,6), shipping_width decimal(20,6),
	shipping_depth decimal(20,6), volume decimal(20,6), volume_unit varchar(20), PRIMARY KEY (ii)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS temp_tool_inventory (
	ii int NOT NULL AUTO_INCREMENT, id varchar(50), type varchar(50), location varchar(50), qty decimal(20,6),
	cost decimal(20,6), PRIMARY KEY (ii)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS tpb (
	ii int NOT NULL AUTO_INCREMENT, pn varchar(50), pa varchar(50), min_qty decimal(20,6), max_qty decimal(20,6),
	list_price decimal(20,6), std_cost decimal(20,6), lead_time decimal(20,6), PRIMARY KEY (ii)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS temp_woic (
	ii int NOT NULL AUTO_INCREMENT, wo varchar(50), wi varchar(20), emp_id varchar(50), employee varchar(100),
	seq varchar(20), wc varchar(50), qty decimal(20,6), rej decimal(20,6), time_on datetime, hrs decimal(20,6),
	cost decimal(20,6), serial varchar(100), lot varchar(100), comments varchar(255), PRIMARY KEY (ii)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS temp_impor_woi (
	ii int NOT NULL AUTO_INCREMENT, wo varchar(50), wi varchar(20), vendor_id varchar(50), addby varchar(50),
	project varchar(100), reldoc varchar(100), wo_date date, start_date date, req_date date, pn varchar(50),
	pa varchar(50), pn_from varchar(50), qty decimal(20,6), PRIMARY KEY (ii)
) ENGINE=InnoDB;

-- Engineering sharing: the parts sent to each partner address (EngineeringSharingDao)
CREATE TABLE IF NOT EXISTS pn_trans_list (
	add_id varchar(50) NOT NULL, pn varchar(50) NOT NULL, pa varchar(50) NOT NULL, opt_who varchar(50),
	add_date datetime, PRIMARY KEY (add_id, pn, pa)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS temp_pn_trans_list (
	add_id varchar(50) NOT NULL, pn varchar(50) NOT NULL, pa varchar(50) NOT NULL, opt_who varchar(50),
	add_date datetime, PRIMARY KEY (add_id, pn, pa)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS add_id_trans_list (
	add_id varchar(50) NOT NULL, luser varchar(50), ldate datetime, PRIMARY KEY (add_id)
) ENGINE=InnoDB;

-- Point of sale (PointOfSaleDao): each customer's last price of a part
CREATE TABLE IF NOT EXISTS customer_so_price (
	id varchar(50) NOT NULL, pn varchar(50) NOT NULL, pa varchar(50) NOT NULL, unit varchar(20),
	unit_price decimal(20,6), PRIMARY KEY (id, pn, pa)
) ENGINE=InnoDB;

-- Human resources (CustomEmployeeDao): the goods that each job category hands out, every
-- "frequency" months
CREATE TABLE IF NOT EXISTS csjob_good (
	job_id varchar(100) NOT NULL, goods_id varchar(100) NOT NULL, frequency int, PRIMARY KEY (job_id, goods_id)
) ENGINE=InnoDB;

-- Document settings (MiscDocumentSetting, as its mapping makes it): each kind of document is kept
-- on the server's own FTP server (stubs/ftpserver: this machine, port 2121, user bb), in its root.
CREATE TABLE IF NOT EXISTS misc_document_setting (
	document_type varchar(100) NOT NULL, server_ip varchar(255), server_port varchar(255),
	user_name varchar(255), user_password varchar(255), ftp_path varchar(255), save_to_ftp bit,
	local_path varchar(255), PRIMARY KEY (document_type)
) ENGINE=InnoDB;
INSERT IGNORE INTO misc_document_setting (document_type, server_ip, server_port, user_name, user_password,
	ftp_path, save_to_ftp, local_path)
	SELECT t.document_type, 'localhost', '2121', 'bb', 'bb', '/', 1, '' FROM (
		SELECT 'BALANCE_SHEET' AS document_type UNION SELECT 'BALANCE_SHEET_SIDE_BY_SIDE' UNION SELECT 'CERTIFICATE_DOC'
		UNION SELECT 'CLOSING_STATEMENT' UNION SELECT 'DWO_DOC' UNION SELECT 'ECN_DOC' UNION SELECT 'ECR_DOC'
		UNION SELECT 'EDC_DOC' UNION SELECT 'EMP_RECORDS_DOC' UNION SELECT 'NCR_FILE' UNION SELECT 'ONLOAN_DOC'
		UNION SELECT 'PART_PICTURE' UNION SELECT 'PAR_ITEM_DOC' UNION SELECT 'PO_DOC' UNION SELECT 'PROFIT_LOSS'
		UNION SELECT 'QT_DOC' UNION SELECT 'RMA_DOC' UNION SELECT 'SG_CATEGORY' UNION SELECT 'SO_DOC'
		UNION SELECT 'WI_DOC' UNION SELECT 'WI_PICTURE' UNION SELECT 'WO_DOC') t;
