#!/bin/bash
# Part of the Maven build (generate-sources): puts each unpacked AAR's classes.jar on the class
# path (target/classes) and compiles src/main/res with every AAR's res into one resource APK for
# Robolectric, writing R for the app and for each library package.
set -euo pipefail
T=$(realpath -m "${1:-target}")
cd "$(dirname "$0")/.."
rm -rf $T/aar-res $T/generated-sources/r && mkdir -p $T/aar-res $T/generated-sources/r $T/classes
for file in $T/aar/*.aar $T/test-aar/*.aar; do
  rm -rf "${file%.aar}" && unzip -qo "$file" -d "${file%.aar}"
done
res_args=(-S src/main/res)
packages=(app app.ui)
for file in $T/aar/*.aar; do
  aar=${file%.aar}
  name=$(basename "$aar")
  [ -f "$aar/classes.jar" ] && (cd $T/classes && unzip -qo "$aar/classes.jar")
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && (cd $T/classes && unzip -qo "$jar"); done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
  cp -r "$aar/res" "$T/aar-res/$name"
  python3 tools/fix-aar-res.py "$T/aar-res/$name"
  res_args+=(-S "$T/aar-res/$name")
done
for file in $T/test-aar/*.aar; do aar=${file%.aar}; [ -f "$aar/classes.jar" ] && mkdir -p $T/test-classes && (cd $T/test-classes && unzip -qo "$aar/classes.jar"); done
IFS=: extra="${packages[*]}"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -F $T/resources.apk -J $T/generated-sources/r
python3 tools/fix-aar-res.py --lstar $T/generated-sources/r
