#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path, so this unpacks each AAR that
# maven-dependency-plugin listed: its classes go into target/classes (test-only AARs into
# target/test-classes), its res and its manifest package go to one aapt run that makes R for the
# app and every library, and the .ap_ it writes is handed to Robolectric.
set -euo pipefail
t=target
rm -rf "$t/classes/META-INF/services" "$t/test-classes/META-INF/services"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/aapt"
res=() assets=() pkgs=()
compile=$(cat "$t/aars-compile.txt")
for aar in $(tr ':' '\n' < "$t/aars-test.txt"); do
  dest=$t/classes
  case ":$compile:" in *":$aar:"*) ;; *) dest=$t/test-classes ;; esac
  d=$t/aar/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d/jar" && unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$d/jar"
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  # aapt makes each library's R; classes under android/ belong to the framework, but android/support.
  rm -f "$d/jar/${pkg//.//}/R.class" "$d/jar/${pkg//.//}"/R\$*.class
  find "$d/jar/android" -mindepth 1 -maxdepth 1 ! -name support -exec rm -rf {} + 2>/dev/null || true
  if [ -d "$d/jar/META-INF/services" ]; then
    mkdir -p "$dest/META-INF/services"
    for s in "$d/jar/META-INF/services"/*; do cat "$s" >> "$dest/META-INF/services/$(basename "$s")"; done
  fi
  rm -rf "$d/jar/META-INF"
  cp -r "$d/jar/." "$dest/"
  [ "$dest" = "$t/classes" ] && pkgs+=("$pkg")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
  -J "$t/generated-sources/aapt" -F "$t/app.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ixvino.fastcooling
EOF
