#!/bin/bash
# Build step (run by Maven in generate-sources): puts the classes of the AARs that
# maven-dependency-plugin copied to target/aar on the class paths, and runs Debian's
# aapt over src/main/res and the AARs' res to generate R and the resource package
# that Robolectric reads.
set -e
BASE=$1
TARGET=$2
AAR=$TARGET/aar
GEN=$TARGET/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$GEN" "$AAR/x"

unpack() { # aar file, classes dir
  local name=$(basename "$1" .aar)
  local dir=$AAR/x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' >/dev/null 2>&1
  done
  return 0
}

RES_ARGS=()
PACKAGES=()
for f in "$AAR"/main/*.aar; do
  unpack "$f" "$TARGET/classes"
  dir=$AAR/x/$(basename "$f" .aar)
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ "$pkg" != "com.tencent.bugly.nativecrashreport" ] && PACKAGES+=("$pkg")
  fi
done
for f in "$AAR"/test/*.aar; do
  [ -f "$AAR/main/$(basename "$f")" ] || unpack "$f" "$TARGET/test-classes"
done
PACKAGES+=(com.github.zaldavex.kchartlib)

EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$TARGET/resources.ap_"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.belnofen.gold
PROPS
