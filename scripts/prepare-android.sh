#!/usr/bin/env bash
# Unpacks the AARs Maven copied, links the app's and the libraries' resources with Debian's aapt,
# writes R for the app and each library, and tells Robolectric where the linked resources are.
# Usage: scripts/prepare-android.sh <build dir> <framework-res.apk>
set -euo pipefail
out=$1; framework=$2
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$out/classes" "$out/test-classes" "$out/unpacked" "$out/generated-sources/r"

unpack() { # <aar dir> <class output dir>: unzips each AAR once, then its classes into the output dir
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        d="$out/unpacked/$(basename "$aar" .aar)"
        if [ ! -d "$d" ]; then
            mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        fi
        [ -n "$2" ] || continue
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
        done
    done
    return 0
}
unpack "$out/aars" ""
res_args=(-S src/main/res); packages=()
for aar in "$out"/aars/*.aar; do
    d="$out/unpacked/$(basename "$aar" .aar)"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
rm -rf "$out/generated-sources/r.new"; mkdir -p "$out/generated-sources/r.new"
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r.new" -M src/main/AndroidManifest.xml \
    "${res_args[@]}" "${asset_args[@]}" -I "$framework" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$out/resources.ap_"
# R's ids are compiled into every class that reads them: when they change, compile everything again.
if ! diff -rq "$out/generated-sources/r" "$out/generated-sources/r.new" >/dev/null 2>&1; then
    rm -rf "$out/classes" "$out/test-classes" "$out/maven-status" "$out/generated-sources/r"
    mkdir -p "$out/classes" "$out/test-classes"
fi
rm -rf "$out/generated-sources/r"; mv "$out/generated-sources/r.new" "$out/generated-sources/r"
unpack "$out/aars" "$out/classes"
unpack "$out/test-aars" "$out/test-classes"

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$out" && pwd)/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=galsavio.background_changer_photos
PROPS
