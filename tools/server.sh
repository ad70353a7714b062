#!/usr/bin/env bash
# Starts the local server of stubs/server in its own process (stopping one that an earlier run left),
# after making what the app's JVM needs to reach it: target/hosts (every host in stubs/server/hosts.txt
# at this machine's address) and target/server/truststore.jks (the server's self-signed certificate).
# Usage: tools/server.sh GSON_JAR      Address: $SERVER_ADDRESS, default 127.0.0.1.
set -euo pipefail
cd "$(dirname "$0")/.."
gson=$1
addr=${SERVER_ADDRESS:-127.0.0.1}
dir=target/server
mkdir -p $dir/classes
if [ -f $dir/pid ]; then kill "$(cat $dir/pid)" 2>/dev/null && sleep 0.5 || true; fi
hosts=$(grep -v '^\s*$' stubs/server/hosts.txt)
for h in $hosts; do echo "$addr $h"; done > target/hosts
if [ ! -f $dir/keystore.jks ] || [ stubs/server/hosts.txt -nt $dir/keystore.jks ]; then
  rm -f $dir/keystore.jks $dir/truststore.jks
  san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localserver \
    -ext "SAN=${san%,}" -keystore $dir/keystore.jks -storepass changeit -keypass changeit >/dev/null
  keytool -exportcert -alias server -keystore $dir/keystore.jks -storepass changeit -file $dir/server.cer >/dev/null
  keytool -importcert -noprompt -alias server -file $dir/server.cer -keystore $dir/truststore.jks \
    -storepass changeit >/dev/null
fi
javac -nowarn -cp "$gson" -d $dir/classes stubs/server/*.java
nohup java -cp "$dir/classes:$gson" server.LocalServer stubs/server/data $dir/keystore.jks "$addr" \
  > $dir/server.log 2>&1 &
echo $! > $dir/pid
for _ in $(seq 100); do
  grep -q listening $dir/server.log && exit 0
  kill -0 "$(cat $dir/pid)" 2>/dev/null || break
  sleep 0.1
done
cat $dir/server.log >&2
exit 1
