#!/usr/bin/env bash
# Copies the first commit's files that build-sources.txt lists (paths under src/main/java, a folder
# or a file a line; a line "-path" leaves that path out again; "#" starts a comment) into <dest>,
# the build's main source root.
# Usage: sources.sh <basedir> <dest>
set -euo pipefail
BASEDIR=$(cd "$1" && pwd)
DEST=$2
SRC="$BASEDIR/src/main/java"
rm -rf "$DEST"; mkdir -p "$DEST"
while IFS= read -r line || [ -n "$line" ]; do
  line=${line%%#*}; line=$(echo "$line" | xargs)
  [ -n "$line" ] || continue
  if [[ $line == -* ]]; then
    rm -rf "${DEST:?}/${line#-}"
  else
    [ -e "$SRC/$line" ] || { echo "build-sources.txt: $line not found" >&2; exit 1; }
    (cd "$SRC" && cp -r --parents "$line" "$DEST/")
  fi
done < "$BASEDIR/build-sources.txt"
echo "sources: $(find "$DEST" -type f | wc -l) files selected"
