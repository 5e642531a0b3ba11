#!/usr/bin/env bash
# Build step (generate-sources): selects the sources of the build, unpacks the AARs onto the class path,
# and runs aapt for R and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
pkg=com.elrevex.enterprisehouse100
# 1. sources: src/main/java less the paths in build/excluded.txt (relative to the app package)
rm -rf $T/src-main; mkdir -p $T/src-main
excl=$(grep -v -e '^#' -e '^\s*$' build/excluded.txt | sed 's/[.]/\\./g' | paste -sd'|' || true)
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' |
  { if [ -n "$excl" ]; then grep -v -E "^com/elrevex/enterprisehouse100/($excl)" || true; else cat; fi; } |
  while read -r f; do mkdir -p "../../../$T/src-main/$(dirname "$f")"; cp "$f" "../../../$T/src-main/$f"; done)
# 2. AARs: classes onto the class path (test-only ones onto the test class path), res for aapt
mkdir -p $T/aar $T/classes $T/test-classes
res_args=(); pkgs=()
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  case $name in androidx.test.*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  if [ ! -f "$dir/.done" ] || [ ! -f "$dest/.aar-$name" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done; rm -rf "$dest/META-INF"
    touch "$dir/.done" "$dest/.aar-$name"
  fi
  if [ "$dest" = "$T/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
# 3. aapt: R classes and the resource apk (with the assets)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# 4. where Robolectric finds the app
mkdir -p $T/generated-test-config/com/android/tools
cat > $T/generated-test-config/com/android/tools/test_config.properties <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$pkg
CONF
