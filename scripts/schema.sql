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
