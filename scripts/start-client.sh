#!/bin/bash
# Starts the desktop client, as one command: a build of the client parts when their sources are
# newer than the last one, then bb.app.lite2.Lite2MainUI (or the main class given, such as
# free.AppMainUI). It posts to the server set in 002_bb/src/main/resources/bb/app/lite2/Config.Properties
# (this machine, port 8080: start it first with scripts/start-server.sh). Without a screen, run it
# with DISPLAY pointing at Xvfb.
set -e
cd "$(dirname "$0")/.."
LIB=002_bb/target/dependency
if [ ! -f "$LIB/.built" ] || [ -n "$(find pom.xml 001_bb 002_bb 004_calralia stubs/smslib -newer "$LIB/.built" -type f \
		-not -path '*/target/*' 2>/dev/null | head -1)" ]; then
	echo "client: building"
	rm -rf "$LIB"
	mvn -q -B -Dmaven.test.skip=true -pl 002_bb -am package dependency:copy-dependencies -DincludeScope=runtime
	touch "$LIB/.built"
fi
exec java $BB_JAVA_OPTS -cp "002_bb/target/classes:$LIB/*" "${1:-bb.app.lite2.Lite2MainUI}"
