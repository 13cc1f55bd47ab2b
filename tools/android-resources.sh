#!/usr/bin/env bash
# Does what the Android Gradle plugin would do for this Maven build: puts the classes of each AAR on the
# class path (main AARs into target/classes, test-only ones into target/test-classes), generates the R
# classes of the app and of every AAR package with aapt, builds the resource APK (resources and assets)
# and tells Robolectric where the app is (com/android/tools/test_config.properties).
# Usage: android-resources.sh <project dir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
work=$target/android
stamp=$work/aar.stamp

if [ ! -f "$stamp" ]; then
  rm -rf "$work"; mkdir -p "$work/aar" "$work/res" "$target/classes" "$target/test-classes"
  for aar in "$target"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/aar/$name
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$target/aar/main/$name.aar" ]; then dest=$target/classes; else dest=$target/test-classes; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt (v1) reads neither <id name=".."/> nor android:lStar
      cp -r "$dir/res" "$work/res/$name"
      find "$work/res/$name" -name '*.xml' -path '*values*' -exec sed -i \
        -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
        -e '/<attr name="android:lStar"\s*\/>/d' {} +
      echo "$work/res/$name" >> "$work/res-dirs"
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && echo "$pkg" >> "$work/packages"
  done
  touch "$stamp"
fi

gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
args=(-S "$base/src/main/res")
while read -r res; do args+=(-S "$res"); done < "$work/res-dirs"
aapt package -f -m -J "$gen" --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  -A "$base/src/main/assets" -I "$framework" \
  --extra-packages "$(sort -u "$work/packages" | paste -sd:)" -F "$target/app.ap_"
find "$gen" -name '*.java' > "$work/r-sources"
javac -nowarn --release 17 -d "$target/classes" @"$work/r-sources"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.dorrevio.pressuretag
PROPS
