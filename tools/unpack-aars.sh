#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs were copied into target/aar: puts each AAR's
# classes into target/classes, then has aapt pack the app's resources with the AARs' into
# target/resources.apk and write every R class into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
res=()
pkgs=()
for aar in target/aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
rm -rf target/classes/META-INF
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.apk
