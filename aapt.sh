#!/usr/bin/env bash
# Build step (run by maven-antrun-plugin in generate-sources): unpacks the AARs that
# maven-dependency-plugin copied into target/aars (main) and target/test-aars (test only),
# puts their classes on the class paths, and links the app's resources with theirs into
# target/resources.ap_, the resource package Robolectric loads. aapt's own app R goes to
# target/aapt-R.java.txt for comparison; src's R.java stays the app's R.
set -e
T=target
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/aapt

unpack() {
  local n=$(basename "$1" .aar)
  rm -rf $T/aar/$n && mkdir -p $T/aar/$n && unzip -qo "$1" -d $T/aar/$n
  for j in $T/aar/$n/classes.jar $T/aar/$n/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'
  done
  return 0
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done

# aapt 10 does not know aapt2's <id name="x"/> shorthand.
find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[ ]*/>#<item type="id" name="\1"/>#g' {} +

S=() P=
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  [ -d $d/res ] && S+=(-S $d/res)
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -S src/main/res "${S[@]}" -A src/main/assets -J $T/generated-sources/aapt \
  --extra-packages "${P#:}" -F $T/resources.ap_
mv $T/generated-sources/aapt/com/network/mrcat/R.java $T/aapt-R.java.txt
