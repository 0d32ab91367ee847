#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes where javac and the tests see
# them, and runs Debian's aapt once over the app's and the libraries' res: R classes and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/test-aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r" src/main/assets

unpack() { # $1 aar, $2 where its classes go, $3 where it is unpacked
    local d="$3/$(basename "$1" .aar)"
    mkdir -p "$d"
    unzip -q -o "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qq -o "$j" -d "$2" -x 'META-INF/*'
    done
    return 0
}

resdirs=() packages=()
for aar in "$t"/aars/*.aar; do
    unpack "$aar" "$t/classes" "$t/aar"
    d="$t/aar/$(basename "$aar" .aar)"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # aapt1 does not know three aapt2-era forms
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' {} +
        find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        resdirs+=(-S "$d/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        # the first commit holds androidx.cardview.R itself
        [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
    fi
done
for aar in "$t"/test-aars/*.aar; do
    [ -f "$aar" ] && unpack "$aar" "$t/test-classes" "$t/test-aar"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
