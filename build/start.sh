#!/bin/bash
# Starts the program: the backend stand-in, then the app's launcher activity under Robolectric (the app's
# host here). Taps: view id names or texts, e.g.  bash build/start.sh tv_agree  (see README).
set -e
cd "$(dirname "$0")/.."
CLICKS=$(IFS=,; echo "$*")
GRAPHICS=LEGACY
# Robolectric's native graphics library exists for x86_64 Linux only.
[ "$(uname -s)-$(uname -m)" = "Linux-x86_64" ] && GRAPHICS=NATIVE
mvn -B -q test -pl app -am -Dtest=LaunchScreen -Dsurefire.failIfNoSpecifiedTests=false \
  -Dlaunch.clicks="$CLICKS" -Drobolectric.graphicsMode=$GRAPHICS -DtrimStackTrace=false \
  -Dsurefire.useFile=false -Dsurefire.redirectTestOutputToFile=false
