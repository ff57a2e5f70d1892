#!/bin/bash
# Starts the server, as one command: the database (scripts/db.sh), a build of the server parts when
# their sources are newer than the last one, then the host stand-in (stubs/host) in the foreground.
# The client posts to http://localhost:8080/core/FacadeServlet; the phone pages are under
# http://localhost:8080/mobile/. Settings, as -D options in BB_JAVA_OPTS: bb.http.port, bb.db.url,
# bb.db.user, bb.db.password, bb.ftp.port, bb.smtp.port (see stubs/host/src/main/java/stubs/host/Host.java).
set -e
cd "$(dirname "$0")/.."
bash scripts/db.sh
LIB=stubs/host/target/lib
if [ ! -f "$LIB/.built" ] || [ -n "$(find pom.xml 001_bb 003_mobile stubs -newer "$LIB/.built" -type f \
		-not -path '*/target/*' 2>/dev/null | head -1)" ]; then
	echo "server: building"
	rm -rf "$LIB"
	mvn -q -B -Dmaven.test.skip=true -pl stubs/sunftp,stubs/host -am package
	touch "$LIB/.built"
fi
JAVA_OPTS=""
if [ -d stubs/sunftp/target/classes ]; then
	JAVA_OPTS="--patch-module java.base=stubs/sunftp/target/classes --add-exports java.base/sun.net.ftp=ALL-UNNAMED --add-exports java.base/sun.net=ALL-UNNAMED"
fi
exec java $JAVA_OPTS $BB_JAVA_OPTS -Dbb.home="$PWD" -cp "stubs/host/target/classes:$LIB/*" stubs.host.Host
