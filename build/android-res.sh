#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources).
# Maven copies the AARs and the apklib but cannot put them on a class path: this unpacks them,
# puts their classes into target/classes (test-only AARs into target/test-classes), hands the
# apklib's sources to the compiler, and runs Debian's aapt once over the app's res/ and every
# AAR's res/. aapt writes R.java for the app and each package named in --extra-packages (same
# ids, final), and the resource package (.ap_) that Robolectric loads through
# com/android/tools/test_config.properties.
set -euo pipefail
base=$(cd "$1" && pwd)
t=$base/target
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# R_ONLY=DIR (build/check.sh): reuse the unpacked AARs and write only R.java and the .ap_ into DIR.
r_out=${R_ONLY:-$t/generated-sources/r}
ap_out=${R_ONLY:-$t}/app.ap_
[ -n "${R_ONLY:-}" ] || rm -rf "$t/aar" "$t/generated-sources/apklib"
rm -rf "$r_out"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$r_out" "$t/generated-sources/apklib"

pkgs=(com.melsatro.ehibaseui com.googlecode.melvono.widgets.DateSlider)
res=(-S "$base/src/main/res")
unpack() { # file, classes dir
  local n d
  n=$(basename "$1"); n=${n%.*}; d=$t/aar/$n
  if [ -n "${R_ONLY:-}" ]; then collect "$d"; return; fi
  unzip -qo "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null; fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null; done
  if [ -d "$d/src" ]; then cp -r "$d/src/." "$t/generated-sources/apklib/"; fi
  collect "$d"
}
collect() { # an unpacked AAR's res/ and package join the aapt run
  if [ -d "$1/res" ] && [ -n "$(ls -A "$1/res")" ]; then
    res+=(-S "$1/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$1/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
}
for f in "$t"/aar-files/*; do unpack "$f" "$t/classes"; done
for f in "$t"/aar-test-files/*; do
  [ -e "$t/aar-files/$(basename "$f")" ] || unpack "$f" "$t/test-classes"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$fw" -J "$r_out" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$ap_out"
[ -z "${R_ONLY:-}" ] || exit 0

mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.torvidex
PROPS
