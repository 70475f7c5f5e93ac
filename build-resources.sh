#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into the build's classes/, resources beside) and runs aapt.
# Argument: the build directory (default target).
set -e
t=${1:-target}; mkdir -p $t/classes $t/generated-sources/r $t/aar-res
res=(-S src/main/res) pk=()
for a in $t/aars/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar-res/$n; mkdir -p "$d"
  unzip -q -o "$a" classes.jar AndroidManifest.xml 'res/*' -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes -x 'META-INF/*' >/dev/null 2>&1 || true
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$(cd $t && pwd)/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
