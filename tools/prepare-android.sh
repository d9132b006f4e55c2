#!/bin/sh
# Called by Maven (generate-sources) from the project dir:
#   prepare-android.sh <target dir> <app package> <framework-res.apk>
# 1. unpack the AARs that maven-dependency-plugin copied to <target>/aars/{main,test};
# 2. extract their classes.jar into target/classes or target/test-classes, which kotlinc,
#    javac and Surefire already have on their class paths;
# 3. link app + AAR resources with aapt into <target>/app.ap_ and write R.java for the app
#    and for every AAR package (one id space, as AGP does for non-namespaced apps);
# 4. write com/android/tools/test_config.properties so Robolectric finds manifest + resources.
set -eu
T=$1 PKG=$2 FW=$3
for scope in main test; do
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  mkdir -p "$out"
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      # Debian's aapt is AAPT1 linking against Android 10 (API 29): rewrite AAPT2-only
      # <id name=".."/> and drop android:lStar (API 31)
      [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' -e '/android:lStar/d' {} +
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
  done
done
res="" pkgs=""
for d in "$T"/aars/*/*/; do
  [ -d "${d}res" ] && res="$res -S ${d}res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1)"
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res -A src/main/assets $res --extra-packages "${pkgs#:}" -J "$T/generated-sources/r" -F "$T/app.ap_"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar, dropped above: alias it to its own lStar
find "$T/generated-sources/r" -name R.java -exec sed -i \
  's/^\( *public static final int ColorStateListItem_\)lStar = \([0-9]*\);/&\n\1android_lStar = \2;/' {} +
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$(pwd)/src/main/AndroidManifest.xml" "$T/app.ap_" "$PKG" \
  > "$T/test-classes/com/android/tools/test_config.properties"
