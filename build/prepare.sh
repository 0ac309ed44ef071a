#!/bin/bash
# Runs before compiling (generate-sources):
# 1. unpacks the AARs copied to target/aar: their classes go to target/classes, their res to aapt,
#    which writes R for the app and each library package and the resource table Robolectric reads;
# 2. links the first commit's files that build/sources.txt names into target/selected, the main
#    source root, so that a file comes into the build when it compiles.
set -e
cd "$(dirname "$0")/.."
out=target; res=(-S src/main/res); pkgs=(com.evlazo.ads)
mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
for aar in $out/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out/classes -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 reads the older forms of two entries that newer libraries write
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --non-constant-id ${extra:+--extra-packages $extra} \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $out/generated-sources/r -F $out/resources.ap_
cat > $out/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=org.telegram.messenger
P

# sources.txt: a path under src/main/java per line; a folder takes every .java and .kt below it;
# a line "-path" leaves that file or folder out again. Files named like A.2.java never come in.
rm -rf $out/selected; mkdir -p $out/selected
src=src/main/java
mapfile -t lines < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' build/sources.txt)
take=(); leave=()
for l in "${lines[@]}"; do
  if [[ $l == -* ]]; then leave+=("${l#-}"); else take+=("$l"); fi
done
for p in "${take[@]}"; do
  find "$src/$p" -type f \( -name '*.java' -o -name '*.kt' \) ! -name '*.2.*'
done | sort -u | while read -r f; do
  rel=${f#$src/}
  for x in "${leave[@]}"; do [[ $rel == "$x" || $rel == "$x"/* ]] && continue 2; done
  mkdir -p "$out/selected/$(dirname "$rel")"; ln -s "$PWD/$f" "$out/selected/$rel"
done
