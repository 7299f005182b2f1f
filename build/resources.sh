#!/usr/bin/env bash
# Jetifies the AARs that still use android.support, then unpacks the AARs that Maven copied to target/aars: their classes go to target/classes (test AARs to
# target/test-classes), their resources are made readable for Debian's aapt 10, which then generates R
# (app, common and every library package) and the resources .ap_ that Robolectric reads.
# Also copies the .kt sources to target/kotlin-sources, the Kotlin plugin's source root.
set -euo pipefail
T=target
rm -rf $T/aar-res $T/kotlin-sources $T/generated-sources/r
mkdir -p $T/aar-res $T/classes $T/test-classes $T/kotlin-sources $T/generated-sources/r
for aar in $T/aars/test/*.aar; do unzip -qo "$aar" classes.jar -d $T/aar-res/test && unzip -qo $T/aar-res/test/classes.jar -d $T/test-classes; done
for aar in $T/aars/support/*.aar; do java -cp "$T/jetifier/*" build/Jetify.java "$aar" "$T/aars/$(basename "$aar")"; done
res=(-S src/main/res -S stubs/statuslayoutmanager/res -S stubs/pickerview/res)
pkgs=com.pridevex.gasstation.common:me.bakumon.statuslayoutmanager.library:com.bigkoo.pickerview
for aar in $T/aars/*.aar; do
  d=$T/aar-res/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  [ -d "$d/res" ] || continue
  # aapt2-built resources, rewritten for aapt 10
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
  ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d/res" | sed 's#@+id/##' | sort -u || true)
  if [ -n "$ids" ]; then
    mkdir -p "$d/res/values"
    { echo '<resources>'; for i in $ids; do grep -rqE "(type=\"id\" name|<id name)=\"$i\"" "$d/res"/values* || echo "<item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > "$d/res/values/zz_ids.xml"
  fi
  res+=(-S "$d/res")
  pkgs+=:$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J $T/generated-sources/r -F $T/resources.ap_
(cd src/main/java && find . -name '*.kt' | sed 's#^\./##') | while read -r f; do
  install -D "src/main/java/$f" "$T/kotlin-sources/$f"
done
