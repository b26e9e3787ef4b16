#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs' classes, runs aapt for R and the
# resource apk, and writes Robolectric's test_config.properties.
# Argument: the framework-res.apk that aapt links against.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
fw=${1:-/usr/share/android-framework-res/framework-res.apk}
repo=${2:-$HOME/.m2/repository}
t=${3:-$base/target}
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar-x

res_args=(-S src/main/res)
pkgs=com.android.fpvis.ui:com.android.zhfp.ui:com.android.hjx.rxupgrade
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for aar in $t/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$t/aar-x/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -q -o "$jar" -d $out -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
    if [ $scope = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      case ":$pkgs:" in *":$p:"*) ;; *) pkgs="$pkgs:$p" ;; esac
    fi
  done
done

# assets: the app's own, and the AMap 3D map jar's assets/
rm -rf $t/assets && mkdir -p $t/assets
[ -d src/main/assets ] && cp -r src/main/assets/. $t/assets/
amap=$(find "$repo"/com/amap/api/3dmap -name '3dmap-*.jar' 2>/dev/null | head -1 || true)
[ -n "$amap" ] && (cd $t/assets && unzip -q -o "$amap" 'assets/*' >/dev/null 2>&1 && cp -r assets/. . && rm -rf assets) || true

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" \
  "${res_args[@]}" -A $t/assets --extra-packages "$pkgs" \
  -J $t/generated-sources/r -F $t/resources.ap_

# the JVM hosts file of the tests: the code's host names on a loopback address of this build folder
# (stubs/server/hosts lists them), so that builds in other folders can run their servers at once
if [ ! -f $t/hosts ]; then
  addr=127.0.0.1
  [ "$t" != "$base/target" ] && addr=127.$((RANDOM % 250 + 1)).$((RANDOM % 250 + 1)).1
  { echo "127.0.0.1 localhost"; sed "s/^127.0.0.1 localhost/$addr/" stubs/server/hosts; } > $t/hosts
fi

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.android.fpvis
EOF
