#!/bin/sh
# Called by Maven (antrun): unpacks the AARs that the dependency plugin copied into target/aars and
# target/aars-test, puts their classes on the class paths, then runs Debian's aapt over the app's and
# the libraries' resources (R classes and the resource package that Robolectric reads).
set -e
t=$1; fw=$2
for kind in aars aars-test; do
  out=$t/classes; [ $kind = aars-test ] && out=$t/test-classes
  mkdir -p $out
  for a in $(find $t/$kind -name '*.aar' | sort); do
    d=$t/unpacked-$kind/$(basename $a .aar)
    [ -f $d/.done ] && continue
    # the test-scope copy holds the runtime AARs too: their classes are in target/classes already
    [ $kind = aars-test ] && [ -e $t/aars/${a#$t/aars-test/} ] && continue
    mkdir -p $d && unzip -qo $a -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -x 'META-INF/*' -d $out; done
    touch $d/.done
  done
done
res="-S src/main/res"; pkgs=""
for a in $(find $t/aars -name '*.aar' | sort); do
  d=$t/unpacked-aars/$(basename $a .aar)
  [ -d $d/res ] || continue
  res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
mkdir -p $t/generated-sources/r
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $fw $res \
  --extra-packages ${pkgs#:} $assets -J $t/generated-sources/r -F $t/app.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$t/app.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=phone.clean.it.android.booster
END
