#!/bin/bash
# Starts DocViewer in MicroEmulator 2.0.4: the phone window (under Xvfb when there is no display),
# or with --headless the same phone with no window. Builds target/DocViewer.jar/.jad first if needed.
#   ./run.sh              window: org.microemu.app.Main
#   ./run.sh --headless   no window: org.microemu.app.Headless
# The phone's files are in phone/.microemulator/filesystem (user.home of the emulator is phone/).
set -e
cd "$(dirname "$0")"
main=org.microemu.app.Main
if [ "$1" = "--headless" ]; then main=org.microemu.app.Headless; shift; fi
if [ $main = org.microemu.app.Main ] && [ -z "$DISPLAY" ]; then
    exec xvfb-run -a -s "-screen 0 800x600x24" "$0" "$@"
fi
if [ ! -f target/DocViewer.jad ] || [ ! -f target/emulator.classpath ] ||
   [ -n "$(find pom.xml src/main -newer target/DocViewer.jad -print -quit)" ]; then
    mvn -q -DskipTests package
fi
exec java -Duser.home="$PWD/phone" \
    -Dcontents.efs.miscellaneous=fs/MyStuff -Dcontents.mmc.miscellaneous=mmc \
    -cp "$(cat target/emulator.classpath)" $main \
    --impl org.microemu.cldc.file.FileSystem --appclasspath target/DocViewer.jar \
    --propertiesjad target/DocViewer.jad "$@" com.synevio.msviewer.MSViewerMIDlet
