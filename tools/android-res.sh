#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (package `aapt`) against
# /usr/share/android-framework-res/framework-res.apk (package `android-framework-res`):
#  - merges src/main/res with every unpacked AAR's res/ (overlays, --auto-add-overlay)
#  - writes R.java for the app package, EXTRA_PACKAGES and each AAR package that has an R.txt
#  - writes the resources .ap_ and Robolectric's com/android/tools/test_config.properties
# Usage: android-res.sh <basedir> <app-package> <extra-packages:colon:separated>
set -euo pipefail
BASEDIR=$(cd "$1" && pwd)
APP_PACKAGE=$2
EXTRA_PACKAGES=${3:-}
TARGET="$BASEDIR/target"
AARS="$TARGET/aars/main"
GEN="$TARGET/generated-sources/r"
APK="$TARGET/resources.ap_"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
JAR=${JAR:-jar}   # the pom passes ${java.home}/bin/jar

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip each AAR into its own folder (Maven's dependency:unpack has no 'aar' archiver)
for scope in main test classes-only; do
  rm -rf "$TARGET/aars/$scope"; mkdir -p "$TARGET/aars/$scope"
  for f in "$TARGET/aars/$scope-files"/*.aar; do
    [ -e "$f" ] || continue
    d="$TARGET/aars/$scope/$(basename "$f" .aar)"
    mkdir -p "$d" && (cd "$d" && "$JAR" xf "$f")
  done
done

# AARs are built with AAPT2; aapt (v1) rejects some of what AAPT2 accepts:
#   <id name="x"/>                                  -> <item type="id" name="x"/>
#   <attr format="float" name="android:alpha"/>     -> <attr name="android:alpha"/>  (no format on android: attrs)
find "$TARGET/aars/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
#   forward references "@id/x" (x declared later with @+id in the same file) -> "@+id/x"
find "$TARGET/aars/main" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
[ -n "$EXTRA_PACKAGES" ] && IFS=: read -r -a pkgs <<<"$EXTRA_PACKAGES"
for d in "$AARS"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # an AAR whose R.txt is empty uses no resources: it needs no R class
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$APP_PACKAGE" | sort -u | paste -sd: -)

ASSETS="$BASEDIR/src/main/assets"
asset_args=(); [ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"} -I "$FRAMEWORK" \
  -J "$GEN" --custom-package "$APP_PACKAGE" ${extra:+--extra-packages "$extra"} \
  -F "$APK"

# Robolectric (binary resources) reads this from the test class path; 4.18.1 reads only
# android_merged_manifest, android_resource_apk and android_custom_package (assets come from the .ap_)
cfg="$TARGET/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
PROPS
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $APK"
