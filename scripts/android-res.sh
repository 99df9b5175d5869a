#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, links the app's resources with theirs through
# aapt (R for the app and for each library package, and the resource file Robolectric reads), and
# writes the test_config.properties that points Robolectric at them. The manifest they get is
# src/main/AndroidManifest.xml with ${UMENG_CHANNEL} set to the third argument (the build's channel).
set -euo pipefail
base=$1
target=$2
channel=${3:-sougou}
manifest=$target/AndroidManifest.xml
aars=$target/aars
classes=$target/aar-classes
unpacked=$target/aar-res
gen=$target/generated-sources/r
config=$target/robolectric-config/com/android/tools

rm -rf "$classes" "$unpacked" "$gen"
mkdir -p "$classes" "$unpacked" "$gen" "$config"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$classes" || true
  done
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$base/src/main/assets"
sed "s/\${UMENG_CHANNEL}/$channel/g" "$base/src/main/AndroidManifest.xml" > "$manifest"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"
# The checked-in Manifest.java stays the source of that class.
rm -f "$gen/com/garvolio/ky/Manifest.java"

cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.garvolio.ky
EOF
