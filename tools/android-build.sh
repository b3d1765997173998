#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml):
#  1. copies src/main/java, less the build's exclude list, into target/src (what both compilers read);
#  2. unpacks each AAR that Maven resolved: its classes.jar (and libs/*.jar) into target/classes,
#     test-only AARs into target/test-classes, its res/ kept for aapt;
#  3. runs Debian's aapt over src/main/res and the AARs' res: R.java and a resource package;
#  4. tells Robolectric where the manifest, resources and assets are.
set -euo pipefail
BUILD_EXCLUDES="${1:-}"
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/src" "$T/aar" "$T/generated-sources/r" "$T/resources.ap_"
mkdir -p "$T/src" "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

# 1. sources (the app's and the client-side stand-ins in stubs/java) less the exclude list
cp -al src/main/java/. "$T/src/"
[ -d stubs/java ] && cp -al stubs/java/. "$T/src/"
set -f; PATTERNS=($BUILD_EXCLUDES); set +f
shopt -s globstar nullglob
for pattern in "${PATTERNS[@]}"; do
  for f in "$T/src"/$pattern; do rm -rf "$f"; done
done
find "$T/src" -type d -empty -delete

# 2. AARs
unpack() { # $1 = aar, $2 = classes folder
  local name dir
  name=$(basename "$1" .aar)
  dir="$T/aar/$name"
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
  for j in "$dir"/libs/*.jar; do unzip -qo "$j" -d "$2" -x 'META-INF/*'; done
  if [ -d "$dir/res" ]; then
    # aapt 1 reads neither the <id name="x"/> shorthand nor API 31's android:lStar
    { grep -rlE '<id name=|android:lStar' "$dir/res" || true; } | while read -r x; do
      sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; /android:lStar/d' "$x"
    done
  fi
}
IFS=':' read -ra RUNTIME <<< "$(cat "$T/aar-runtime.txt" 2>/dev/null || true)"
IFS=':' read -ra TESTS <<< "$(cat "$T/aar-test.txt" 2>/dev/null || true)"
for a in "${RUNTIME[@]}"; do [ -n "$a" ] && unpack "$a" "$T/classes"; done
for a in "${TESTS[@]}"; do
  [ -n "$a" ] || continue
  case " ${RUNTIME[*]} " in *" $a "*) ;; *) unpack "$a" "$T/test-classes";; esac
done

# 3. aapt
RES=(-S src/main/res)
PKGS=()
for a in "${RUNTIME[@]}"; do
  [ -n "$a" ] || continue
  dir="$T/aar/$(basename "$a" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=()
[ ${#PKGS[@]} -gt 0 ] && EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  "${EXTRA[@]}" -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" 2>&1 | grep -v 'Invalid ID 0x00000000' || true
[ -f "$T/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# 4. Robolectric's view of the app
B=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$B/src/main/assets
android_resource_apk=$B/$T/resources.ap_
android_custom_package=com.elritec.wheresmyandroid
PROPS
