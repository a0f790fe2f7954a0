#!/bin/bash
# Links target/resources.ap_ from src/main/res and the npm files at R.java's ids.
# Arguments: the android-all jar, the androidx.test:monitor AAR.
set -e
rm -rf target/res target/monitor && mkdir -p target/monitor && cp -r src/main/res target/res
(cd target/monitor && jar xf "$2" classes.jar)

# JS bundler names: path without extension, lower-cased, '/' made '_', all but [a-z0-9_] dropped.
npm ci --legacy-peer-deps --ignore-scripts
for f in node_modules/@react-navigation/elements/lib/module/assets/*-icon{,-mask}.png \
         node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf; do
    name=$(echo "${f%.*}" | tr 'A-Z/' 'a-z_' | tr -cd 'a-z0-9_')
    case $f in *.png) dir=drawable ;; *) dir=raw ;; esac
    cp "$f" "target/res/$dir/$name.${f##*.}"
done

# Stable ids from R.java; a style's R name has '_' where the resource name has '.'.
awk '/static final class/ { type = $5 }
     /static int/ { name = $4; if (type == "style") gsub("_", ".", name); printf "com.talrorio.app:%s/%s = 0x%08x\n", type, name, $6 }' \
    src/main/java/com/talrorio/app/R.java > target/stable-ids.txt

aapt2 compile --dir target/res -o target/res.zip
aapt2 link -I "$1" --manifest src/main/AndroidManifest.xml --stable-ids target/stable-ids.txt -o target/resources.ap_ target/res.zip
