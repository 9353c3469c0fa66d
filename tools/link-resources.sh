#!/usr/bin/env bash
# Links the app's Android resources with Debian's aapt, as an Android build would:
# unpacks the AndroidX AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes), links src/main/res with theirs into target/resources.ap_ and writes R.java for
# every package that has no R.java of its own. Run by Maven (pom.xml) in generate-sources.
# Usage: link-resources.sh <project dir> <build dir> <extra packages, ':'-separated, may be empty>
set -euo pipefail
base=$1; out=$2; extra=${3:-}
work=$out/aar; gen=$out/generated-sources/aapt; classes=$out/classes
rm -rf "$work" "$gen"; mkdir -p "$work" "$gen" "$classes"
res=(-S "$base/src/main/res"); pkgs=()
for aar in "$out"/aars/*.aar; do
  d=$work/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null
  if [ -d "$d/res" ]; then
    # aapt v1 reads no <id name="x"/> in values files.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
if [ -n "$extra" ]; then pkgs+=("$extra"); fi
assets=(); if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The R.java files that the project gives keep their own numbers (pinned by res/values/public.xml).
( cd "$gen" && find . -name R.java | while read -r r; do [ -f "$base/src/main/java/$r" ] && rm "$r"; done ) || true
# Robolectric reads the linked resources from this file on the test class path.
mkdir -p "$out/test-classes/com/android/tools"
{ echo "android_resource_apk=$out/resources.ap_"
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  echo "android_custom_package=com.lannorio.android"
  if [ -d "$base/src/main/assets" ]; then echo "android_merged_assets=$base/src/main/assets"; fi
} > "$out/test-classes/com/android/tools/test_config.properties"
