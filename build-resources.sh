#!/bin/bash
# Build step run by Maven (antrun, generate-sources): unpacks every AAR, puts the classes of every unpacked AAR on the
# class path and runs Debian's aapt, which writes R for the app and for each AAR's package and
# packs the binary resources (target/resources.ap_) that Robolectric reads.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r
# Maven copies each AAR in repository layout (groupId folders), so equal artifactIds stay apart.
for a in $(find target/aars -name '*.aar'); do [ -d "${a%.aar}" ] || unzip -qo "$a" -d "${a%.aar}"; done
for j in $(find target/aars -name classes.jar); do unzip -qo "$j" -d target/classes -x 'META-INF/*'; done
res=() pkgs=""
for m in $(find target/aars -name AndroidManifest.xml | sort); do
  d=$(dirname "$m")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$m" | cut -d'"' -f2)"
done
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets --auto-add-overlay \
  --extra-packages "${pkgs#:}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
