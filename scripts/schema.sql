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
	level smallint,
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
-- admin, whom the server makes at its first start (UserDao.addBB2Administer). BaseAccess is given to
-- the calls that every screen makes (the company's settings and part types, the notices): BASE_ROLE
-- holds it, and each new user is given BASE_ROLE (AddUserAccountExecuter).
INSERT IGNORE INTO permission (permission_id, level, parent_id, is_permission) VALUES
	('AccountingAccess', 0, '', 1), ('AddressAccess', 0, '', 1), ('CompanySettingsAccess', 0, '', 1),
	('CustomerServiceAccess', 0, '', 1), ('DocumentCenter', 0, '', 1), ('EngineeringAccess', 0, '', 1),
	('HumanResourceAccess', 0, '', 1), ('LogAccess', 0, '', 1), ('ManagementAccess', 0, '', 1),
	('ManufacturingAccess', 0, '', 1), ('PlanningAccess', 0, '', 1), ('PurchasingAccess', 0, '', 1),
	('QualityAccess', 0, '', 1), ('SalesAccess', 0, '', 1), ('SecurityAccess', 0, '', 1),
	('WareHouseAccess', 0, '', 1), ('WorkOrderAccess', 0, '', 1), ('BaseAccess', 0, '', 1);
-- the permissions that the code checks by their own ids, under the module that shows them
INSERT IGNORE INTO permission (permission_id, level, parent_id, is_permission) VALUES
	('VIEW_INVENTORY_COST', 1, 'WareHouseAccess', 1), ('RECEIVE_PO_WITH_ZERO_COST', 1, 'WareHouseAccess', 1),
	('VIEW_SALES_PRICE', 1, 'SalesAccess', 1), ('VIEW_PART_VENDOR', 1, 'PurchasingAccess', 1);
INSERT IGNORE INTO role (role_id, `system`) VALUES ('Administrator', 1), ('BASE_ROLE', 1);
INSERT IGNORE INTO role_permission (role_id, permission_id) VALUES ('BASE_ROLE', 'BaseAccess');
INSERT IGNORE INTO role_permission (role_id, permission_id) SELECT 'Administrator', permission_id FROM permission WHERE level <= 1;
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
	cost decimal(20,6), serial varchar(100), lot varchar(100), labor_type varchar(20), comments varchar(255),
	PRIMARY KEY (ii)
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

-- Document settings (MiscDocumentSetting and DocumentServer, one table: what the settings screens
-- save is what the uploaders read): each kind of document is kept on the server's own FTP server
-- (stubs/ftpserver: this machine, port 2121, user bb), in its root; part documents by part type
-- (PART, the first one).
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
		UNION SELECT 'WI_DOC' UNION SELECT 'WI_PICTURE' UNION SELECT 'WO_DOC' UNION SELECT 'PART') t;

-- Mail settings (SmtpServer, as its mapping makes it): the server's own mail server (stubs/mailserver:
-- this machine, port 2525, no password), mails sent from bb@localhost
CREATE TABLE IF NOT EXISTS smtp_server (
	host varchar(100) NOT NULL, port int, require_auth bit, require_tls bit, user_name varchar(255),
	password varchar(255), send_from varchar(255), display_name varchar(255), comments longtext,
	PRIMARY KEY (host)
) ENGINE=InnoDB;
INSERT INTO smtp_server (host, port, require_auth, require_tls, user_name, password, send_from, display_name, comments)
	SELECT 'localhost', 2525, 0, 0, 'bb@localhost', '', 'bb@localhost', 'bb', '' FROM DUAL
	WHERE NOT EXISTS (SELECT 1 FROM smtp_server);

-- Weight units (WeightUnit, as its mapping makes it; nothing in the program adds one): each with its
-- rate to a kilogram and to a pound, as the customer, vendor and part screens offer them
CREATE TABLE IF NOT EXISTS weight_unit (
	weight_unit_name varchar(100) NOT NULL, kg double, lbs double, PRIMARY KEY (weight_unit_name)
) ENGINE=InnoDB;
INSERT IGNORE INTO weight_unit (weight_unit_name, kg, lbs) VALUES ('KG', 1, 2.20462262),
	('LBS', 0.45359237, 1), ('G', 0.001, 0.00220462262);

