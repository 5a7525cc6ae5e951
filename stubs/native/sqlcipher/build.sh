#!/bin/sh
# Builds the SQLCipher stand-in's native libraries (see sqlcipher.c): libsqlcipher.so and
# libcrypto.so, both empty. Usage: build.sh <output dir>.
set -e
out="${1:-$(dirname "$0")/../../../target/native}"
here="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$out"
for name in sqlcipher crypto; do
  cc -O2 -shared -fPIC -Wall "$here/sqlcipher.c" -o "$out/lib$name.so"
done
