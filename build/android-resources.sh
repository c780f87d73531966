#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied,
# puts their classes on the compile (or test) class path, builds R and the resource apk with
# Debian's aapt, and tells Robolectric where the manifest, resources and assets are.
set -euo pipefail
base=$1
target=$2
framework=${3:-/usr/share/android-framework-res/framework-res.apk}
cd "$base"

unjar() { unzip -qq -o "$1" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }

unpack() { # $1: folder of .aar files, $2: where their classes go
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unjar "$jar" "$2"; done
    if [ -d "$dir/res" ]; then
      res_args+=(-S "$dir/res")
      pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      if [ -s "$dir/R.txt" ]; then packages+=("$pkg"); fi
    fi
  done
}

res_args=() packages=()
mkdir -p "$target/classes" "$target/test-classes"
unpack "$target/test-aars" "$target/test-classes"
res_args=() packages=()
unpack "$target/aars" "$target/classes"

gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"

props="$target/test-classes/com/android/tools/test_config.properties"
mkdir -p "$(dirname "$props")"
cat > "$props" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.lanlevio.koers.wallpapers
PROPS
