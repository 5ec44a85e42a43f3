#!/usr/bin/env bash
# Run by Maven (antrun) in generate-sources, after the dependency plugin copied the AARs to target/aars.
# Unpacks each AAR into a folder of its own, puts its classes where javac and surefire look (test AARs
# into test-classes), and runs aapt over the app's resources and every AAR's res/ to make R.java for
# the app and each library package, and the resource package that Robolectric reads.
set -euo pipefail
target=target
res=(-S src/main/res)
packages=()
mkdir -p "$target/aars/unpacked"
for kind in main test; do
    classes=$target/classes
    [ $kind = test ] && classes=$target/test-classes
    mkdir -p "$classes"
    for aar in "$target/aars/$kind"/*.aar; do
        dir=$target/aars/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
        done
        if [ $kind = main ] && [ -d "$dir/res" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
