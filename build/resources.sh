#!/usr/bin/env bash
# Android resources for a plain-Maven build, with Debian's aapt (v1) against framework-res.apk (API 29).
# Maven runs it in generate-sources, after maven-dependency-plugin copied the AARs into target/aar{,-test}/. It writes
#   target/classes, target/test-classes   the AARs' classes (Maven puts no AAR on a class path, but puts these dirs)
#   target/generated-sources/r            R.java for the app and for every library package
#   target/resources.ap_                  the compiled resources, loaded by Robolectric (binary resources mode)
#   target/test-classes/com/android/tools/test_config.properties   which tells Robolectric where those are
# Needs: apt-get install -y aapt android-framework-res unzip   (bash, perl, sed, find: always in Debian)
set -euo pipefail
shopt -s nullglob
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk

# 0. Unpack each AAR into target/aar*/NAME/; its classes.jar and libs/*.jar into target/classes (test-only AARs:
#    target/test-classes). Unpacked .aar files are removed, so a version change leaves no stale copy behind.
for dir in aar aar-test; do
  out=$T/classes; [ $dir = aar-test ] && out=$T/test-classes
  mkdir -p "$out" "$T/$dir"; rm -rf "$T/$dir"/*/
  for f in "$T/$dir"/*.aar; do
    d=${f%.aar}; unzip -qo "$f" -d "$d"; rm "$f"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$out"; done
  done
done

# 1. Copy the app's res (src/ stays untouched), then rewrite there and in the AARs' res what aapt2 accepts but aapt v1
#    rejects (idempotent): <macro> (expanded where used), <id name="x"/>, format= on android: attrs inside
#    <declare-styleable>, percentages in <dimen>, and forward @id/ references in XML files outside values*/.
rm -rf "$T/app-res"; mkdir -p "$T/app-res"; cp -r src/main/res/. "$T/app-res/"
perl -0pi -e '
  BEGIN { for my $f (@ARGV) { open my $h, "<", $f or die; local $/; my $s = <$h>;
            $M{$1} = $2 while $s =~ m{<macro\b[^>]*?\bname="([^"]+)"[^>]*>(.*?)</macro>}sg }
          for (1..9) { s{\@macro/([\w.]+)}{$M{$1} // die "undefined macro $1\n"}ge for values %M } }
  s{[ \t]*<macro\b[^>]*>.*?</macro>\n?}{}sg;
  s{\@macro/([\w.]+)}{$M{$1} // die "undefined macro $1 in $ARGV\n"}ge;
  s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
  s{<dimen name="([^"]+)">(-?[\d.]+%p?)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  s{="\@id/}{="\@+id/}g unless $ARGV =~ m{/values[^/]*/[^/]+$};
' $(find "$T/app-res" "$T"/aar/*/res -name '*.xml')

# 2. A stub "android" package with the API 30+ framework resources that unversioned AAR res use, under their real
#    public ids (from android.R in android-all 35), so that R.styleable arrays and indices match the SDK 35 framework
#    Robolectric runs. androidx.core's ColorStateListItem needs android:lStar (API 31). Add lines here as needed.
mkdir -p "$T/fw-stub/res/values"
echo '<manifest package="android"/>' > "$T/fw-stub/AndroidManifest.xml"
cat > "$T/fw-stub/res/values/public.xml" <<'EOF'
<resources>
  <attr name="lStar" format="float"/> <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
aapt package -f -x -M "$T/fw-stub/AndroidManifest.xml" -S "$T/fw-stub/res" -F "$T/fw-stub.apk"

# 3. Link: app res first (it wins), then every AAR's; qualifiers above v29 (values-v31 etc.) are skipped.
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n1)
S=(); for d in "$T"/aar/*/; do [ -d "${d}res" ] && S+=(-S "${d}res"); done
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
G=$T/generated-sources/r; rm -rf "$G"; mkdir -p "$G"
aapt package -f -m --auto-add-overlay --max-res-version 29 -M src/main/AndroidManifest.xml \
  -S "$T/app-res" "${S[@]}" "${A[@]}" -I "$FW" -I "$T/fw-stub.apk" -J "$G" -F "$T/resources.ap_" \
  > "$T/aapt.log" 2>&1 || { grep -v 'ResourceType W' "$T/aapt.log" >&2; exit 1; }

# 4. Library code reads its own R (androidx.core.R$styleable...). Every AAR package with symbols (R.txt) gets an R whose
#    nested classes extend the app's, so its fields resolve, through the superclass, to the app's ids (much cheaper
#    than aapt --extra-packages, which writes, and javac then compiles, a full copy of R per package).
R=$G/${PKG//.//}/R.java; sed -i 's/public static final class/public static class/' "$R"
types=$(sed -n 's/^ *public static class \([A-Za-z_]*\) {.*/\1/p' "$R")
for d in "$T"/aar/*/; do
  [ -s "${d}R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1); f=$G/${p//.//}/R.java
  mkdir -p "${f%/*}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $PKG.R.$t {}"; done; echo "}"; } > "$f"
done

# 5. Robolectric (4.18.1: RobolectricTestRunner reads /com/android/tools/test_config.properties from the class path)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=$PKG
EOF
echo "aapt: $T/resources.ap_; R for $PKG and $(($(find "$G" -name R.java | wc -l) - 1)) library packages"
