#!/usr/bin/env bash
# Explodes AAR dependencies and compiles Android resources with Debian's aapt.
#   $1 = project basedir, $2 = project build directory (target)
# Reads $2/aar-main.txt and $2/aar-test.txt (':'-separated .aar paths written by
# maven-dependency-plugin:build-classpath with includeTypes=aar).
# Writes: AAR classes.jar (+ libs/*.jar) contents into $2/classes (main) or $2/test-classes (test),
#         R.java for the app package and every library package into $2/generated-sources/aapt,
#         the compiled resources APK $2/unitv.ap_ (read by Robolectric via test_config.properties).
set -euo pipefail
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  echo "android-prep: need Debian's aapt: apt-get install -y aapt android-framework-res" >&2; exit 1
fi

gen="$out/generated-sources/aapt"
rm -rf "$out/aar" "$gen"; mkdir -p "$out/aar" "$gen" "$out/classes" "$out/test-classes"

res_args=(); pkgs=()
explode() {  # $1 = list file, $2 = class output dir, $3 = "res" to feed the AAR's res/ to aapt
  local aar name d pkg j
  for aar in $(tr ':' ' ' < "$1"); do
    name=$(basename "$aar" .aar); d="$out/aar/$name"
    mkdir -p "$d"; unzip -qqo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qqo "$j" -d "$2"; fi
    done
    [ "$3" = res ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt2-only shorthand <id name="x"/> -> aapt1's <item type="id" name="x"/>
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$d/res")
      # library code reads <its package>.R at run time: generate one for every AAR with resources
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
    fi
  done
}
explode "$out/aar-main.txt" "$out/classes" res
explode "$out/aar-test.txt" "$out/test-classes" nores
rm -rf "$out"/classes/module-info.class "$out"/classes/META-INF/versions "$out"/classes/META-INF/MANIFEST.MF

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors
  -M "$base/src/main/AndroidManifest.xml" -I "$fw"
  -S "$base/src/main/res" "${res_args[@]}"
  -J "$gen" --extra-packages "$extra"
  -F "$out/unitv.ap_")
echo "android-prep: ${cmd[*]}" > "$out/aapt-command.txt"
"${cmd[@]}"
