#!/usr/bin/env bash
# Build step run by the pom: unzips each AAR's classes.jar onto the class path and runs Debian's
# aapt over the app's and the main AARs' resources, writing R for every package and
# target/resources.ap_ for Robolectric. Argument: the framework-res.apk to link against.
set -e
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=()
pkgs=
for scope in main test; do
  out=$t/classes
  [ $scope = test ] && out=$t/test-classes
  for a in $t/aars/$scope/*.aar; do
    [ -e "$a" ] || continue
    d=$t/aar/$(basename "$a" .aar)
    mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'
    [ $scope = main ] || continue
    pkgs=$pkgs${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -d "$d/res" ]; then
      # aapt 1 knows only the long form of an id item.
      find "$d/res" -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
      res+=(-S "$d/res")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$1" -F $t/resources.ap_ -J $t/generated-sources/r --extra-packages $pkgs
