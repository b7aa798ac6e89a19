#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (once), puts their classes where the compilers
# and the tests read them, and makes R and the resource APK with Debian's aapt.
set -e
cd "$(dirname "$0")"
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
if [ ! -f $t/aar/done ] || [ -n "$(find $t/aars -newer $t/aar/done)" ]; then
  unzip -qo $t/test-aars/*.aar classes.jar -d $t/test-aars/monitor
  unzip -qo $t/test-aars/monitor/classes.jar -d $t/test-classes
  for f in $t/aars/*.aar; do
    d=$t/aar/$(basename "$f" .aar)
    rm -rf "$d" && unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  done
  touch $t/aar/done
fi
res=() pkgs=()
for d in $t/aar/*/; do
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/takephotos.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
