#!/bin/bash
# The database of the server: installs MariaDB from Debian's packages when it is absent, starts it
# when it is not running, and makes the database and its user when they are absent. Idempotent.
# Settings (the same names the server reads): BB_DB_NAME (bb), BB_DB_USER (bb), BB_DB_PASSWORD (bb).
set -e
cd "$(dirname "$0")/.."
DB_NAME="${BB_DB_NAME:-bb}"
DB_USER="${BB_DB_USER:-bb}"
DB_PASSWORD="${BB_DB_PASSWORD:-bb}"

if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1 \
		&& [ ! -x /usr/sbin/mariadbd ] && [ ! -x /usr/sbin/mysqld ]; then
	echo "db: installing mariadb-server"
	export DEBIAN_FRONTEND=noninteractive
	apt-get install -y -q mariadb-server >/dev/null 2>&1 || { apt-get update -q >/dev/null && apt-get install -y -q mariadb-server >/dev/null; }
fi

# The code names tables in either case (Permission, permission), as on the servers it was written
# for: table names are kept in lower case and compared without case.
CNF=/etc/mysql/mariadb.conf.d/60-bb.cnf
if [ -d /etc/mysql/mariadb.conf.d ] && [ ! -f "$CNF" ]; then
	printf '[mysqld]\nlower_case_table_names = 1\n' > "$CNF"
	if mysqladmin ping --silent >/dev/null 2>&1; then
		echo "db: restarting mariadb"
		mysqladmin shutdown >/dev/null 2>&1 || true
		for i in $(seq 1 30); do mysqladmin ping --silent >/dev/null 2>&1 || break; sleep 1; done
	fi
fi

if ! mysqladmin ping --silent >/dev/null 2>&1; then
	echo "db: starting mariadb"
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null || true
	service mariadb start >/dev/null 2>&1 || service mysql start >/dev/null 2>&1 \
		|| (nohup mysqld_safe >/dev/null 2>&1 &)
	for i in $(seq 1 60); do
		mysqladmin ping --silent >/dev/null 2>&1 && break
		sleep 1
	done
	mysqladmin ping --silent >/dev/null 2>&1 || { echo "db: mariadb did not start" >&2; exit 1; }
fi

mysql -u root <<SQL
CREATE DATABASE IF NOT EXISTS \`$DB_NAME\` CHARACTER SET utf8;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'127.0.0.1';
SQL
# The tables that the code reads with plain SQL and that no mapping makes.
mysql -u root "$DB_NAME" < scripts/schema.sql
echo "db: $DB_NAME ready on localhost:3306"
