#!/usr/bin/env bash
# Android side of the Maven build: puts the classes of every AAR on the class path (compile AARs
# into target/classes, test AARs into target/test-aar-classes), lets Debian's aapt build R for the app,
# for com.cynetix.core / com.cynetix.basicres and for each AAR's package, and writes the
# test_config.properties that tells Robolectric where the resources and the manifest are.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "missing $framework: apt-get install -y aapt android-framework-res" >&2; exit 1; }

mkdir -p "$target/classes" "$target/test-classes" "$target/test-aar-classes" "$target/generated-sources/r"
packages=com.cynetix.core:com.cynetix.basicres
res_args=(-S "$base/src/main/res")
for scope in compile test; do
    dir="$target/aar/$scope"
    [ -d "$dir" ] || continue
    out="$target/classes"
    [ "$scope" = test ] && out="$target/test-aar-classes"
    while IFS= read -r file; do
        rel="${file#$dir/}"
        [ "$scope" = test ] && [ -f "$target/aar/compile/$rel" ] && continue
        aar="$target/aar-unpacked/$rel"
        if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
            rm -rf "$aar" && mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
        fi
        [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$out"
        for jar in "$aar"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
        done
        [ "$scope" = test ] && continue
        pkg="$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
        [ -n "$pkg" ] && packages="$packages:$pkg"
        if [ -d "$aar/res" ]; then res_args+=(-S "$aar/res"); fi
    done < <(find "$dir" -name '*.aar' | sort)
done

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.belmeren
PROPS
