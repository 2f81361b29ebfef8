#!/bin/bash
# Runs in generate-sources, after `dependency:list` wrote target/aars.txt (AARs only: g:a:aar:v:scope:/path).
# 1. unzips every AAR; its classes.jar (+ libs/*.jar) go to target/classes (test-scope AARs: target/test-classes)
# 2. links app + library resources with Debian's aapt (v1) against the API-29 framework-res.apk
#    -> target/resources.ap_ and R.java for the app package and every library package (--extra-packages)
# 3. compiles the R classes into target/classes and writes Robolectric's test_config.properties
set -euo pipefail
APP_PKG=cy.com.netinfo.netteler.vtb
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=(-S src/main/res)            # aapt v1: the first -S wins; the app first, then the AARs in Maven's order
ASSETS=(); if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
PKGS=()
while IFS= read -r line; do
  path=${line##*:}; rest=${line%:*}; scope=${rest##*:}
  if [[ $path != *.aar ]]; then continue; fi
  d=$T/aar/$(basename "$path" .aar)
  unzip -q -o "$path" -d "$d"
  dest=$T/classes; if [ "$scope" = test ]; then dest=$T/test-classes; fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
  done
  if [ "$scope" = test ]; then continue; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> shorthand
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    RES+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then ASSETS+=(-A "$d/assets"); fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done < $T/aars.txt
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I $FRAMEWORK --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/resources.ap_
javac -nowarn -d $T/classes $(find $T/generated-sources/r -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
PROPS
