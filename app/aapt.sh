#!/usr/bin/env bash
# Makes R.java (for the manifest's package, every other own R package the code imports and every
# AAR's package) and the resources apk that Robolectric loads, with Debian's aapt.
set -e
here=$(cd "$(dirname "$0")" && pwd)
root="$here/.."
out="$here/target"
own="com.elvalia.adlib:com.elvalia.billinguilib:com.elvalia.dialogslib:com.elvalia.fontslib:com.elvalia.homepagelib:com.elvalia.imagefilterlib:com.elvalia.imagesharelib:com.elvalia.stickerlibdata:com.elvalia.subscriptionlib:com.elvalia.videodownloaderlib:com.elvalia.videoeditor.lib:net.elvalia.marketlibrary:net.elvalia.stickerkeyboardlib"
res=(-S "$root/src/main/res")
[ -d "$root/src/main/assets" ] && res+=(-A "$root/src/main/assets")
pkgs="$own"
for dir in "$root"/aars/target/unpacked/*; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$pkgs"
