#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml): unpacks the AARs that maven-dependency-plugin copied
# to target/aar, puts their classes in target/classes, links src/main/res with their resources
# through Debian's aapt into target/resources.ap_, generates the libraries' R classes, writes
# Robolectric's test_config.properties, and gives kotlinc its view of the Java sources.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=()
pkgs=()
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Debian's aapt rejects <id name="x"/> in values: write it as an item.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --custom-package "${pkgs[0]}" --extra-packages "$extra" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.jalletix.compasslevel
EOF
# kotlinc reads the Java sources that the Kotlin file uses, and the Kotlin plugin adds src/main/java,
# where R.2.java declares a second R. A view of src/main/java's Java files without the ones out of
# the build, listed first in kotlinc's source folders, is where it finds R.java's R.
rm -rf "$T/kotlin-java"
cp -rs "$PWD/src/main/java/." "$T/kotlin-java"
rm -rf "$T/kotlin-java/com/google/android/gms/internal/ads" "$T/kotlin-java/com/jalletix/compasslevel/databinding" \
  "$T/kotlin-java/com/jalletix/compasslevel/R.2.java"
find "$T/kotlin-java" -name '*.kt' -delete
