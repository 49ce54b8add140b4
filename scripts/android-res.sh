#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project root, after
# maven-dependency-plugin has listed the tree's AARs in target/aar/compile.txt and test.txt.
# 1. unzips each AAR into its own folder, its classes.jar (and libs/*.jar) into target/classes,
#    or into target/test-classes for the AARs only tests use;
# 2. runs aapt once over the app's res and every AAR's res: R for the app and each AAR package
#    into target/generated-sources/r, and the resource apk Robolectric reads;
# 3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail

top=$(pwd)
out=$top/target
pkg=com.dalbetix.wecareengineerapp
apk=$out/app-resources.apk
framework=/usr/share/android-framework-res/framework-res.apk

list() { tr ':' '\n' < "$1" | sed '/^$/d'; }

mkdir -p "$out/aar" "$out/classes" "$out/test-classes/com/android/tools"
compile=$(list "$out/aar/compile.txt")
testonly=$(list "$out/aar/test.txt" | grep -vxF -f <(printf '%s\n' "$compile") || true)

# unpack AAR $1 into classes folder $2; prints the folder it unpacked to
unpack() {
    # the folder is named after the AAR's path in the repository: two AARs share runtime-1.1.1.aar
    local dir=$out/aar/$(echo "$1" | md5sum | cut -c1-12)-$(basename "$1" .aar)
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
        touch "$dir/.done"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    echo "$dir"
}

res=(-S src/main/res)
packages=()
for aar in $compile; do
    dir=$(unpack "$aar" "$out/classes")
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    case " ${packages[*]:-} " in *" $p "*) ;; *) packages+=("$p") ;; esac
done
for aar in $testonly; do
    unpack "$aar" "$out/test-classes" > /dev/null
done

# the first -S wins: the app's res, then each AAR's in resolution order (dependents first)
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
    --extra-packages "$extra" -J "$out/generated-sources/r" -F "$apk"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=$pkg
EOF
