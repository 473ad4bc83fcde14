#!/bin/bash
# Usage: android-res.sh <target dir>   (run from the project root by maven-antrun-plugin)
# Turns the AARs that maven-dependency-plugin copied into <target>/aar-files (main) and
# <target>/aar-test-files (test) into what Maven and Robolectric can use:
#  - each AAR is unpacked into <target>/aar/<name>/ and its classes.jar is extracted into
#    <target>/classes (main) or <target>/test-classes (test), so it is on the class paths;
#  - aapt compiles src/main/res plus every AAR's res into <target>/resources.apk (Robolectric
#    loads it through com/android/tools/test_config.properties) and writes R.java for the app
#    package and for each library package that has resources (<target>/generated-sources/r).
set -euo pipefail
T=${1:?target dir}
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk   # Debian: android-framework-res
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # <dir of .aar files> <dir that gets their classes>
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$T/aar/$(basename "$f" .aar)"
    mkdir -p "$d"
    (cd "$d" && jar xf "$f" && cd "$2" && jar xf "$d/classes.jar")
  done
}
unpack "$T/aar-files" "$T/classes"
unpack "$T/aar-test-files" "$T/test-classes"
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"

res=(-S src/main/res)
pkgs=()
for d in "$T"/aar/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then   # the library has resources, so its classes use its own R
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I "$FRAMEWORK_RES" \
  --extra-packages "$(printf '%s\n' com.welravio.common "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.apk"
