#!/usr/bin/env bash
# Build step (run by pom.xml): puts each AAR's classes on the class path (target/classes, by way of
# target/aar-classes), compiles
# src/main/res with the AARs' resources through Debian's aapt into R.java and the resource package that
# Robolectric loads, and writes Robolectric's test_config.properties.
# With a third argument, only writes R.java and the resource package into that folder.
set -euo pipefail
target=$1; framework=$2; only=${3:-}
base=$(cd "$(dirname "$0")/.." && pwd)
gen=${only:-$target/generated-sources/r}
mkdir -p "$target/classes" "$target/aar-classes" "$gen" "$target/aar-res" "$target/aars"
args=(); packages=()
for file in "$target"/aar-files/*.aar; do
  name=$(basename "$file" .aar); aar=$target/aars/$name
  if [ -z "$only" ]; then
    [ -d "$aar" ] || unzip -oq "$file" -d "$aar"
    case $name in  # support-library AARs, as the old build's jetifier turned them
      butterknife-*|refresh-layout-kernel-*) [ -f "$aar/classes-support.jar" ] || { mv "$aar/classes.jar" "$aar/classes-support.jar"
        python3 "$base/scripts/jetify.py" "$aar/classes-support.jar" "$aar/classes.jar"; } ;;
    esac
    [ -f "$aar/classes.jar" ] && unzip -oq "$aar/classes.jar" -d "$target/aar-classes" -x 'META-INF/*'
    for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -oq "$jar" -d "$target/aar-classes" -x 'META-INF/*'; done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
      rm -rf "$target/aar-res/$name"; cp -r "$aar/res" "$target/aar-res/$name"
      # aapt 1 does not read <id name="x"/>
      find "$target/aar-res/$name" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  if [ -d "$target/aar-res/$name" ]; then
    args+=(-S "$target/aar-res/$name")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
[ -z "$only" ] && cp -r "$target/aar-classes/." "$target/classes/"
extra=$(IFS=:; echo "com.example.scanzbar_library${packages[*]:+:${packages[*]}}")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  --auto-add-overlay --extra-packages "$extra" -I "$framework" -F "${only:-$target}/resources.ap_"
[ -n "$only" ] && exit 0
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=sjz.cn.bill.dman
PROPS
