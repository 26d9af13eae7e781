#!/usr/bin/env bash
# Packages the app's resources with Debian's aapt (run by Maven in generate-sources):
# unpacks the AAR dependencies, puts their classes on the class paths, generates R for the app
# and for every library package whose classes read its R, and writes the resource file and the
# test config through which Robolectric finds the packaged app.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res_dirs=(-S src/main/res)
packages=""
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  for aar in $T/aar/$kind/*.aar; do
    dir=$T/aar/unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir/classes"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$dir/classes" -x 'META-INF/*' 2>/dev/null || true
      done
    fi
    cp -r "$dir/classes/." $out/
    [ $kind = main ] && [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
    packages+=" $(grep -rhoa '[A-Za-z0-9_/]*/R\$[a-z]*' "$dir/classes" 2>/dev/null | sed 's#/R\$.*##; s#/#.#g' || true)"
  done
done
extra=$(echo $packages | tr ' ' '\n' | grep -v -x -e com.vr9.cv62.tvl -e android | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_dirs[@]}" -A src/main/assets \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.vr9.cv62.tvl
PROPS
