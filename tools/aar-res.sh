#!/bin/bash
# Usage: aar-res.sh <target dir> [module packages, colon-separated] [regex of AAR file names whose res/ is left out]
# Run from the module's base dir (where pom.xml and src/ are).
# Module packages (e.g. com.soltefen.user:com.soltefen.easeim) get an R and an R2 like the manifest's package.
# Needs: unzip, Debian's aapt and android-framework-res.
#  1. unpacks each <target>/aar-files/*.aar into <target>/aar/<name>/
#  2. unzips its classes.jar and libs/*.jar into <target>/classes (on the compile and test class path)
#  3. aapt: src/main/res + every AAR's res/ -> <target>/generated-sources/r/**/R.java for the app package
#     and every library package that has resources; R2.java (= R renamed) beside the app's and modules' R;
#     <target>/resources.ap_ ; <target>/test-classes/com/android/tools/test_config.properties
set -euo pipefail
T="$(realpath "$1")"
MODULES="${2:-}"
# old support-library AARs (com.android.support.*) only lend classes: their res clash with androidx's
NORES="${3:-^com\.android\.support\.}"
FW=/usr/share/android-framework-res/framework-res.apk
# a changed set of AARs (a version bump) leaves stale classes behind in target/classes: start afresh
LIST=$(cd "$T/aar-files" 2>/dev/null && ls *.aar 2>/dev/null || true)
if [ "$LIST" != "$(cat "$T/aar/.list" 2>/dev/null || true)" ]; then rm -rf "$T/aar" "$T/classes"; fi
mkdir -p "$T/aar" "$T/classes"
printf '%s' "$LIST" > "$T/aar/.list"
DIRS=()
for f in "$T"/aar-files/*.aar; do
  [ -e "$f" ] || continue
  d="$T/aar/$(basename "$f" .aar)"
  DIRS+=("$d")
  if [ ! -d "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    # AAPT2-isms that aapt 1 rejects, in library res/ only:
    #  <id name="x"/>                       -> <item type="id" name="x"/>
    #  <attr format="..." name="android:x"/> -> <attr name="android:x"/>   (format on a framework attr)
    #  "@id/x" before x is declared         -> "@+id/x"                     (layouts, menus, xml, ...)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
      find "$d/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
    done
  fi
done
GEN="$T/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
RES=(-S src/main/res)
PKGS=()
for d in "${DIRS[@]}"; do
  if [[ "$(basename "$d")" =~ $NORES ]]; then continue; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  # library classes reference <their package>.R only when the library has resources (R.txt not empty)
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
IFS=: read -r -a MODS <<< "$MODULES"
EXTRA=$(printf '%s\n' "${PKGS[@]}" "${MODS[@]}" | { grep -v -x -e '' -e "$APP_PKG" || true; } | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" "${RES[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$T/resources.ap_"
# R2 (ButterKnife library-module style): same constants as R, class renamed
for pkg in "$APP_PKG" "${MODS[@]}"; do
  [ -n "$pkg" ] || continue
  RDIR="$GEN/${pkg//.//}"
  sed 's/public final class R {/public final class R2 {/' "$RDIR/R.java" > "$RDIR/R2.java"
done
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=$APP_PKG
PROPS
