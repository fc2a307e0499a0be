#!/usr/bin/env bash
# Unpacks the support-library AARs (classes into target/classes, res/ for aapt) and runs Debian's
# aapt to make R for the app and each library package, and the resource apk Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="${1:-$base/target}"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/aar-classes/test" "$t/aar/x" "$t/generated-sources/r"
res=() pkgs=()
for aar in "$t"/aar/main/*.aar; do
    name=$(basename "$aar" .aar)
    d="$t/aar/x/$name"
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=("$name")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$t"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    [ -f "$t/aar/main/$name.aar" ] && continue
    d="$t/aar/x/test-$name"
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/aar-classes/test"
done
rm -rf "$t/classes/META-INF" "$t/aar-classes/test/META-INF"
# The first -S wins: the app, then design, appcompat, recyclerview, then the rest.
args=(-S "$base/src/main/res")
for first in com.android.support.design com.android.support.appcompat-v7 com.android.support.recyclerview-v7; do
    for n in "${res[@]}"; do [ "$n" = "$first" ] && args+=(-S "$t/aar/x/$n/res"); done
done
for n in "${res[@]}"; do
    case "$n" in com.android.support.design|com.android.support.appcompat-v7|com.android.support.recyclerview-v7) ;;
    *) args+=(-S "$t/aar/x/$n/res");; esac
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
    "${args[@]}" --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
