#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources: aapt.sh <basedir> <build dir>
# - unzips each AAR copied by maven-dependency-plugin into target/aar/<name>/;
# - puts its classes.jar (and libs/*.jar) on the class path by unzipping it into
#   target/classes (compile-scope AARs) or target/test-classes (test-only AARs);
# - runs Debian's aapt once over the app's res/ plus every AAR's res/ (as overlays) to make
#   R.java for the app and for every AAR package, and the binary resources file resources.ap_.
set -euo pipefail
BASE=$1; OUT=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

explode() { # explode <aar file> <unpack dir> <classes dest>
  local aar=$1 d=$2 dest=$3
  rm -rf "$d"; mkdir -p "$d" "$dest"
  unzip -o -q "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -o -q "$j" -d "$dest" -x 'META-INF/*'
  done
  return 0
}
res_args=(-S "$BASE/src/main/res")
pkgs=()
for aar in "$OUT"/aar-files/main/*.aar; do
  d="$OUT/aar/main/$(basename "$aar" .aar)"
  explode "$aar" "$d" "$OUT/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
for aar in "$OUT"/aar-files/test/*.aar; do
  [ -f "$aar" ] && explode "$aar" "$OUT/aar/test/$(basename "$aar" .aar)" "$OUT/test-classes"
done
# the author's libraries and the player use R classes of their own packages
pkgs+=(com.garroto.media com.example.uilibrary com.example.frecyclerviewlibrary com.feng.citylist)
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p "$OUT/generated-sources/r"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  -A "$BASE/src/main/assets" \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
