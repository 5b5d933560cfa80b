#!/usr/bin/env bash
# The build's Android resource step (called by Maven in generate-sources):
# puts the AARs' classes on the classpaths, packages res/ with Debian's aapt, makes the R classes of the
# library packages and of cc.selvozo.linkaccount, and checks that aapt kept the committed R.java's ids.
# Usage: build/resources.sh <build dir> <android-all jar>
set -euo pipefail
B=$1
ANDROID_ALL=$2
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
X=$B/aapt/x
mkdir -p "$X" "$B/classes" "$B/test-classes" "$B/generated-sources/aapt"

# 1. Unzip each AAR once; its classes go to classes (main) or test-classes (test only).
res_dirs=()
packages=cc.selvozo.linkaccount
for aar in "$B"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$X/$name
  if [ -f "$B/aar/main/$name.aar" ]; then out=$B/classes; else out=$B/test-classes; fi
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/ s# format="[^"]*"##g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ "$out" = "$B/classes" ] && [ -d "$dir/res" ]; then
    res_dirs+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
  fi
done

# 2. The android: attributes newer than Debian's framework-res.apk, with their real ids, as a package "android".
EXTRA=$B/aapt/android-extra.apk
if [ ! -f "$EXTRA" ]; then
  e=$B/aapt/extra && rm -rf "$e" && mkdir -p "$e/res/values"
  aapt dump resources "$FRAMEWORK" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$e/have.txt"
  javap -constants -cp "$ANDROID_ALL" 'android.R$attr' \
    | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9-]*\);/\1 \2/p' | sort > "$e/all.txt"
  {
    echo '<resources>'
    join -v 1 "$e/all.txt" "$e/have.txt" | while read -r n v; do
      printf '  <attr name="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n' "$n" "$n" "$v"
    done
    echo '</resources>'
  } > "$e/res/values/attrs.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$e/AndroidManifest.xml"
  aapt package -f -x -M "$e/AndroidManifest.xml" -S "$e/res" -F "$EXTRA"
fi

# 3. public.xml from the committed R.java, so the packaged resources keep its ids.
P=$B/aapt/public/values && mkdir -p "$P"
awk '
  /static final class/ { type = $5 }
  /public static final int/ {
    name = $5; id = $7; sub(/;/, "", id)
    if (type == "style") gsub(/_/, ".", name)
    if (type == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", name
    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, id
  }
  BEGIN { print "<resources>" } END { print "</resources>" }
' src/main/java/com/dranera/grt/R.java > "$P/public.xml"

# 4. aapt: resources.ap_ and the R classes.
G=$B/generated-sources/aapt
rm -rf "$G" && mkdir -p "$G"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -I "$EXTRA" \
  -S "$B/aapt/public" -S src/main/res "${res_dirs[@]}" -J "$G" -F "$B/aapt/resources.ap_" \
  --extra-packages "$packages" 2>&1 | grep -v 'beyond type entryCount' || true
[ -f "$G/com/dranera/grt/R.java" ] || { echo "aapt made no R.java" >&2; exit 1; }

# 5. Every committed id must be the one aapt gave; then the committed R.java is the one compiled.
awk '
  /static final class/ { type = $5 }
  /public static final int/ { v = $7; sub(/;/, "", v); print type "." $5 " " tolower(v) }
' src/main/java/com/dranera/grt/R.java | sort > "$B/aapt/committed.txt"
awk '
  /static final class/ { type = $5 }
  /public static final int [A-Za-z0-9_]*=/ { split($5, a, "="); v = a[2]; sub(/;/, "", v); print type "." a[1] " " tolower(v) }
' "$G/com/dranera/grt/R.java" | sort > "$B/aapt/generated.txt"
missing=$(join -v 1 "$B/aapt/committed.txt" "$B/aapt/generated.txt" 2>/dev/null | head -20)
bad=$(join "$B/aapt/committed.txt" "$B/aapt/generated.txt" | awk '$2 != $3' | head -20)
if [ -n "$missing$bad" ]; then
  echo "aapt's ids differ from the committed R.java:" >&2
  printf '%s\n%s\n' "$missing" "$bad" >&2
  exit 1
fi
rm "$G/com/dranera/grt/R.java"

# 6. Robolectric's view of the packaged app.
mkdir -p "$B/test-classes/com/android/tools"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$B/aapt" && pwd)/resources.ap_
android_custom_package=com.dranera.grt
PROPS
