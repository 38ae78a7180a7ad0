#!/usr/bin/env bash
# Maven runs this at generate-sources: it unpacks the AARs that copy-dependencies put in target/aar
# (their classes onto the main class path; the test AARs' classes into target/test-aar-classes,
# which surefire adds) and compiles the app's and every AAR's res folder with Debian's aapt into
# R.java and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r"
res=() packages=()
for f in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
  [ -f "$f" ] || continue
  d="$t/aar-x/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  out="$t/classes"; case "$f" in "$t"/aar-test/*) out="$t/test-aar-classes";; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  if [ "$out" = "$t/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
# the project keeps its own Manifest.java
rm -f "$t/generated-sources/r/com/selrodex/easywatch/Manifest.java"
