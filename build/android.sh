#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class path and compiles the resources
# with Debian's aapt (v1), as shared/BUILD.md describes.
#   $1: AARs of the app (path list), $2: AARs only the tests use. Env: APP_PACKAGE, MIN_SDK, TARGET_SDK.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target

unpack() { # $1: path list, $2: folder for the AARs, $3: folder for their classes
  mkdir -p "$2" "$3"
  local aar dir
  for aar in $(tr ':' ' ' <<<"$1"); do
    dir="$2/$(basename "$aar" .aar)"
    [ -d "$dir" ] && continue
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/*.MF' -d "$3"
    done
    # Library resources are written for aapt2: rewrite what aapt v1 refuses.
    if [ -d "$dir/res" ]; then
      rm -rf "$dir"/res/*-v3[0-6] "$dir"/res/*-v3[0-6]-*
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' \
        -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="\1">\2<\/item>/g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
  done
}
unpack "$1" $t/aar/main $t/classes
unpack "${2:-}" $t/aar/test $t/test-classes

res=() assets=(-A src/main/assets) packages=()
for dir in $(ls -d $t/aar/main/*/ | sort); do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
  [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
done
mkdir -p $t/generated-sources/aapt
aapt package -f -m --auto-add-overlay --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" "${assets[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J $t/generated-sources/aapt -F $t/resources.ap_
# The app's own R.java is committed, with the same ids (res/values/public.xml pins them).
rm -f "$t/generated-sources/aapt/${APP_PACKAGE//.//}/R.java"

# Robolectric runs the tests on the real manifest and the compiled resources.
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
