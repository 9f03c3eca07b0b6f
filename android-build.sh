#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml), with the build folder as $1: unpacks the AARs that
# maven-dependency-plugin copied into $1/aars, puts their classes where javac (main) or surefire
# (test) find them, and makes R and $1/resources.ap_ with aapt from the app's and the AARs'
# resources.
set -euo pipefail
target=$1
rm -rf "$target/aar"
unpack() { # $1: main or test, $2: the folder their classes go to
  find "$target/aars/$1" -name '*.aar' | sort | while read -r aar; do
    rel=${aar#"$target/aars/$1/"}
    # the test scope repeats the main AARs: their classes are on the class path already
    if [ "$1" = test ] && [ -e "$target/aars/main/$rel" ]; then continue; fi
    dir=$target/aar/$1/${rel%.aar}
    mkdir -p "$dir" "$2"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack main "$target/classes"
unpack test "$target/test-aar-classes"
res=()
while read -r dir; do res+=(-S "$dir"); done < <(find "$target/aar/main" -type d -name res | sort)
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.v7.cardview:android.support.compat:android.support.coordinatorlayout:android.support.transition:android.support.mediacompat \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
