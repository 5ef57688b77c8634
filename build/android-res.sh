#!/bin/bash
# Links the app's resources with the AAR libraries' by Debian's aapt2 (run from app/ by Maven):
# target/resources.ap_, the R classes of the libraries in target/generated-sources/r, and Robolectric's
# test_config.properties. The first commit's R.java files stay the R classes of their packages; their ids
# are pinned through --stable-ids.
set -e
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
T="$ROOT/app/target"
LIBS="$ROOT/android-libs/target/aar"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/res-work" "$T/generated-sources/r" "$T/test-classes"
python3 "$ROOT/build/android_res.py" prep "$ROOT" "$LIBS" "$T/res-work"
aapt2 compile --dir "$ROOT/build/fwextra/res" -o "$T/res-work/fwextra.zip"
aapt2 link -x --manifest "$ROOT/build/fwextra/AndroidManifest.xml" -I "$FW" -o "$T/res-work/fwextra.apk" "$T/res-work/fwextra.zip"
ARGS=()
while read -r name; do
  aapt2 compile --dir "$T/res-work/libs/$name" -o "$T/res-work/$name.zip"
  ARGS+=(-R "$T/res-work/$name.zip")
done < "$T/res-work/libs.txt"
if [ -d "$ROOT/src/main/res" ]; then
  aapt2 compile --dir "$ROOT/src/main/res" -o "$T/res-work/app.zip"
  ARGS+=(-R "$T/res-work/app.zip")
fi
aapt2 link -I "$FW" -I "$T/res-work/fwextra.apk" --manifest "$ROOT/src/main/AndroidManifest.xml" \
  -o "$T/resources.ap_" --auto-add-overlay --min-sdk-version 24 --target-sdk-version 34 \
  --no-version-vectors --stable-ids "$T/res-work/stable-ids.txt" --output-text-symbols "$T/res-work/R.txt" \
  "${ARGS[@]}"
python3 "$ROOT/build/android_res.py" rjava "$ROOT" "$LIBS" "$T"
# Test-scope AARs (androidx.test) go onto the test class path.
for aar in "$T"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  d="${aar%.aar}"; mkdir -p "$d"; unzip -qo "$aar" classes.jar -d "$d"
  unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$T/test-classes"
done
