#!/usr/bin/env bash
# Android part of the Maven build: unpacks the AARs onto the class path, runs Debian's aapt for
# R and the resource package, builds native-lib with g++, and writes Robolectric's test config.
set -euo pipefail
target=$1; javahome=$2
base=$(cd "$(dirname "$0")/.." && pwd)
classes=$target/classes; gen=$target/generated-sources/r; aars=$target/aars
mkdir -p "$classes" "$gen" "$target/native"
resdirs=(); packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && (cd "$classes" && unzip -qo "$dir/classes.jar")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resdirs[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"
g++ -std=c++17 -O2 -shared -fPIC -I"$javahome/include" -I"$javahome/include/linux" \
  -o "$target/native/libnative-lib.so" "$base"/src/main/cpp/*.cpp
mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.prirefen.suntrip
CFG
