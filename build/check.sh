#!/usr/bin/env bash
# Developer aid, safe to run beside other developers: aapt + javac over every source (app, stubs,
# R) into a scratch dir, without touching target/. Prints the error count per file.
# Usage: build/check.sh [OUTDIR] [PATH-FILTER]   (needs one `mvn -q generate-sources` done before)
cd "$(dirname "$0")/.."
out=${1:-/tmp/check-$$}; rm -rf "$out"; mkdir -p "$out"
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
if ! R_ONLY="$out/r" bash build/android-res.sh . > "$out/aapt.txt" 2>&1; then
  echo "aapt failed:"; cat "$out/aapt.txt"; exit 1
fi
find src/main/java stubs/java "$out/r" target/generated-sources/apklib -name '*.java' 2>/dev/null > "$out/files.txt"
javac -nowarn -encoding UTF-8 -source 8 -target 8 -proc:none -Xmaxerrs 100000 -d "$out/classes" \
  -cp "target/classes:$(cat target/cp.txt)" @"$out/files.txt" 2> "$out/errors.txt"
echo "errors: $(grep -c ': error:' "$out/errors.txt")  (full text: $out/errors.txt)"
grep ': error:' "$out/errors.txt" | cut -d: -f1 | grep -- "${2:-.}" | sort | uniq -c | sort -rn
