#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and makes R with aapt.
# Usage: build/aapt.sh <basedir> <target dir>
set -euo pipefail
base=$1; target=$2
aars=$target/aars; unpacked=$target/aar
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
resdirs=(); pkgs=()
for aar in "$aars"/*.aar "$aars"/test/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); dir=$unpacked/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    # this aapt refuses <id name="x"/> in values files
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$dir"
  fi
  # the build starts its classes anew each time (pom.xml), so the AARs' classes go in every time
  out=$target/classes; case "$aar" in */test/*) out=$target/test-classes;; esac
  if [ -f "$dir/classes.jar" ]; then (cd "$out" && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' 'android/util/*')
    # Kotlin finds an AAR's top-level functions (viewModelScope) through its .kotlin_module
    (cd "$out" && unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null) || true; fi
  case "$aar" in */test/*) continue;; esac
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# R packages that the built sources use: imported R classes, and the own package of a file that uses R unqualified
src=$target/parts-src
while IFS= read -r p; do pkgs+=("$p"); done < <(
  grep -rhoE '^import\s+[a-zA-Z0-9_.]+\.R\b' "$src" "$base/stubs" 2>/dev/null | sed -E 's/^import\s+//; s/\.R$//' | sort -u
  grep -rlE '(^|[^.a-zA-Z0-9_])R\.(layout|id|string|drawable|mipmap|color|style|styleable|dimen|array|anim|attr|raw|xml|integer|bool|plurals|animator|menu|font)\b' "$src" 2>/dev/null |
    xargs -r grep -LE '^import\s+[a-zA-Z0-9_.]+\.R\b' | xargs -r sed -n -E 's/^package\s+([a-zA-Z0-9_.]+).*/\1/p' | sort -u
  grep -rhoE '\b([a-z][a-zA-Z0-9_]*\.)+R\.(layout|id|string|drawable|mipmap|color|style|styleable|dimen|array|anim|attr|raw|xml|integer|bool|plurals|animator|menu|font)\b' "$src" 2>/dev/null | sed -E 's/\.R\.[a-z]+$//' | sort -u
)
# packages that already hold an R class of their own keep it
own=$(find "$src" -name R.java -o -name R.kt | xargs -r sed -n -E 's/^package\s+([a-zA-Z0-9_.]+).*/\1/p' | sort -u)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | sort -u | grep -vxF -f <(echo "$own"; echo com.hikvision.cloudlink; echo android) | paste -sd: -)
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  "${assets[@]}" -S "$base/src/main/res" "${resdirs[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.hikvision.cloudlink
PROPS
