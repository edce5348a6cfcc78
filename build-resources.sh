#!/bin/bash
# Run by Maven at generate-sources: unzips the AARs that copy-dependencies put in target/aars,
# puts their classes on the class paths (androidx.test's on the test one), and runs Debian's aapt
# on the app's res and every AAR's res to make R and the resource apk that Robolectric reads.
set -e
base=$1; target=$2
cd "$target"; mkdir -p aar classes test-classes generated-sources/r
for a in aars/*.aar; do d=aar/$(basename "$a" .aar); [ -d "$d" ] || unzip -qo "$a" -d "$d"; done
for d in aar/*; do
    case $d in aar/androidx.test*) out=test-classes;; *) out=classes;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
done
res=(); for d in aar/*/res; do res+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 16 --target-sdk-version 34 \
    -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" -J generated-sources/r -F resources.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.v7.cardview:android.support.coordinatorlayout:android.support.compat:android.support.mediacompat:android.support.transition:com.google.android.gms
