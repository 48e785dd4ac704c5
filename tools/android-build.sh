#!/usr/bin/env bash
# Runs before javac (pom.xml): unpacks the AARs that Maven copied to <target>/aar and
# <target>/aar-test, puts their classes where javac and the tests see them, compiles the app's
# resources together with theirs through aapt (R sources and the resource apk), and writes the
# file through which Robolectric finds them.
set -euo pipefail
target=$1

unpack() { # <aar folder> <classes folder> [<folder whose AARs are left out>]
    for aar in "$1"/*.aar; do
        [ -n "${3:-}" ] && [ -f "$3/${aar##*/}" ] && continue
        dir=${aar%.aar}
        [ -d "$dir" ] && continue
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*'; fi
        done
    done
}
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes" "$target/aar"

res=() packages=()
for dir in "$target"/aar/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -d "$dir/res/values" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

config="$target/test-classes/com/android/tools/test_config.properties"
mkdir -p "${config%/*}"
cat > "$config" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.midazo
END
