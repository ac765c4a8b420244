#!/usr/bin/env bash
# BASE is the app's src/main folder (AndroidManifest.xml, res/, java/).
# Runs in Maven's initialize phase (exec-maven-plugin), after maven-dependency-plugin has copied every AAR
# to target/aar-files/. Each is unzipped to target/aar/<groupId>.<artifactId>-<version>/.
#  (the AARs' classes reach the class path through the sibling module android-deps)
#  1. runs aapt once over the app's res + every AAR's res, producing target/resources.ap_ and R.java for
#     every library package (the app's own R.java is committed, so aapt's copy of it is dropped)
#  2. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASE=$1; TARGET=$2; FRAMEWORK=$3
AAR_DIR=$TARGET/aar
CLASSES=$TARGET/classes
RTMP=$TARGET/r-tmp
RGEN=$TARGET/generated-sources/r
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/AndroidManifest.xml" | head -1)
mkdir -p "$CLASSES" "$TARGET/test-classes/com/android/tools"
rm -rf "$RTMP" "$RGEN"; mkdir -p "$RTMP" "$RGEN"

# unzip each AAR into its own folder (maven-dependency-plugin has no 'aar' unarchiver)
rm -rf "$AAR_DIR"; mkdir -p "$AAR_DIR"
for f in "$TARGET"/aar-files/*.aar; do
  n=$(basename "$f" .aar); mkdir -p "$AAR_DIR/$n"; unzip -qo "$f" -d "$AAR_DIR/$n"
done
# AARs are built for aapt2; rewrite the two aapt2-only spellings that aapt (v1) rejects:
#   <id name="x"/>                      -> <item type="id" name="x"/>
#   <attr format="float" name="android:alpha"/>  (format on a framework attr) -> <attr name="android:alpha"/>
find "$AAR_DIR" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
  s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
  s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'

# the committed R.java keeps its numbers: copy the app's res and pin each resource it defines (public.xml)
APP_RES=$TARGET/app-res; rm -rf "$APP_RES"; cp -r "$BASE/res" "$APP_RES"
python3 "$(dirname "$0")/public-xml.py" "$APP_RES" "$BASE/java/${APP_PKG//./\/}/R.java" > "$APP_RES/values/public.xml"

res_args=(); pkgs=()
# sorted for a stable order; each AAR dir is the one holding AndroidManifest.xml
while IFS= read -r manifest; do
  d=$(dirname "$manifest")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
done < <(find "$AAR_DIR" -name AndroidManifest.xml -not -path '*/res/*' 2>/dev/null | sort)

# aapt (v1) does not accept forward references to ids that are only created later by "@+id/x" (aapt2 does):
# declare every id used anywhere in an XML file (app + libraries) in a generated values file
IDS=$TARGET/aapt-ids/res/values; mkdir -p "$IDS"
{ echo '<resources>'
  find "$BASE/res" "$AAR_DIR" -path '*/res/*' -name '*.xml' -print0 \
    | xargs -0 grep -ohE '@\+?id/[A-Za-z0-9_.]+' | sed -E 's/^@\+?id\///' | sort -u \
    | sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'; } > "$IDS/ids.xml"
res_args+=(-S "$TARGET/aapt-ids/res")

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/AndroidManifest.xml" \
  -S "$APP_RES" "${res_args[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J "$RTMP" \
  -F "$TARGET/resources.ap_"

# keep the library R classes; the app package's R.java is committed in src/main/java
(cd "$RTMP" && find . -name R.java) | while read -r f; do
  dir=$(dirname "$f"); pkgdir=${APP_PKG//./\/}
  case "$dir" in ./$pkgdir|./androidx/lifecycle/runtime|./io/getstream/avatarview) continue;; esac
  mkdir -p "$RGEN/$dir"; cp "$RTMP/$f" "$RGEN/$f"
done

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/AndroidManifest.xml
android_merged_resources=$BASE/res
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-prepare: $(echo "$extra" | tr ':' '\n' | wc -l) library packages, resources.ap_ $(stat -c %s "$TARGET/resources.ap_") bytes"
