#!/usr/bin/env bash
# Maven leaves AARs off the class path: each AAR is unpacked and its classes go into the output folder.
# Then it links the app's resources with those of its AAR libraries through Debian's aapt, writes R (and R2
# where the code uses it) for every package that the code or a library names, packages the
# resource APK (with the app's assets), and tells Robolectric where the manifest and that APK are.
set -euo pipefail
base=$1; target=$base/target; aars=$target/aar; gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$gen"; mkdir -p "$gen" "$target/classes"
mkdir -p "$aars/classes"
for a in "$aars"/*.aar; do
  d=${a%.aar}; stamp=$(cksum < "$a"); [ "$(cat "$d/.stamp" 2>/dev/null)" = "$stamp" ] && continue
  rm -rf "$d"; unzip -q -o "$a" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  # Debian's aapt predates three forms of the newer tool: <id name=…/>, a format on an android: attribute
  # and a layout naming an id before the view that declares it.
  find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} + 2>/dev/null || true
  find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's/"@id\//"@+id\//g' {} + 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -x "META-INF/*" -d "$aars/classes"; done
  echo "$stamp" > "$d/.stamp"
done
cp -r "$aars/classes/." "$target/classes/"
res=(-S "$base/src/main/res"); pkgs=(com.cytetro.app messager.app com.shop.app com.shop.app.merchants common.app
  org.tigase.messenger com.iBookStar com.od com.kc.openset com.qq.e com.cocosw.bottomsheet)
for d in "$aars"/*/; do
  [ "$d" = "$aars/classes/" ] && continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$base/src/main/assets" -I "$framework" -J "$gen" -F "$target/app-res.apk" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
for p in com/shop/app messager/app common/app; do
  sed 's/public final class R {/public final class R2 {/' "$gen/$p/R.java" > "$gen/$p/R2.java"
done
conf=$target/test-classes/com/android/tools; mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/app-res.apk
android_custom_package=com.app
PROPS
