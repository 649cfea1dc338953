#!/usr/bin/env bash
# Extracts every AAR listed in target/aar/aars.txt (written by dependency:build-classpath) into
# target/aar/<file name>/, then compiles src/main/res + each AAR's res/ with Debian's aapt into
#   target/resources.ap_                  resource apk loaded by Robolectric
#   target/generated-sources/r/**/R.java  R for the app and for every AAR whose R.txt is non-empty
# Usage: aapt-resources.sh <project basedir> <build directory>
set -euo pipefail
base=$1
out=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
gen="$out/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen"

IFS=: read -r -a aars < "$out/aar/aars.txt" || true   # file has no final newline
res=(-S "$base/src/main/res")   # the first -S (and -A) wins: the app overrides its libraries
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
pkgs=()
for aar in "${aars[@]}"; do
  d="$out/aar/$(basename "$aar" .aar)"
  if [ ! -f "$d/AndroidManifest.xml" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$aar")   # jar: always there with a JDK (unzip may not be)
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then assets+=(-A "$d/assets"); fi
  # A library's code refers to its own R class iff its R.txt lists symbols.
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done

extra=()
if [ ${#pkgs[@]} -gt 0 ]; then extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"); fi

aapt package -f --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res[@]}" "${assets[@]}" \
  -m -J "$gen" "${extra[@]}" \
  --output-text-symbols "$out" \
  -F "$out/resources.ap_"
