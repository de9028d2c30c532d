#!/usr/bin/env bash
# Copies a module's src/main/java into target/sources, leaving out the files that the repository's
# not-compiling.txt lists (paths from the repository root; '#' starts a comment). The compilers read
# target/sources, so a file joins the build when its line leaves the list.
set -euo pipefail
BASEDIR=$(cd "${1:?basedir}" && pwd)
OUT=${2:?output dir}
LIST=${3:?list file}
ROOT=$(cd "$(dirname "$LIST")" && pwd)
PREFIX=${BASEDIR#"$ROOT"/}
# The tests (src/test/kotlin, src/test/java) go the same way into target/test-sources.
TEST_OUT=$(dirname "$OUT")/test-sources
# Compiled output of an earlier build goes too: a file newly listed must not linger as a class, and
# kotlinc misreads its own stale classes beside the Java sources they extend.
rm -rf "$OUT" "$TEST_OUT" "$(dirname "$OUT")"/{classes,kotlin-classes,test-classes}
mkdir -p "$OUT" "$TEST_OUT"
cp -a "$BASEDIR/src/main/java/." "$OUT/"
for d in kotlin java; do [ -d "$BASEDIR/src/test/$d" ] && cp -a "$BASEDIR/src/test/$d/." "$TEST_OUT/"; done
n=0
while IFS= read -r line || [ -n "$line" ]; do
  line=${line%%#*}
  line=$(echo "$line" | sed 's/[[:space:]]*$//')
  [ -n "$line" ] || continue
  case "$line" in
    "$PREFIX/src/main/java/"*) rel=${line#"$PREFIX/src/main/java/"}; rm -f "$OUT/$rel"; n=$((n+1));;
    "$PREFIX/src/test/kotlin/"*) rel=${line#"$PREFIX/src/test/kotlin/"}; rm -f "$TEST_OUT/$rel"; n=$((n+1));;
    "$PREFIX/src/test/java/"*) rel=${line#"$PREFIX/src/test/java/"}; rm -f "$TEST_OUT/$rel"; n=$((n+1));;
  esac
done < "$LIST"
echo "filter-sources: $PREFIX: $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) sources in the build, $n left out (not-compiling.txt)"
