#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml): Maven puts no AAR on a class path and has no
# aapt step, so this script
#   1. unpacks each AAR that copy-dependencies left in target/aars/{main,test} and puts its
#      classes.jar and libs/*.jar on the class path (target/classes, target/test-classes),
#   2. runs Debian's aapt once over the app's resources and the libraries' resources, writing
#      every R class (the app's three R packages and the libraries') and target/resources.ap_,
#   3. tells Robolectric where that resource apk is (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r" "$T/assets"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/assets" "$T/classes" "$T/test-classes/com/android/tools"

res_args=(-S src/main/res)
packages=(com.a3733.gamebox com.mobile.auth)
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"

explode() { # $1 = aar file, $2 = class output folder
    local name dir jar
    name=$(basename "$1" .aar)
    dir="$T/aar/$name"
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        # exit code 11: none of the excluded names was in the jar
        unzip -qq -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' \
            2>/dev/null || [ $? -eq 11 ]
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 reads neither <id name="x"/> nor the API 31 attribute android:lStar.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
            -e 's#android:lStar#android_lStar#g' {} +
        res_args+=(-S "$dir/res")
    fi
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$T/assets/"
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
    return 0
}

for aar in "$T"/aars/main/*.aar; do explode "$aar" "$T/classes"; done
for aar in "$T"/aars/test/*.aar; do [ -f "$aar" ] && explode "$aar" "$T/test-classes"; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -A "$T/assets" -I "$FRAMEWORK" -J "$T/generated-sources/r" \
    --extra-packages "$extra" -F "$T/resources.ap_"

echo "android_resource_apk=$(pwd)/$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
