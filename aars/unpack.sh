#!/usr/bin/env bash
# Unpacks each copied AAR into target/unpacked/NAME and its classes (classes.jar, libs/*.jar) into
# target/classes, which this module's jar then carries.
set -e
cd "$(dirname "$0")/target"
# Already unpacked from the same AARs: nothing to do.
if [ -f unpacked/.done ] && [ -z "$(find aar -newer unpacked/.done)" ]; then exit 0; fi
rm -rf unpacked
mkdir -p unpacked classes
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "unpacked/$name"
  for jar in "unpacked/$name/classes.jar" unpacked/"$name"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d classes; fi
  done
done
rm -f classes/META-INF/MANIFEST.MF classes/META-INF/*.SF classes/META-INF/*.RSA
# aapt (v1) refuses a format on an <attr> that redefines an android: attribute (constraintlayout 2.x).
perl -0pi -e 's{<attr\b[^>]*>}{ my $t = $&; $t =~ /name="android:/ ? ($t =~ s/\s*format="[^"]*"//r) : $t }ge' unpacked/*/res/values/values.xml
# nor does it know the <id> tag (lifecycle-viewmodel 2.3.x): write it as an id item.
perl -pi -e 's{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g' unpacked/*/res/values/values.xml
touch unpacked/.done
