#!/bin/sh
# Builds the jniopus stand-in (see jniopus.c) against Debian's libopus (package libopus-dev).
# Usage: build.sh <output dir>; writes <output dir>/libjniopus.so. Works on x86-64 and Arm64.
set -e
out="${1:-$(dirname "$0")/../../../target/native}"
here="$(cd "$(dirname "$0")" && pwd)"
java_home="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$out"
cc -O2 -shared -fPIC -Wall -I"$java_home/include" -I"$java_home/include/linux" \
   "$here/jniopus.c" -lopus -o "$out/libjniopus.so"
