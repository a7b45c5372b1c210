#!/bin/bash
# Part of the Maven build: makes the key and certificate for selection-host.example that the selection
# server stand-in (stubs/selectionserver) serves (selection-host.p12, -Djavax.net.ssl.keyStore), and a
# trust store with that certificate for the JVM that runs the app (selection-host-trust.p12,
# -Djavax.net.ssl.trustStore). Both take the password "changeit".
set -euo pipefail
T=$(realpath -m "${1:-target}")
[ -f "$T/selection-host-trust.p12" ] && exit 0
mkdir -p "$T" && rm -f "$T/selection-host.p12"
keytool -genkeypair -keystore "$T/selection-host.p12" -storetype PKCS12 -storepass changeit -alias selection-host \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=selection-host.example -ext SAN=dns:selection-host.example
keytool -exportcert -keystore "$T/selection-host.p12" -storepass changeit -alias selection-host -file "$T/selection-host.cer"
keytool -importcert -noprompt -keystore "$T/selection-host-trust.p12" -storetype PKCS12 -storepass changeit \
  -alias selection-host -file "$T/selection-host.cer"
