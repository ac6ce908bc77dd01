#!/usr/bin/env bash
# Unpacks the aar dependencies, builds R.java and the resource package with aapt,
# and makes the stand-in server's TLS keystore and the test JVM's truststore.
set -euo pipefail
T=target; W=$T/aar; rm -rf $W; mkdir -p $W $T/classes $T/generated-sources/r $T/test-classes
S=(); PK=()
for a in $T/aars/*.aar; do
  n=$(basename $a .aar); d=$W/$n; mkdir -p $d
  unzip -q -o $a -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/*'
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    { grep -rlE '<id name=' $d/res || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
    S+=(-S $d/res)
  fi
  PK+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${PK[*]}") -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.raldalin.zddplayer
P
for a in $T/test-aars/*.aar; do
  [ -f $T/aars/$(basename $a) ] && continue
  d=$W/test-$(basename $a .aar); mkdir -p $d; unzip -q -o $a classes.jar -d $d && unzip -q -o $d/classes.jar -d $T/test-classes -x 'META-INF/*'
done
# TLS for the stand-in server's https hosts (CONNECT through the proxy setting)
if [ ! -f $T/trust.jks ]; then
  keytool -genkeypair -keystore $T/stub-server.jks -storepass changeit -keypass changeit -alias stub -keyalg RSA -keysize 2048 \
    -validity 3650 -dname CN=api.videoapp.example \
    -ext SAN=dns:api.videoapp.example,dns:api.example,dns:api.player.example,dns:api.taskvideo.example,dns:api.videoplayer.example,dns:api.videoservice.example,dns:video-service.example,dns:playerapi.example -storetype JKS -noprompt >/dev/null 2>&1
  keytool -exportcert -keystore $T/stub-server.jks -storepass changeit -alias stub -file $T/stub.cer >/dev/null 2>&1
  keytool -importcert -keystore $T/trust.jks -storepass changeit -alias stub -file $T/stub.cer -storetype JKS -noprompt >/dev/null 2>&1
fi
