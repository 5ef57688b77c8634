#!/bin/bash
# Unpacks each AAR in $1 into $1/<name>/ and its classes (classes.jar, libs/*.jar) into $2.
set -e
AARS="$1"; OUT="$2"
mkdir -p "$OUT"
for aar in "$AARS"/*.aar; do
  dir="${aar%.aar}"
  [ "$dir" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # exit code 11: the jar holds nothing but META-INF
    [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$OUT" || [ $? = 11 ]; }
  done
  # SmartRefreshLayout is published against the old support library: jetify its classes.
  [ "$(basename "$dir")" = refresh-layout-kernel ] && python3 "$(dirname "$0")/jetify.py" "$OUT/com/scwang"
  touch "$dir"
done
# The WeChat SDK's classes say Java 7 (version 51) but carry no stack map frames, which the JVM refuses:
# as version 50 they are verified by type inference.
python3 - "$OUT/com/tencent/mm/opensdk" <<'EOF'
import pathlib, sys
for f in pathlib.Path(sys.argv[1]).rglob('*.class'):
    b = f.read_bytes()
    if b[6:8] == b'\x00\x33': f.write_bytes(b[:6] + b'\x00\x32' + b[8:])
EOF
# Kotlin module metadata of the jars is needed by kotlinc for top-level functions and extensions.
for aar in "$AARS"/*/; do
  for jar in "$aar"classes.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$OUT" 2>/dev/null || true
  done
done
exit 0