-- Tools imported by location (ImportDataDao), and a dated copy of the part inventory (CustomReportDao)
CREATE TABLE IF NOT EXISTS bpt (
	bdate datetime NOT NULL, pn varchar(50) NOT NULL, pa varchar(50) NOT NULL, ed varchar(255),
	onhand decimal(20,6), wip decimal(20,6), sip decimal(20,6), sit decimal(20,6), onloan decimal(20,6),
	consigned decimal(20,6), qa decimal(20,6), ondemand decimal(20,6), onorder decimal(20,6),
	list_price decimal(20,6), avg_cost decimal(20,6), std_cost decimal(20,6), last_out datetime,
	last_in datetime, in_to decimal(20,6), PRIMARY KEY (bdate, pn, pa)
) ENGINE=InnoDB;

-- Purchase orders made from a file of manufacturer part numbers (PurchaseOrderDao, SaveMPNPart- and
-- AddPurchaseOrderByMPNPartExecuter): one row per line of the file, per user; a line's part cost and
-- price are 0 until a part is given (the MPN pane compares them with the file's)
CREATE TABLE IF NOT EXISTS mpn_part (
	ii int NOT NULL AUTO_INCREMENT, user_name varchar(50), upc varchar(50), mpn varchar(100),
	mpn_des varchar(255), mpn_cost decimal(20,6), mpn_price decimal(20,6), qty decimal(20,6), pn varchar(50),
	pa varchar(50), ed varchar(255), bb2_pn varchar(50), avg_cost decimal(20,6) DEFAULT 0, list_price decimal(20,6) DEFAULT 0,
	po varchar(50), add_to_po tinyint(1) DEFAULT 0, PRIMARY KEY (ii)
) ENGINE=InnoDB;

-- Machine jobs of the work centers (LogOffTimeCardsExecuter): a job is done (op_state 2) when no
-- time card is left open on it; each closed card of a machine work center is kept as job time
CREATE TABLE IF NOT EXISTS app_m2_sch_job (
	id varchar(50) NOT NULL, op_state int DEFAULT 0, PRIMARY KEY (id)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS app_m2_sch_time (
	ii int NOT NULL AUTO_INCREMENT, job_id varchar(50), time_detail_id bigint, begin_time datetime,
	end_time datetime, emp_id varchar(50), PRIMARY KEY (ii)
) ENGINE=InnoDB;

-- BOM cost roll-up (RollUpBomStdCostDao): the cart is filled by position (ii, bn, ba, ed, std_cost,
-- roll_up_cost, onhand, level, make, avg_cost; RollUpBomStdCostWorkSheetItem maps the same rows),
-- the items of each BOM are worked on in temp_rollup_cost_item
CREATE TABLE IF NOT EXISTS rollup_cost_cart (
	ii bigint NOT NULL, bn varchar(100) NOT NULL, ba varchar(100) NOT NULL, ed varchar(255),
	std_cost decimal(19,6), roll_up_cost decimal(19,6), onhand decimal(19,6), level int, make int,
	avg_cost decimal(19,6), PRIMARY KEY (ii, bn, ba)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS temp_rollup_cost_item (
	bn varchar(100), ba varchar(100), bi varchar(20), bq decimal(20,6), avg_cost decimal(20,6),
	std_cost decimal(20,6), pn varchar(100), pa varchar(100), bom int
) ENGINE=InnoDB;

-- Tables that a mapping shares with plain SQL that needs more than the mapping makes; the mapping
-- adds its other columns at the server's start.
-- Physical inventory worksheets (PhysicalInventory; InitCycleCountPhysicalInventoryExecuter numbers
-- the pages and rows of a new worksheet by the order of ii)
CREATE TABLE IF NOT EXISTS snp_pt_onhand (
	ii bigint NOT NULL AUTO_INCREMENT, worksheet_no int, page_no int, row_no int, pn varchar(255),
	pa varchar(255), locate varchar(255), new_locate varchar(255), onhand decimal(19,6),
	new_onhand decimal(19,6), wip decimal(19,6), qa decimal(19,6), diff_count decimal(19,6),
	avg_cost decimal(19,6), std_cost decimal(19,6), snp_date datetime,
	committed bit NOT NULL DEFAULT 0, made_gl bit NOT NULL DEFAULT 0, PRIMARY KEY (ii),
	KEY (worksheet_no, page_no, row_no)
) ENGINE=InnoDB;
-- Nonconformance codes (NonConformanceCode; ImportDataDao counts the changes in lchng)
CREATE TABLE IF NOT EXISTS qn_ann (
	ann varchar(100) NOT NULL, luser varchar(255), lchng int, origin varchar(255), PRIMARY KEY (ann)
) ENGINE=InnoDB;
-- Tool descriptions by language (ToolDescription; ImportDataDao marks imported ones with a status)
CREATE TABLE IF NOT EXISTS tpd (
	pn varchar(100) NOT NULL, pa varchar(100) NOT NULL, d varchar(100) NOT NULL, status varchar(20),
	PRIMARY KEY (pn, pa, d)
) ENGINE=InnoDB;
-- Part inventory (PartInventory; WareHouseAuditDao picks the parts inventoried since a date; the
-- part and inventory imports add rows of part number and type only, so the version, cycle count,
-- quantities, prices and costs have the defaults of their properties)
CREATE TABLE IF NOT EXISTS pt (
	pn varchar(100) NOT NULL, pa varchar(100) NOT NULL, last_inventory datetime, cycle_count int DEFAULT 1,
	version int DEFAULT 0, onhand decimal(19,6) DEFAULT 0, shipped_qty decimal(19,6) DEFAULT 0,
	received_qty decimal(19,6) DEFAULT 0, wip decimal(19,6) DEFAULT 0, onloan decimal(19,6) DEFAULT 0,
	consigned decimal(19,6) DEFAULT 0, qa decimal(19,6) DEFAULT 0, ondemand decimal(19,6) DEFAULT 0,
	onorder decimal(19,6) DEFAULT 0, list_price decimal(19,6) DEFAULT 0, avg_cost decimal(19,6) DEFAULT 0,
	std_cost decimal(19,6) DEFAULT 0, first_in_cost decimal(19,6) DEFAULT 0, lead_time decimal(19,6) DEFAULT 0,
	min_qty decimal(19,6) DEFAULT 0, max_qty decimal(19,6) DEFAULT 0, year_usage decimal(19,6) DEFAULT 0,
	quarter_usage decimal(19,6) DEFAULT 0, purchase_cost decimal(19,6) DEFAULT 0, sip decimal(19,6) DEFAULT 0,
	sit decimal(19,6) DEFAULT 0, sto decimal(19,6) DEFAULT 0,
	PRIMARY KEY (pn, pa)
) ENGINE=InnoDB;
-- Work order items (WorkOrderItem; the client's work order progress chart reads these dates too)
CREATE TABLE IF NOT EXISTS woi (
	wo varchar(100) NOT NULL, wi varchar(100) NOT NULL, enter_date datetime, setup_date datetime,
	desired datetime, PRIMARY KEY (wo, wi)
) ENGINE=InnoDB;
-- Rows that the data import screens add with plain SQL (ImportDataDao) name only some columns:
-- the columns of yes/no, count and rate properties have the defaults of their properties. BOM items
-- (BillItem), employees (EmployeeCard), addresses (CustomerVendorAddress), parts (Part; also the
-- point of sale's PO import, SaveMPNPartExecuter).
CREATE TABLE IF NOT EXISTS bn (
	bn varchar(100) NOT NULL, ba varchar(100) NOT NULL, bi varchar(100) NOT NULL,
	round_to_int_for_setup bit(1) DEFAULT b'0', scrap_rate decimal(19,6) DEFAULT 0, PRIMARY KEY (bn, ba, bi)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS ps (
	pn varchar(100) NOT NULL, pa varchar(100) NOT NULL, isdeleted bit(1) DEFAULT b'0', recoil bit(1) DEFAULT b'0',
	use_backflush bit(1) DEFAULT b'0', discountable bit(1) DEFAULT b'1', tax_exempt bit(1) DEFAULT b'0',
	wt float DEFAULT 0, PRIMARY KEY (pn, pa)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS emp_id (
	id varchar(100) NOT NULL, temp_worker bit(1) DEFAULT b'0', PRIMARY KEY (id)
) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS ab (
	id varchar(100) NOT NULL, use_backflush bit(1) DEFAULT b'0', use_v_tax_rate bit(1) DEFAULT b'0',
	use_c_tax_rate bit(1) DEFAULT b'0', sg_type_is_manual bit(1) DEFAULT b'0', isdeleted bit(1) DEFAULT b'0',
	duty_free bit(1) DEFAULT b'0', by_invoice bit(1) DEFAULT b'0', sales_address bit(1) DEFAULT b'0',
	customer_shipping_days int DEFAULT 0, vendor_shipping_days int DEFAULT 0, PRIMARY KEY (id)
) ENGINE=InnoDB;
-- Sales orders (SalesOrder; the sales order commission report reads and sums each order's
-- commission, an amount plus a percent of its total, kept as the custom fields app_...)
CREATE TABLE IF NOT EXISTS so (
	so varchar(100) NOT NULL, PRIMARY KEY (so)
) ENGINE=InnoDB;
ALTER TABLE so ADD COLUMN IF NOT EXISTS app_commission_amount decimal(19,6) NOT NULL DEFAULT 0,
	ADD COLUMN IF NOT EXISTS app_commission_percent decimal(19,6) NOT NULL DEFAULT 0;
-- Manufacturer part numbers of parts (PartManufacturer): the POS PO import (SaveMPNPartExecuter)
-- inserts them without the preferred flags, which are read as booleans (not null)
CREATE TABLE IF NOT EXISTS pm (
	pn varchar(100) NOT NULL, pa varchar(100) NOT NULL, ii smallint NOT NULL, PRIMARY KEY (pn, pa, ii)
) ENGINE=InnoDB;
ALTER TABLE pm ADD COLUMN IF NOT EXISTS preferred_so bit NOT NULL DEFAULT 0,
	ADD COLUMN IF NOT EXISTS preferred_po bit NOT NULL DEFAULT 0;
-- Payment terms (Term), numbered by ii: a table made while its term value was its key takes ii as
-- its key
CREATE TABLE IF NOT EXISTS term (
	ii int NOT NULL AUTO_INCREMENT, PRIMARY KEY (ii)
) ENGINE=InnoDB;
ALTER TABLE term MODIFY ii int NOT NULL AUTO_INCREMENT, DROP PRIMARY KEY, ADD PRIMARY KEY (ii);
-- POS sale items (RunningAccountOrderItem) number their items in rai, as the tax details read them;
-- a table made while the column was running_account_order_item_number takes the new name
ALTER TABLE IF EXISTS running_account_order_item CHANGE COLUMN IF EXISTS running_account_order_item_number rai varchar(100) NOT NULL;
-- POS return reference rows (PosRefdoc), one for each returned item, keyed by the return and its item;
-- a table made while the return alone was its key takes both
CREATE TABLE IF NOT EXISTS pos_refdoc (
	torder_number varchar(100) NOT NULL, titem_number varchar(100) NOT NULL, PRIMARY KEY (torder_number, titem_number)
) ENGINE=InnoDB;
ALTER TABLE pos_refdoc MODIFY titem_number varchar(100) NOT NULL, DROP PRIMARY KEY, ADD PRIMARY KEY (torder_number, titem_number);
-- Messages (Message; BB2CommonDao deletes those that the receiver removed too)
CREATE TABLE IF NOT EXISTS message (
	ii bigint NOT NULL AUTO_INCREMENT, receiver_removed int DEFAULT 0, PRIMARY KEY (ii)
) ENGINE=InnoDB;
-- The first settings, as their mappings make the tables, one row each: the company (Company; the
-- client's setup wizard then changes it), its root company unit "0" (CompanyUnit), its currency
-- (Currency), the point of sale settings (PointOfSale), the accounting settings
-- (AccountingSettings; inventory at weighted average cost; a ledger entry dated up to 31 days from
-- today, as the Account Balance Setup dates its entry the 15th of the month) and its configuration
-- (AccountingConfiguration; no journal accounts, approvals or posting). The number prefixes are
-- empty, so each number filter takes its own default prefix and digits; engineering change
-- requests, which the code numbers without such a default, are ECR and five digits. A new part is
-- neither made nor bought (make/buy "X", one of the values the part update accepts).
CREATE TABLE IF NOT EXISTS company (
	id varchar(100) NOT NULL, employee_id_prefix varchar(255), employee_id_digits tinyint(4),
	temp_worker_prefix varchar(255), temp_worker_digits tinyint(4),
	customer_rfq_receiver_email varchar(255), engineering_change_request_prefix varchar(255),
	engineering_change_request_digits tinyint(4), engineering_new_part_for_new_part bit(1),
	setup_inventory_for_new_part bit(1), system_language varchar(255), upcase_description varchar(255),
	separate_cost_between_warehouse bit(1), decimal_length int(11), separate_cv bit(1),
	default_vendor_tax decimal(19,6), password_lifetime int(11), exchange_rate varchar(255),
	part_split_char varchar(255), part_number_min_length tinyint(4), part_number_max_length tinyint(4),
	part_number_generate_type varchar(255), part_number_seq_length int(11),
	part_big_catagory_length int(11), part_small_catagory_length int(11), edc_digits tinyint(4),
	edc_prefix varchar(255), ap_prefix varchar(255), engineering_change_prefix varchar(255),
	engineering_change_digits tinyint(4), show_org_and_level_for_part bit(1),
	use_eng_group_user bit(1), saleable_for_new_part bit(1), shipping_weight_unit varchar(255),
	make_buy_for_new_part varchar(255), use_bom_approval bit(1), csr_receiver_email varchar(255),
	currency varchar(255), multiple_list_price decimal(19,6), include_so_tax decimal(19,6),
	use_include_tax_costfor_po bit(1), use_price_with_tax_default bit(1), so_digits tinyint(4),
	so_prefix varchar(255), bill_to_id varchar(255), ship_to_id varchar(255),
	company_name varchar(255), language varchar(255), ln_receiver_prefix varchar(255),
	ln_receiver_digits tinyint(4), rma_receiver_prefix varchar(255), rma_receiver_digits tinyint(4),
	rtv_shipper_digits tinyint(4), rtv_shipper_prefix varchar(255), sws_digits tinyint(4),
	sws_prefix varchar(255), receiver_prefix varchar(255), receiver_digits tinyint(4),
	swr_digits tinyint(4), swr_prefix varchar(255), shipper_digits tinyint(4),
	shipper_prefix varchar(255), ln_shipper_digits tinyint(4), ln_shipper_prefix varchar(255),
	make_gl_when_receiving_po bit(1), include_po_tax bit(1), delete_zero_location bit(1),
	gl_digits tinyint(4), gl_prefix varchar(255), cm_prefix varchar(255), cm_digits tinyint(4),
	ar_prepay_digits tinyint(4), ar_prepay_prefix varchar(255), ap_prepay_digits tinyint(4),
	ap_prepay_prefix varchar(255), ar_prefix varchar(255), ar_digits tinyint(4), ap_digits tinyint(4),
	dm_prefix varchar(255), dm_digits tinyint(4), one_gl_for_batch_payment bit(1),
	wi_seq_length int(11), upcase_work_instruction_seq varchar(255), return_address_id varchar(255),
	last_change_times int(11), use_order_change_approval bit(1), use_branch_warehouse bit(1),
	vg_principal_user_id varchar(255), address_id_default_qa_status varchar(255),
	swo_digits tinyint(4), swo_prefix varchar(255), po_digits tinyint(4), po_prefix varchar(255),
	rtv_digits tinyint(4), rtv_prefix varchar(255), pa varchar(255), wo_prefix varchar(255),
	wo_digits tinyint(4), use_ec_start_with_year bit(1), tax_rate_from varchar(255), ref_napo bit(1),
	customer_instruction bit(1), non_english_allowed bit(1), mpn_used_one_time bit(1),
	days_overdue tinyint(4), days_current varchar(255), last_inventory datetime,
	time_zone varchar(255), remit_address_id varchar(255), home varchar(255), sg varchar(255),
	enable_tracking bit(1), receiving_po_zero_cost bit(1),
	warning_when_two_part_in_one_location bit(1), approve_sub_wo bit(1),
	print_bar_code_for_order bit(1), show_time_zone bit(1), product_sale_date bit(1), logo longblob,
	password_encrypt bit(1), password_min_length int(11), need_passfor_issuing_wo bit(1),
	valuation_storage bit(1), tool_unit varchar(255), enable_to_reset_avg_hrs bit(1),
	use_work_order_cost_control bit(1), work_order_cost_start varchar(255),
	work_order_over_percent decimal(19,6), work_order_cost_control_by varchar(255),
	work_time_period varchar(255), receive_need_ir bit(1), make_gl_when_receiving_wo bit(1),
	allow_empty_gl bit(1), default_wo_vendor_id varchar(255), pa_offset_type varchar(255),
	unbilled bit(1), need_pickerfor_issuing_wo bit(1), recoil bit(1),
	allow_negative_credit_or_debit bit(1), warehouse_location_split_char varchar(255),
	use_operation_scrap bit(1), use_multi_qtyfor_applying bit(1),
	nc_code_only_one_letter_or_two_number bit(1), use_price_with_tax_as_list_price_in_vcp bit(1),
	direction_exch_profit_loss_account varchar(255), emp_multi_job_allowed bit(1),
	calculate_job_equally bit(1), part_unit varchar(255), show_number_tail_zero bit(1),
	change_rule int(11), init_branch_warehouse bit(1), vg_principal_user_name varchar(255),
	luser varchar(255), init_step varchar(255), use_uppercase_system_user_name bit(1),
	p_f_pack_type varchar(255), company_ext varchar(1000), PRIMARY KEY (id)
) ENGINE=InnoDB;
INSERT IGNORE INTO company (id, last_change_times, employee_id_prefix, employee_id_digits,
	temp_worker_prefix, temp_worker_digits, customer_rfq_receiver_email,
	engineering_change_request_prefix, engineering_change_request_digits,
	engineering_new_part_for_new_part, setup_inventory_for_new_part, system_language,
	upcase_description, separate_cost_between_warehouse, decimal_length, separate_cv,
	default_vendor_tax, password_lifetime, exchange_rate, part_split_char, part_number_min_length,
	part_number_max_length, part_number_generate_type, part_number_seq_length,
	part_big_catagory_length, part_small_catagory_length, edc_digits, edc_prefix, ap_prefix,
	engineering_change_prefix, engineering_change_digits, show_org_and_level_for_part,
	use_eng_group_user, saleable_for_new_part, shipping_weight_unit, make_buy_for_new_part,
	use_bom_approval, csr_receiver_email, currency, multiple_list_price, include_so_tax,
	use_include_tax_costfor_po, use_price_with_tax_default, so_digits, so_prefix, bill_to_id,
	ship_to_id, company_name, language, ln_receiver_prefix, ln_receiver_digits, rma_receiver_prefix,
	rma_receiver_digits, rtv_shipper_digits, rtv_shipper_prefix, sws_digits, sws_prefix,
	receiver_prefix, receiver_digits, swr_digits, swr_prefix, shipper_digits, shipper_prefix,
	ln_shipper_digits, ln_shipper_prefix, make_gl_when_receiving_po, include_po_tax,
	delete_zero_location, gl_digits, gl_prefix, cm_prefix, cm_digits, ar_prepay_digits,
	ar_prepay_prefix, ap_prepay_digits, ap_prepay_prefix, ar_prefix, ar_digits, ap_digits, dm_prefix,
	dm_digits, one_gl_for_batch_payment, wi_seq_length, upcase_work_instruction_seq,
	return_address_id, use_order_change_approval, use_branch_warehouse, vg_principal_user_id,
	address_id_default_qa_status, swo_digits, swo_prefix, po_digits, po_prefix, rtv_digits,
	rtv_prefix, pa, wo_prefix, wo_digits, use_ec_start_with_year, tax_rate_from, ref_napo,
	customer_instruction, non_english_allowed, mpn_used_one_time, days_overdue, days_current,
	last_inventory, time_zone, remit_address_id, home, sg, enable_tracking, receiving_po_zero_cost,
	warning_when_two_part_in_one_location, approve_sub_wo, print_bar_code_for_order, show_time_zone,
	product_sale_date, logo, password_encrypt, password_min_length, need_passfor_issuing_wo,
	valuation_storage, tool_unit, enable_to_reset_avg_hrs, use_work_order_cost_control,
	work_order_cost_start, work_order_over_percent, work_order_cost_control_by, work_time_period,
	receive_need_ir, make_gl_when_receiving_wo, allow_empty_gl, default_wo_vendor_id, pa_offset_type,
	unbilled, need_pickerfor_issuing_wo, recoil, allow_negative_credit_or_debit,
	warehouse_location_split_char, use_operation_scrap, use_multi_qtyfor_applying,
	nc_code_only_one_letter_or_two_number, use_price_with_tax_as_list_price_in_vcp,
	direction_exch_profit_loss_account, emp_multi_job_allowed, calculate_job_equally, part_unit,
	show_number_tail_zero, change_rule, init_branch_warehouse, vg_principal_user_name, luser,
	init_step, use_uppercase_system_user_name, p_f_pack_type, company_ext)
	VALUES ('BB', 0, '', 0, '', 0, '', 'ECR', 5, 0, 0, 'en_US', '', 0, 2, 0, 0, 0, 'DIRECTEXCHANGERATE', '', 1, 100, '',
	6, 3, 3, 0, '', '', '', 0, 0, 0, 0, '', 'X', 0, '', 'RMB', 0, 0, 0, 0, 0, '', '', '',
	'BB', '', '', 0, '', 0, 0, '', 0, '', '', 0, 0, '', 0, '', 0, '', 0, 0, 0, 0, '', '', 0, 0, '', 0,
	'', '', 0, 0, '', 0, 0, 0, '', '', 0, 0, '', '', 0, '', 0, '', 0, '', 'PART', '', 0, 0, '', 0, 0, 0,
	0, 0, '', NULL, '', '', '', '', 0, 0, 0, 0, 0, 0, 0, NULL, NULL, 0, 0, 0, '', 0, 0, '', 0,
	'', '', 0, 0, 0, '', '', 0, 0, 0, 0, '', 0, 0, 0, 0, '', 0, 0, '', 0, 0, 0, '', '', '', 0, '',
	NULL);
-- a company row seeded before its password minimum length was seeded (0, none) takes it too
UPDATE company SET password_min_length = 0 WHERE password_min_length IS NULL;
CREATE TABLE IF NOT EXISTS co_unit (
	id varchar(100) NOT NULL, shipto varchar(255), billto varchar(255), name varchar(255),
	returnto varchar(255), type varchar(255), comments longtext, ldate datetime, luser varchar(255),
	level varchar(255), parent_id varchar(255), PRIMARY KEY (id)
) ENGINE=InnoDB;
INSERT IGNORE INTO co_unit (id, shipto, billto, name, returnto, type, comments, ldate, luser,
	level, parent_id)
	VALUES ('0', '', '', 'BB', '', '', '', NULL, '', '', '');
-- the first part type, which the part, order and receiving screens offer and check (PartType.hbm.xml)
CREATE TABLE IF NOT EXISTS part_type (
	id varchar(100) NOT NULL, pa varchar(255), description varchar(255), PRIMARY KEY (id)
) ENGINE=InnoDB;
INSERT IGNORE INTO part_type (id, pa, description) VALUES ('PART', 'PART', 'Part');
CREATE TABLE IF NOT EXISTS currency (
	currency varchar(100) NOT NULL, symbol varchar(255), ga_ar varchar(255), ga_app varchar(255),
	ga_ap varchar(255), ga_arp varchar(255), PRIMARY KEY (currency)
) ENGINE=InnoDB;
INSERT IGNORE INTO currency (currency, symbol, ga_ar, ga_app, ga_ap, ga_arp)
	VALUES ('RMB', '', '', '', '', '');
CREATE TABLE IF NOT EXISTS point_of_sale (
	id varchar(100) NOT NULL, print_amount int(11), pay_method varchar(255),
	per_day_diff_account varchar(255), customer_id varchar(255), last_change_times int(11),
	ldate datetime, luser varchar(255), use_auto_create_order bit(1), use_auto_approval_gl bit(1),
	auto_approval_by varchar(255), location_for_return_material varchar(255),
	rma_debit_account varchar(255), default_mfg varchar(255), use_pos_receive bit(1), logo longblob,
	scanner_prefix varchar(255), scanner_suffix varchar(255), receipt_template_id int(11),
	return_template_id int(11), directly_print_ar bit(1), PRIMARY KEY (id)
) ENGINE=InnoDB;
INSERT IGNORE INTO point_of_sale (id, print_amount, pay_method, per_day_diff_account, customer_id,
	last_change_times, ldate, luser, use_auto_create_order, use_auto_approval_gl, auto_approval_by,
	location_for_return_material, rma_debit_account, default_mfg, use_pos_receive, logo,
	scanner_prefix, scanner_suffix, receipt_template_id, return_template_id, directly_print_ar)
	VALUES ('BB', 1, '', '', '', 0, NULL, '', 0, 0, '', '', '', '', 0, NULL, '', '', 0, 0, 0);
CREATE TABLE IF NOT EXISTS accounting_settings (
	id varchar(100) NOT NULL, version int(11) NOT NULL, luser varchar(255), ldate datetime,
	inventory_valuation varchar(255), direct_material_price_variance_account varchar(255),
	direct_material_usage_variance_account varchar(255), current_retained_earning varchar(255),
	wo_debit_account varchar(255), po_debit_account varchar(255), mpo_debit_account varchar(255),
	po_vat varchar(255), purchase_order_prepay varchar(255), ap_discount_account varchar(255),
	ap_discount_method varchar(255), so_credit_account varchar(255), so_vat varchar(255),
	sales_order_prepay varchar(255), ar_discount_account varchar(255), ar_discount_method varchar(255),
	ga_inbound_freight varchar(255), ga_outbound_freight varchar(255), ga_cogs varchar(255),
	ga_woic varchar(255), ga_wip varchar(255), ga_employee_labor varchar(255), ga_scrap varchar(255),
	ga_cogs_contra varchar(255), ga_business_income varchar(255), ga_ap varchar(255),
	ga_purchase_discount varchar(255), ap_batch varchar(255), ga_ar varchar(255),
	ga_checking varchar(255), ga_check_no varchar(255), ar_wire_fee_account varchar(255),
	asset_depr_credit_account varchar(255), ga_exchange_gains_and_loss varchar(255),
	ga_zero decimal(19,6), gl_ndays_ok int(11), check_print_adjust tinyint(4), use_zip_code bit(1),
	labor_cost bit(1), machine_cost bit(1), start_wip_date datetime, current_year_month varchar(255),
	ga_profit_for_current_year varchar(255), valuation_storage_account varchar(255),
	material_valuation_storage_variance_account varchar(255), unbilled_account varchar(255),
	unbilled_income_account varchar(255), vendor_payment_variance_account varchar(255),
	ga_dep varchar(255), check_print_adjust_x tinyint(4), check_print_adjust_y tinyint(4),
	financing_expenses_account varchar(255), receipts_not_vouchere_account varchar(255),
	PRIMARY KEY (id)
) ENGINE=InnoDB;
INSERT IGNORE INTO accounting_settings (id, version, luser, ldate, inventory_valuation,
	direct_material_price_variance_account, direct_material_usage_variance_account,
	current_retained_earning, wo_debit_account, po_debit_account, mpo_debit_account, po_vat,
	purchase_order_prepay, ap_discount_account, ap_discount_method, so_credit_account, so_vat,
	sales_order_prepay, ar_discount_account, ar_discount_method, ga_inbound_freight,
	ga_outbound_freight, ga_cogs, ga_woic, ga_wip, ga_employee_labor, ga_scrap, ga_cogs_contra,
	ga_business_income, ga_ap, ga_purchase_discount, ap_batch, ga_ar, ga_checking, ga_check_no,
	ar_wire_fee_account, asset_depr_credit_account, ga_exchange_gains_and_loss, ga_zero, gl_ndays_ok,
	check_print_adjust, use_zip_code, labor_cost, machine_cost, start_wip_date, current_year_month,
	ga_profit_for_current_year, valuation_storage_account,
	material_valuation_storage_variance_account, unbilled_account, unbilled_income_account,
	vendor_payment_variance_account, ga_dep, check_print_adjust_x, check_print_adjust_y,
	financing_expenses_account, receipts_not_vouchere_account)
	VALUES ('BB', 0, '', NULL, 'WAC', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '',
	'', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '', 0, 31, 0, 0, 0, 0, NULL, '',
	'', '', '', '', '', '', '', 0, 0, '', '');
CREATE TABLE IF NOT EXISTS accounting_configuration (
	id varchar(100) NOT NULL, luser varchar(255), ldate datetime, use_journal_account bit(1),
	use_approval_gl bit(1), use_auto_approval_gl bit(1), use_post_gl bit(1), use_carry_over_pl bit(1),
	use_tax_report bit(1), use_close_entry bit(1), ar_orcm_approved_by varchar(255),
	ap_ordm_approved_by varchar(255), rec_wo_approved_by varchar(255), std_cost_approved_by varchar(255),
	asset_approved_by varchar(255), ncr_scrap_approved_by varchar(255), local_settings varchar(255),
	gl_style varchar(255), PRIMARY KEY (id)
) ENGINE=InnoDB;
INSERT IGNORE INTO accounting_configuration (id, use_journal_account, use_approval_gl,
	use_auto_approval_gl, use_post_gl, use_carry_over_pl, use_tax_report, use_close_entry,
	local_settings, gl_style)
	VALUES ('BB', 0, 0, 0, 0, 0, 0, 0, 'USA', '');
-- The ledger settings (GeneralLedgerSettings): nothing locked before 2000; the valid date (the last
-- day of the months the ledger close has totalled, which the payments ask for) is the last day of
-- the month before the one the database is made in, as a first posting of that month sets it.
CREATE TABLE IF NOT EXISTS general_ledger_settings (
	id varchar(100) NOT NULL, locked_transaction_date datetime, fy1 int(11),
	valid_transaction_date datetime, ldate datetime, luser varchar(255), cm2 varchar(255),
	PRIMARY KEY (id)
) ENGINE=InnoDB;
INSERT IGNORE INTO general_ledger_settings (id, locked_transaction_date, fy1, valid_transaction_date)
	VALUES ('BB', '1999-12-31 00:00:00', 0, LAST_DAY(CURDATE() - INTERVAL 1 MONTH));
-- a row seeded before its valid date was seeded, with nothing posted since, takes it too
UPDATE general_ledger_settings SET valid_transaction_date = LAST_DAY(CURDATE() - INTERVAL 1 MONTH)
	WHERE valid_transaction_date IS NULL;

-- Warehouses assigned to each employee, used when the warehouse add-on is enabled
-- (WareHouseShippingDao, NonproductivePickingShipperDao)
CREATE TABLE IF NOT EXISTS app_warehouse_assn (
	emp_id varchar(50) NOT NULL, whs varchar(50) NOT NULL, PRIMARY KEY (emp_id, whs)
) ENGINE=InnoDB;

-- The list prices kept for each part (the client's list price screens)
CREATE TABLE IF NOT EXISTS pt_list_price (
	pn varchar(100) NOT NULL, pa varchar(100) NOT NULL, list_price decimal(20,6) NOT NULL,
	description varchar(255), PRIMARY KEY (pn, pa, list_price)
) ENGINE=InnoDB;
