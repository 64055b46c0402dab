#!/usr/bin/env bash
# Build step run by Maven in generate-sources (pom.xml): unpacks the AARs onto the class path,
# makes R with Debian's aapt, builds the native-lib stand-in with gcc and makes the stand-in
# server's key and trust stores. Argument 1: the JDK home (Maven's ${java.home}).
set -euo pipefail
cd "$(dirname "$0")/.."
JAVA_HOME_DIR=${1:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f "$FRAMEWORK" ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
command -v gcc >/dev/null || need+=(gcc)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi

# 1. AARs: resources to target/aar/NAME, classes onto the class path (target/classes).
mkdir -p $T/aar $T/classes
ress=()
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  fi
  [ -d "$d/res" ] && ress+=(-S "$d/res")
done

# 2. R: the app's resources first (the leftmost -S wins), then each library's.
R=$T/generated-sources/r
rm -rf $R && mkdir -p $R
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${ress[@]}" \
  -A src/main/assets -I "$FRAMEWORK" -J $R -F $T/resources.ap_
APPR=$R/com/symedor/networktester/R.java
sed -i 's/public static final class/public static class/' $APPR
types=$(grep -o 'public static class [a-z_]*' $APPR | awk '{print $4}')
# Each library's PACKAGE.R: nested classes that extend the app's, so its ids resolve to the app's.
for d in $T/aar/*/; do
  [ -f "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ "$p" = com.symedor.networktester ] && continue
  out=$R/${p//.//}/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static class $t extends com.symedor.networktester.R.$t {}"; done
    echo "}"; } > "$out"
done

# 3. native-lib stand-in, found through java.library.path.
mkdir -p $T/native
gcc -shared -fPIC -I"$JAVA_HOME_DIR/include" -I"$JAVA_HOME_DIR/include/linux" \
  stubs/native-lib/native-lib.c -o $T/native/libnative-lib.so

# 4. The stand-in server's self-signed certificate for httpbin.org and the trust store that holds it.
S=$T/stubserver
if [ ! -f $S/trust.p12 ]; then
  mkdir -p $S
  KT="$JAVA_HOME_DIR/bin/keytool"
  "$KT" -genkeypair -alias httpbin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=httpbin.org \
    -ext SAN=dns:httpbin.org -keystore $S/server.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1
  "$KT" -exportcert -alias httpbin -keystore $S/server.p12 -storepass changeit -rfc -file $S/httpbin.pem >/dev/null 2>&1
  "$KT" -importcert -noprompt -alias httpbin -file $S/httpbin.pem -keystore $S/trust.p12 -storetype PKCS12 \
    -storepass changeit >/dev/null 2>&1
fi
