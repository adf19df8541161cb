#!/usr/bin/env bash
# Build step (run by maven-antrun-plugin in generate-sources): unpacks the AARs that
# maven-dependency-plugin copied into target/aars (main) and target/test-aars (test only),
# puts their classes on the class paths, and links the app's resources over theirs with
# Debian's aapt2 into target/resources.ap_, the resource package Robolectric loads.
# res/values/public.xml pins the app's resources to R.java's numbers; aapt2's own app R goes to
# target/aapt-R.java.txt for comparison, since src's R.java is the app's R.
set -e
T=target
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/classes $T/test-classes $T/aar $T/flat $T/generated-sources/aapt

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

R=() P=
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar) d=$T/aar/$(basename "$a" .aar)
  if [ -d $d/res ]; then aapt2 compile --dir $d/res -o $T/flat/$n.zip; R+=(-R $T/flat/$n.zip); fi
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link -o $T/resources.ap_ -I "$FRAMEWORK_RES" --manifest src/main/AndroidManifest.xml \
  "${R[@]}" -R $T/flat/app.zip --auto-add-overlay -A src/main/assets \
  --java $T/generated-sources/aapt --extra-packages "${P#:}"
mv $T/generated-sources/aapt/com/network/mrcat/R.java $T/aapt-R.java.txt
