#!/usr/bin/env bash
# Run by Maven (generate-sources): copies the sources that are in the build, puts the AARs' classes on the
# class path, and makes R and the resources apk with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FIRST=c94e570

# 1. src/main/java less the files on excluded-sources.txt (one path a line, relative to src/main/java)
rm -rf "$T/app-src"; mkdir -p "$T/app-src"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$T/all-sources.txt"
{ grep -v '^#' excluded-sources.txt || true; } | sed '/^$/d' | sort -u > "$T/excluded.txt"
comm -23 "$T/all-sources.txt" "$T/excluded.txt" > "$T/included.txt"
(cd src/main/java && tar -cf - -T "../../../$T/included.txt") | tar -xf - -C "$T/app-src"
if git cat-file -e "$FIRST^{commit}" 2>/dev/null; then
  # a first-commit file renamed or moved since counts under its present path
  git diff -M30% --name-status --diff-filter=R "$FIRST" HEAD -- src/main/java | sed 's#src/main/java/##g' | cut -f2,3 > "$T/renamed.txt"
  git ls-tree -r --name-only "$FIRST" -- src/main/java | sed 's#^src/main/java/##' \
    | awk -F'\t' 'FILENAME == ARGV[1] { to[$1] = $2; next } { print ($0 in to) ? to[$0] : $0 }' "$T/renamed.txt" - | sort > "$T/first-commit.txt"
else
  cp "$T/all-sources.txt" "$T/first-commit.txt"
fi
in=$(comm -12 "$T/first-commit.txt" "$T/included.txt" | wc -l)
out=$(comm -12 "$T/first-commit.txt" "$T/excluded.txt" | wc -l)
echo "First-commit source files in the build: $in, left out (excluded-sources.txt): $out"

# 2. the AARs' classes (maven-dependency-plugin copies the AARs to target/aar-files); target/classes starts
#    from them alone on every build, so that no class of a file now left out stays behind
mkdir -p "$T/aar-res" "$T/aars" "$T/aar-classes"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$T/aars/$n"
  [ -f "$T/aar-classes/.$n" ] && continue
  rm -rf "$d"; unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/aar-classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; fi
  touch "$T/aar-classes/.$n"
done
rm -rf "$T/classes"; cp -al "$T/aar-classes" "$T/classes"

# 3. resources: app res plus each AAR's res, R for the app, app.R and every library package
pkgs="app"; resargs=()
for d in "$T"/aars/*/; do
  [ -d "$d/res" ] || continue
  n=$(basename "$d")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  if [ ! -d "$T/aar-res/$n" ]; then
    cp -r "$d/res" "$T/aar-res/$n"
    find "$T/aar-res/$n" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"\/>/d' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$T/aar-res/$n" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  resargs+=(-S "$T/aar-res/$n")
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$pkgs"

# 4. what Robolectric loads
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.TelleTor.TelleTor2
PROPS
# the app's own package `fonts` hides Robolectric's fonts/ resource; test-classes come first on the test class path
unzip -o -q "$(ls ~/.m2/repository/org/robolectric/nativeruntime-dist-compat/*/nativeruntime-dist-compat-*.jar | tail -1)" 'fonts/*' -d "$T/test-classes"
