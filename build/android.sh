#!/usr/bin/env bash
# Android build steps that Maven has no plug-in for. The AARs that Maven copied to target/aars are
# unpacked: their classes go to target/classes, where the compilers and Surefire find them, and
# their resources are linked by aapt with the app's into target/resources.apk, with an R class for
# each library package (the app keeps its own R.java). Robolectric finds the APK, manifest and
# package through com/android/tools/test_config.properties.
set -euo pipefail
t=target
framework=${ANDROID_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $t/classes $t/test-classes/com/android/tools $t/aar
res=(-S src/main/res)
packages=()
for aar in $t/aars/*.aar; do
  dir=$t/aar/$(basename "$aar" .aar)
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d $t/classes || [ $? = 11 ]; }
    # aapt (v1) reads only <item type="id">, the long form of aapt2's <id> tag, and the framework
    # it links against (API 29) has no android:lStar, so that attribute is left out.
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's|<id name="([^"]*)"[^/>]*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr name="android:lStar"/>||g' -e 's| android:lStar="[^"]*"||g' {} +
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$package" ] && packages+=("$package")
done
rm -rf $t/r-all $t/generated-sources/r && mkdir -p $t/r-all $t/generated-sources/r
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.lorderio.doctor | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$framework" -J $t/r-all --extra-packages "$extra" -F $t/resources.apk
(cd $t/r-all && find . -name R.java ! -path ./com/lorderio/doctor/R.java -exec cp --parents {} ../generated-sources/r/ \;)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.apk
android_custom_package=com.lorderio.doctor
PROPS
